/*
 * Plain bean for a vehicle's policy number and its start and end dates, which stay as strings, so
 * any comparison or formatting happens outside; Car refers to it through its policy field.
 */
package com.norrerix.cheweishi.bean;

/**
 * 功  能：车辆保单信息
 * 包  名：com.norrerix.cheweishi.bean
 * 名  称：Policy.java
 */
public class Policy {

	private String policyNO;
	private String startDate;
	private String endDate;

	public Policy() {
	}

	public String getPolicyNO() {
		return policyNO;
	}

	public void setPolicyNO(String policyNO) {
		this.policyNO = policyNO;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
