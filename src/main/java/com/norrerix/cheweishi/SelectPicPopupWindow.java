/*
 * Shows four share icons on a dialog-style screen. Tapping an icon only shows a toast naming its
 * target, and a touch that no icon handles closes the screen.
 */
package com.norrerix.cheweishi;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class SelectPicPopupWindow extends Activity implements View.OnClickListener {

	private ImageView weixin,weibo,timeline,baidu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		
		weixin = (ImageView) this.findViewById(R.id.weixin);
		weibo = (ImageView) this.findViewById(R.id.weibo);
		timeline = (ImageView) this.findViewById(R.id.timeline);
		baidu = (ImageView) this.findViewById(R.id.baidu);
		
		weixin.setOnClickListener(this);
		weibo.setOnClickListener(this);
		timeline.setOnClickListener(this);
		baidu.setOnClickListener(this);
		
		
		
	}
	
	/**
	 * Called for touches the child views don't consume, such as those outside the icons. It always
	 * finishes the activity and reports the event as handled.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		// Each branch only shows a short toast. No sharing is done, and the screen stays open.
		switch (v.getId()) {
		case R.id.weixin:
			Toast.makeText(getApplicationContext(), "分享到微信！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.weibo:
			Toast.makeText(getApplicationContext(), "分享到新浪！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.timeline:
			Toast.makeText(getApplicationContext(), "分享到在线！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.baidu:
			Toast.makeText(getApplicationContext(), "分享到百度！", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
