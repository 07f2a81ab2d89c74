/*
 * Shows a title bar and a WebView that loads extra "web_url" with JavaScript enabled; the title
 * text comes from extra "title" and the back arrow just finishes the screen. NoticeDetailActivity
 * sets both extras before this onCreate runs.
 */
package com.norrerix.cheweishi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * 网页页面：extra "title" 为标题，"web_url" 为要打开的网址。
 */
public class Web_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servicepointlist);
		((TextView) findViewById(R.id.tv_title_desc)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.iv_title_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this page, not in the browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("web_url"));
	}
}
