/*
 * Lists the devices passed in extra "telFare" through FareAdapter and inflates an options menu
 * from menu_fare_detail.
 */
package com.norrerix.cheweishi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;

import com.norrerix.cheweishi.R;
import com.norrerix.cheweishi.adapter.FareAdapter;

/**
 * 余额不足设备的详情列表。extra "telFare" is a String[] of "machineNO,phone,balance" items.
 */
public class FareDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fare_detail);
		// Passed straight to the adapter; a missing extra gives null here.
		String[] items = getIntent().getStringArrayExtra("telFare");
		ListView lvFares = (ListView) findViewById(R.id.lv_fares);
		lvFares.setAdapter(new FareAdapter(items, this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_fare_detail, menu);
		return true;
	}
}
