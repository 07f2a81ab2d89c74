/*
 * Drives the five wheels of a time-picker layout in one of two modes. initDateTimePicker shows
 * year, month and day and hides hour and minute; initTimePicker2 does the reverse. Each wheel's
 * current index maps to a value through its NumericWheelAdapter, and getTime or getLocationTimeHM
 * reads the picked labels back as text.
 */
package com.norrerix.cheweishi.wheelView;

import android.os.Build;
import android.view.View;

import com.norrerix.cheweishi.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 时间选择滚轮（布局timepicker）：年月日，或时分。
 */
public class WheelMain {
	/**
	 * Year wheel range with both ends included; index 0 is 1990.
	 */
	private static final int START_YEAR = 1990, END_YEAR = 2100;

	/** Screen height in pixels; the wheel text size follows it. */
	public static int screenheight;

	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private WheelView wv_hours;
	private WheelView wv_mins;

	public WheelMain(View view) {
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_hours = (WheelView) view.findViewById(R.id.hour);
		wv_mins = (WheelView) view.findViewById(R.id.min);
	}

	/**
	 * Shows year, month and day.
	 * @param month zero-based, as Calendar.MONTH
	 */
	public void initDateTimePicker(int year, int month, int day) {
		wv_hours.setVisibility(View.GONE);
		wv_mins.setVisibility(View.GONE);

		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR, "%d"));
		// Year to index, e.g. 2000 becomes 10.
		wv_year.setCurrentItem(year - START_YEAR);

		// Labels run 01..12 while the index runs 0..11, so a zero-based Calendar month is set
		// directly.
		wv_month.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		wv_month.setCyclic(true);
		wv_month.setCurrentItem(month);

		wv_day.setCyclic(true);
		// Days are filled before setCurrentItem so the wheel's range already covers the given day.
		updateDays();
		wv_day.setCurrentItem(day - 1);

		// The number of days follows the picked year and month.
		OnWheelChangedListener dateListener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		wv_year.addChangingListener(dateListener);
		wv_month.addChangingListener(dateListener);
		setTextSize(wv_year, wv_month, wv_day);
	}

	/**
	 * Builds the day wheel for the selected year and month; month index 1 in a leap year gives 29
	 * days.
	 */
	private void updateDays() {
		Calendar c = new GregorianCalendar(START_YEAR + wv_year.getCurrentItem(),
				wv_month.getCurrentItem(), 1);
		wv_day.setAdapter(new NumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
	}

	/** Shows hour and minute. */
	public void initTimePicker2(int h, int m) {
		wv_year.setVisibility(View.GONE);
		wv_month.setVisibility(View.GONE);
		wv_day.setVisibility(View.GONE);

		wv_hours.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		wv_hours.setCyclic(true);
		wv_hours.setCurrentItem(h);

		wv_mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		wv_mins.setCyclic(true);
		wv_mins.setCurrentItem(m);
		setTextSize(wv_hours, wv_mins);
	}

	private void setTextSize(WheelView... wheels) {
		// The text size is left at the layout default below API 29, or when screenheight was never
		// set.
		if (Build.VERSION.SDK_INT >= 29 && screenheight > 0) {
			for (WheelView wheel : wheels) {
				// Three percent of the height with integer division, e.g. 1920 gives 19 * 3 = 57.
				wheel.setTextSize((screenheight / 100) * 3);
			}
		}
	}

	/** @return the picked day as "yyyy-MM-dd" */
	public String getTime() {
		// Labels keep the zero padding from "%02d", so month and day always have two digits.
		return item(wv_year) + "-" + item(wv_month) + "-" + item(wv_day);
	}

	/** @return the picked time as "HH:mm" */
	public String getLocationTimeHM() {
		return item(wv_hours) + ":" + item(wv_mins);
	}

	private static String item(WheelView wheel) {
		return wheel.getAdapter().getItem(wheel.getCurrentItem());
	}
}
