/*
 * Checks that a string is exactly eleven digits starting with 1.
 */
package com.norrerix.cheweishi.util;

import java.util.regex.Pattern;

/**
 * 功  能：手机号码校验
 * 包  名：com.norrerix.cheweishi.util
 * 名  称：PhoneFilter.java
 */
public class PhoneFilter {

	/* 11位，以1开头 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	public static boolean mobileFilter(String phone) {
		// matches requires the whole string to fit, e.g. "12345678901" passes and "123456789012"
		// fails.
		return MOBILE.matcher(phone).matches();
	}
}
