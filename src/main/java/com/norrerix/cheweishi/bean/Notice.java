/*
 * Plain bean for one notice entry: its numeric id, title and time text, set and read through
 * getters and setters with no checks.
 */
package com.norrerix.cheweishi.bean;

/**
 * 功  能：公告通知
 * 包  名：com.norrerix.cheweishi.bean
 * 名  称：Notice.java
 */
public class Notice {

	private int id;
	private String title;
	private String time;

	public Notice() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
