/*
 * Turns an inclusive number range into wheel items, where item i is minValue + i written with
 * format.
 */
package com.norrerix.cheweishi.wheelView;

/**
 * Numeric wheel adapter: the numbers from minValue to maxValue, each written with format.
 */
public class NumericWheelAdapter implements WheelAdapter {

	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		// Both ends count, so 1..12 gives 12 items.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		return String.format(format, minValue + index);
	}

	@Override
	public int getMaximumLength() {
		// Only the first and last items are measured, e.g. 1990..2100 with "%d" gives 4.
		return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
	}
}
