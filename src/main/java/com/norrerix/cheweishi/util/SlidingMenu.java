/*
 * A FrameLayout that stacks a full-size centre view under two side menus. Each menu is three
 * quarters of the screen width, anchored left or right, and hidden at first. showLeftView and
 * showRightView toggle one menu and hide the other, so at most one is open. Both side views must
 * be set before either show method is used, because toggle touches both.
 */
package com.norrerix.cheweishi.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：中间视图铺满，左右菜单各占四分之三宽度，显示时盖在中间视图之上。
 */
public class SlidingMenu extends FrameLayout {

	private View mLeftView;
	private View mRightView;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The centre view goes underneath both side views. */
	public void setCenterView(View view) {
		// Index 0 keeps it at the bottom of the stack even when it is added after the menus.
		addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setLeftView(View view) {
		mLeftView = addSideView(view, Gravity.LEFT);
	}

	public void setRightView(View view) {
		mRightView = addSideView(view, Gravity.RIGHT);
	}

	private View addSideView(View view, int gravity) {
		// e.g. a 1080-pixel-wide screen gives 810-pixel menus.
		int width = getResources().getDisplayMetrics().widthPixels * 3 / 4;
		// Menus start closed.
		view.setVisibility(View.GONE);
		// Touches on the open menu must not reach the centre view below it.
		view.setClickable(true);
		addView(view, new LayoutParams(width, LayoutParams.MATCH_PARENT, gravity));
		return view;
	}

	/** Opens the left menu, or closes it when it is open. */
	public void showLeftView() {
		toggle(mLeftView, mRightView);
	}

	/** Opens the right menu, or closes it when it is open. */
	public void showRightView() {
		toggle(mRightView, mLeftView);
	}

	private void toggle(View side, View other) {
		if (side.getVisibility() == View.VISIBLE) {
			side.setVisibility(View.GONE);
		} else {
			other.setVisibility(View.GONE);
			side.setVisibility(View.VISIBLE);
		}
	}
}
