/*
 * Carries a per-vehicle online flag and speed keyed by carId, the same pair Car keeps in its
 * online and speed fields; it is a plain bean with no logic.
 */
package com.norrerix.cheweishi.bean;

/**
 * 功  能：车辆在线状态
 * 包  名：com.norrerix.cheweishi.bean
 * 名  称：Online.java
 */
public class Online {

	private int carId;
	private boolean online;
	/* 速度 km/h */
	private int speed;

	public Online() {
	}

	public int getCarId() {
		return carId;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}
}
