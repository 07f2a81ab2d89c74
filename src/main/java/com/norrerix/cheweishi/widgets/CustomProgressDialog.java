/*
 * Shows a modal loading dialog built from the customprogressdialog layout and the
 * CustomProgressDialog style, with an animated image and a message text that callers can change.
 */
package com.norrerix.cheweishi.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrerix.cheweishi.R;

/**
 * 加载中对话框：旋转的图标和一行提示文字。
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
		setContentView(R.layout.customprogressdialog);
	}

	/**
	 * Starts the loading image's frame animation on every focus change, whether focus is gained or
	 * lost; the image background must be an AnimationDrawable, or the cast throws
	 * ClassCastException.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
		((AnimationDrawable) imageView.getBackground()).start();
	}

	public void setMessage(String strMessage) {
		((TextView) findViewById(R.id.id_tv_loadingmsg)).setText(strMessage);
	}
}
