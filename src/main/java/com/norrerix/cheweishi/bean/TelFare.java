/*
 * Holds one device's tariff and data-usage figures as a mutable bean, with plain getters and
 * setters and a toString for logging. Most values are stored as strings exactly as set; only the
 * balance, this month's data and today's data are doubles.
 */
package com.norrerix.cheweishi.bean;

/**
 * 功  能：设备服务流量资费信息
 * 包  名：com.norrerix.cheweishi.bean
 * 名  称：TelFare.java
 */
public class TelFare {
	
	/**
	 * Times such as activation, join, data use and service are strings, so the bean does no date
	 * parsing or comparison.
	 */
	private String activeTime;
	/**
	 * Primitive double, so an unset balance reads 0.0 rather than null, unlike the string fields.
	 */
	private double balance;
	private String gprsUseTime;
	private String joinTime;
	private double monthGPRS;
	private String payType;
	private String phone;
	private String state;

	/**
	 * The three-month figures are strings, unlike balance and monthGPRS, so they cannot be summed
	 * or compared numerically without parsing first.
	 */
	private String threeMonthsBalance;
	private String threeMonthsGPRS;
	private String serviceTime;
	private double todayGPRS;
	private String gprsType;

	public String getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	public String getGprsType() {
		return gprsType;
	}

	public void setGprsType(String gprsType) {
		this.gprsType = gprsType;
	}

	public String getActiveTime() {
		return activeTime;
	}

	public void setActiveTime(String activeTime) {
		this.activeTime = activeTime;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public String getGprsUseTime() {
		return gprsUseTime;
	}

	public void setGprsUseTime(String gprsUseTime) {
		this.gprsUseTime = gprsUseTime;
	}

	public String getJoinTime() {
		return joinTime;
	}

	public void setJoinTime(String joinTime) {
		this.joinTime = joinTime;
	}

	public double getMonthGPRS() {
		return monthGPRS;
	}

	public void setMonthGPRS(double monthGPRS) {
		this.monthGPRS = monthGPRS;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getThreeMonthsBalance() {
		return threeMonthsBalance;
	}

	public void setThreeMonthsBalance(String threeMonthsBalance) {
		this.threeMonthsBalance = threeMonthsBalance;
	}

	public double getTodayGPRS() {
		return todayGPRS;
	}

	public void setTodayGPRS(double todayGPRS) {
		this.todayGPRS = todayGPRS;
	}

	public String getThreeMonthsGPRS() {
		return threeMonthsGPRS;
	}

	public void setThreeMonthsGPRS(String threeMonthsGPRS) {
		this.threeMonthsGPRS = threeMonthsGPRS;
	}

	@Override
	public String toString() {
		// Fields print in declaration order; strings are quoted and doubles are not, so a fresh
		// object shows balance=0.0 next to phone='null'.
		return "TelFare{" +
				"activeTime='" + activeTime + '\'' +
				", balance=" + balance +
				", gprsUseTime='" + gprsUseTime + '\'' +
				", joinTime='" + joinTime + '\'' +
				", monthGPRS=" + monthGPRS +
				", payType='" + payType + '\'' +
				", phone='" + phone + '\'' +
				", state='" + state + '\'' +
				", threeMonthsBalance='" + threeMonthsBalance + '\'' +
				", threeMonthsGPRS='" + threeMonthsGPRS + '\'' +
				", serviceTime='" + serviceTime + '\'' +
				", todayGPRS=" + todayGPRS +
				", gprsType='" + gprsType + '\'' +
				'}';
	}
}
