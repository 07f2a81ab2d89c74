package com.norrerix.cheweishi.bean;

/**
 * 功  能：返回消息
 * 包  名：com.norrerix.cheweishi.bean
 * 名  称：Response.java
 */
public class Response {
	/* Token */
	public String token;
	/* 是否登录成功 ,是否注册成功 是否修改成功*/
	public boolean ret;
	/**
	 * ret and result are separate flags, and both default to false.
	 */
	public boolean result;
	/* 返回的信息 */
	public String msg;
}
