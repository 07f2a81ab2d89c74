/*
 * Splits a count of seconds into whole days, hours, minutes and seconds.
 */
package com.norrerix.cheweishi.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 功  能：时间换算
 * 包  名：com.norrerix.cheweishi.util
 * 名  称：DateUtil.java
 */
public class DateUtil {

	/**
	 * 把秒数拆成天、时、分、秒，键为 "d","h","m","s"
	 *
	 * @param time 秒数，如停车时长
	 */
	public static Map<String, Integer> getDHMSByTime(int time) {
		Map<String, Integer> map = new HashMap<String, Integer>();
		// e.g. 200000 gives d=2, h=7, m=33, s=20.
		map.put("d", time / (24 * 3600));
		map.put("h", time % (24 * 3600) / 3600);
		map.put("m", time % 3600 / 60);
		map.put("s", time % 60);
		return map;
	}
}
