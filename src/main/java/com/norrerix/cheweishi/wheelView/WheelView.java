/*
 * Adapts NumberPicker to a wheel API. setAdapter turns the adapter's items into displayed labels
 * over values 0..count-1, so the picker value is the item index used by getCurrentItem and
 * setCurrentItem. Value changes are passed to every listener added with addChangingListener.
 */
package com.norrerix.cheweishi.wheelView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮：在平台的NumberPicker上显示WheelAdapter的条目，条目下标即当前值。
 */
public class WheelView extends NumberPicker {

	private WheelAdapter adapter;
	/**
	 * Remembered so setAdapter can reapply wrapping after it changes the range.
	 */
	private boolean cyclic;
	/**
	 * Listeners are called in the order they were added.
	 */
	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The wheel is picked by scrolling only; no soft keyboard opens on it.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// NumberPicker calls this on user scrolls; setValue does not trigger it, so
				// setCurrentItem reaches no listener.
				for (OnWheelChangedListener listener : changingListeners) {
					listener.onChanged(WheelView.this, oldVal, newVal);
				}
			}
		});
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Replaces the items; the current item is kept when it is still in range, else the last one.
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		String[] items = new String[adapter.getItemsCount()];
		for (int i = 0; i < items.length; i++) {
			items[i] = adapter.getItem(i);
		}
		// The old labels must go first: they may be fewer than the new range.
		setDisplayedValues(null);
		setMinValue(0);
		// e.g. 28 items give values 0..27.
		setMaxValue(items.length - 1);
		setDisplayedValues(items);
		// Changing the min or max value resets wrapping in NumberPicker, so the stored flag is
		// applied again.
		setWrapSelectorWheel(cyclic);
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		setWrapSelectorWheel(isCyclic);
	}

	public int getCurrentItem() {
		return getValue();
	}

	public void setCurrentItem(int index) {
		setValue(index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}
}
