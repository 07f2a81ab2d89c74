/*
 * Maps full-width ASCII forms to their ASCII characters and leaves all other characters as they
 * are.
 */
package com.norrerix.cheweishi.util;

/**
 * 功  能：全角字符转半角字符
 * 包  名：com.norrerix.cheweishi.util
 * 名  称：FullCharConverter.java
 */
public class FullCharConverter {

	/**
	 * 全角空格(U+3000)转为半角空格，U+FF01..U+FF5E 减去 0xFEE0，其余字符不变
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
				// e.g. U+FF21 minus 0xFEE0 is U+0041, 'A'.
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}
}
