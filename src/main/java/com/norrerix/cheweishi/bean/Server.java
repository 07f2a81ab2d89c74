package com.norrerix.cheweishi.bean;

/**
 * 功  能：服务器列表项
 * 包  名：com.norrerix.cheweishi.bean
 * 名  称：Server.java
 */
public class Server {

	public Server() {
	}
}
