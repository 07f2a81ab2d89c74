/*
 * Holds one vehicle: identifiers, driver details, service and online state, speed, join and
 * service-end times as strings, plus its last Position and its Policy. It is a plain bean filled
 * through setters, with no checks on any value.
 */
package com.norrerix.cheweishi.bean;

/**
 * 功  能：车辆信息
 * 包  名：com.norrerix.cheweishi.bean
 * 名  称：Car.java
 */
public class Car {

	private int carID;
	private String carNO;
	private String machineNO;
	private String simNO;
	/**
	 * Has a setter but no getter here; only toString reads it.
	 */
	private int teamID;
	/**
	 * true means the device is stopped (service expired).
	 */
	private boolean serviceStatus;
	/**
	 * The same online and speed pair is carried per carId by Online.
	 */
	private boolean online;
	/* 速度 km/h */
	private int speed;
	private String driver;
	private String driverTel;
	private String address;
	private String brand;
	private String carColor;
	private String carType;
	/**
	 * joinTime and overServiceTime are kept as the text received; nothing here parses them.
	 */
	private String joinTime;
	private String overServiceTime;
	/* 最后位置 */
	private Position pos;
	/* 保单 */
	private Policy policy;

	public Car() {
	}

	public int getCarID() {
		return carID;
	}

	public void setCarID(int carID) {
		this.carID = carID;
	}

	public String getCarNO() {
		return carNO;
	}

	public void setCarNO(String carNO) {
		this.carNO = carNO;
	}

	public String getMachineNO() {
		return machineNO;
	}

	public void setMachineNO(String machineNO) {
		this.machineNO = machineNO;
	}

	public String getSimNO() {
		return simNO;
	}

	public void setSimNO(String simNO) {
		this.simNO = simNO;
	}

	public void setTeamID(int teamID) {
		this.teamID = teamID;
	}

	public boolean isServiceStatus() {
		return serviceStatus;
	}

	public void setServiceStatus(boolean serviceStatus) {
		this.serviceStatus = serviceStatus;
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

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getDriverTel() {
		return driverTel;
	}

	public void setDriverTel(String driverTel) {
		this.driverTel = driverTel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getCarColor() {
		return carColor;
	}

	public void setCarColor(String carColor) {
		this.carColor = carColor;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getJoinTime() {
		return joinTime;
	}

	public void setJoinTime(String joinTime) {
		this.joinTime = joinTime;
	}

	public String getOverServiceTime() {
		return overServiceTime;
	}

	public void setOverServiceTime(String overServiceTime) {
		this.overServiceTime = overServiceTime;
	}

	public Position getPos() {
		return pos;
	}

	public void setPos(Position pos) {
		this.pos = pos;
	}

	public Policy getPolicy() {
		return policy;
	}

	public void setPolicy(Policy policy) {
		this.policy = policy;
	}

	/**
	 * Builds one line from every scalar field, quoting the strings; pos and policy are left out,
	 * so their contents never appear in this text.
	 */
	@Override
	public String toString() {
		return "Car{" +
				"carID=" + carID +
				", carNO='" + carNO + '\'' +
				", machineNO='" + machineNO + '\'' +
				", simNO='" + simNO + '\'' +
				", teamID=" + teamID +
				", serviceStatus=" + serviceStatus +
				", online=" + online +
				", speed=" + speed +
				", driver='" + driver + '\'' +
				", driverTel='" + driverTel + '\'' +
				", address='" + address + '\'' +
				", brand='" + brand + '\'' +
				", carColor='" + carColor + '\'' +
				", carType='" + carType + '\'' +
				", joinTime='" + joinTime + '\'' +
				", overServiceTime='" + overServiceTime + '\'' +
				'}';
	}
}
