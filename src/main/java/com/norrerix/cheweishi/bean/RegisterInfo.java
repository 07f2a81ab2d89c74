package com.norrerix.cheweishi.bean;

/**
 * 功  能：注册设备
 * 包  名：com.norrerix.cheweishi.bean
 * 名  称：RegisterInfo.java
 */
public class RegisterInfo {
    /**
     * Fields are public with no accessors, and any field never assigned stays null.
     */
    public String carType;//* 车的类型
    public String driver;//  司机姓名
    public String driverAddress;// 地址
    public String carBrand;//车的品牌
    public String token; //* 授权码
    public String machineNO; //车的设备号
    public String simNO;// 手机号码
    public String carColor; // 车的颜色
    public String specialRequest; //特殊的要求
    public String carRemark; //车的备注
    public String ownerMobile1; // 手机号
}
