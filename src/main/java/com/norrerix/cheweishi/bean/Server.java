/*
 * Plain bean for one server-list entry: a display name paired with its URL, both held as given
 * with no check on the URL.
 */
package com.norrerix.cheweishi.bean;

/**
 * 功  能：服务器列表项
 * 包  名：com.norrerix.cheweishi.bean
 * 名  称：Server.java
 */
public class Server {

	private String serverName;
	private String serverUrl;

	public Server() {
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}
}
