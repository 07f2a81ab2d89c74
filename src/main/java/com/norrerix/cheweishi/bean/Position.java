/*
 * Plain bean for one located point of a vehicle. It keeps two coordinate pairs, raw la/lo and map
 * lat/lng, so address lookup and map display each read their own pair. Status and alarm codes are
 * each one colon-separated string and are not split here.
 */
package com.norrerix.cheweishi.bean;

/**
 * 功  能：车辆位置（最后位置、历史轨迹点、告警点）
 * 包  名：com.norrerix.cheweishi.bean
 * 名  称：Position.java
 */
public class Position {

	private int carId;
	/* 原始经纬度，用于地址解析 */
	private double la;
	private double lo;
	/* 地图经纬度 */
	private double lat;
	private double lng;
	/* 定位时间 */
	private String gpstime;
	/* 状态码，以':'分隔 */
	private String scode;
	/* 告警码，以':'分隔 */
	private String acode;
	/* 定位方式，Constant.POINTED 的下标 */
	private int pointed;
	/* 停车时长（秒） */
	private int stopTime;

	public Position() {
	}

	public int getCarId() {
		return carId;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	public double getLa() {
		return la;
	}

	public void setLa(double la) {
		this.la = la;
	}

	public double getLo() {
		return lo;
	}

	public void setLo(double lo) {
		this.lo = lo;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public String getGpstime() {
		return gpstime;
	}

	public void setGpstime(String gpstime) {
		this.gpstime = gpstime;
	}

	public String getScode() {
		return scode;
	}

	public void setScode(String scode) {
		this.scode = scode;
	}

	public String getAcode() {
		return acode;
	}

	public void setAcode(String acode) {
		this.acode = acode;
	}

	public int getPointed() {
		return pointed;
	}

	public void setPointed(int pointed) {
		this.pointed = pointed;
	}

	public int getStopTime() {
		return stopTime;
	}

	public void setStopTime(int stopTime) {
		this.stopTime = stopTime;
	}
}
