/*
 * Holds the alarm values reported for one car, identified by carId, as plain getters and setters.
 */
package com.norrerix.cheweishi.bean;

/**
 * 
 * 功  能： 车辆警告状态
 * 包  名: com.norrerix.cheweishi.bean
 * 名  称：AlarmStatus.java
 */
public class AlarmStatus {

	/**
	 * The alarm fields are Integer, so each can be null when unset, while carId is an int that
	 * defaults to 0.
	 */
	private Integer vibAlarm;
	private Integer speedAlarm;
	private Integer offAlarm;
	private Integer lowAlarm;
	private int carId;

	public Integer getVibAlarm() {
		return vibAlarm;
	}

	public void setVibAlarm(Integer vibAlarm) {
		this.vibAlarm = vibAlarm;
	}

	public Integer getSpeedAlarm() {
		return speedAlarm;
	}

	public void setSpeedAlarm(Integer speedAlarm) {
		this.speedAlarm = speedAlarm;
	}

	public Integer getOffAlarm() {
		return offAlarm;
	}

	public void setOffAlarm(Integer offAlarm) {
		this.offAlarm = offAlarm;
	}

	public Integer getLowAlarm() {
		return lowAlarm;
	}

	public void setLowAlarm(Integer lowAlarm) {
		this.lowAlarm = lowAlarm;
	}

	public int getCarId() {
		return carId;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}
}
