/*
 * A lazily created singleton that forwards info messages to Log.i.
 */
package com.norrerix.cheweishi.util;

import android.util.Log;

/**
 * 功  能：日志输出
 * 包  名：com.norrerix.cheweishi.util
 * 名  称：LogUtil.java
 */
public class LogUtil {

	private static LogUtil instance;

	private LogUtil() {
	}

	/**
	 * Synchronized, so two threads making the first call at once get the same instance.
	 */
	public static synchronized LogUtil getInstance() {
		if (instance == null) {
			instance = new LogUtil();
		}
		return instance;
	}

	public void info(String tag, String msg) {
		Log.i(tag, msg);
	}
}
