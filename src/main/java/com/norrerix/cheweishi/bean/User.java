/*
 * Bean for the logged-in user: name and password as entered, plus the team list, which stays null
 * until it is set. The list is returned as stored, so changes made through the getter reach this
 * object.
 */
package com.norrerix.cheweishi.bean;

import java.util.List;

/**
 * 功  能：登录用户
 * 包  名：com.norrerix.cheweishi.bean
 * 名  称：User.java
 */
public class User {

	private String name;
	private String psw;
	/* 车队结构，teamMgr 后才有 */
	private List<Team> teamList;

	public User() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPsw() {
		return psw;
	}

	public void setPsw(String psw) {
		this.psw = psw;
	}

	public List<Team> getTeamList() {
		return teamList;
	}

	public void setTeamList(List<Team> teamList) {
		this.teamList = teamList;
	}
}
