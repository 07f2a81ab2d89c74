/*
 * Shows a notice in the web page screen: before the parent's onCreate reads its extras, it sets a
 * fixed title and copies "url" into "web_url".
 */
package com.norrerix.cheweishi;

import android.os.Bundle;

/**
 * 公告详情页面：在网页页面中打开extra "url"。
 */
public class NoticeDetailActivity extends Web_Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("title", "公告详情").putExtra("web_url", getIntent().getStringExtra("url"));
		super.onCreate(savedInstanceState);
	}
}
