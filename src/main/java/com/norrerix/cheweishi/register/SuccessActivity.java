/*
 * Registration result screen with two buttons: one returns to the login screen and finishes this
 * one, and the other finishes this screen and kills the app's process.
 */
package com.norrerix.cheweishi.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.norrerix.cheweishi.LoginActivity;
import com.norrerix.cheweishi.R;

/**
 * 注册成功页面：返回登录界面，或退出程序。
 */
public class SuccessActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_success);

		findViewById(R.id.u_button_toFirst).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SuccessActivity.this, LoginActivity.class);
				// Reuses the login screen in the task and closes the register screens above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
		findViewById(R.id.u_button_toExit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Killing the process ends the whole app at once, not only this screen.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}
}
