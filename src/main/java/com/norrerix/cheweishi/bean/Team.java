/*
 * Bean for a fleet group and its cars. Each team points to its parent by id, so a flat list of
 * teams can be read as a tree. getCars returns the list it was given, not a copy, and returns null
 * until setCars is called.
 */
package com.norrerix.cheweishi.bean;

import java.util.List;

/**
 * 功  能：车队，含所属车辆
 * 包  名：com.norrerix.cheweishi.bean
 * 名  称：Team.java
 */
public class Team {

	private int teamID;
	/* 上级车队，0 表示顶级 */
	private int parentTeamID;
	private String teamName;
	private List<Car> cars;

	public Team() {
	}

	public int getTeamID() {
		return teamID;
	}

	public void setTeamID(int teamID) {
		this.teamID = teamID;
	}

	public int getParentTeamID() {
		return parentTeamID;
	}

	public void setParentTeamID(int parentTeamID) {
		this.parentTeamID = parentTeamID;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public List<Car> getCars() {
		return cars;
	}

	public void setCars(List<Car> cars) {
		this.cars = cars;
	}
}
