/*
 * Reads an activity's display metrics once, when constructed, and reports the screen height from
 * them.
 */
package com.norrerix.cheweishi.wheelView;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸信息。
 */
public class ScreenInfo {
	private DisplayMetrics dm;

	public ScreenInfo(Activity activity) {
		dm = activity.getResources().getDisplayMetrics();
	}

	/** Screen height in pixels. */
	public int getHeight() {
		return dm.heightPixels;
	}
}
