/*
 * On the push SDK's client-ID broadcast, stores the ID in the static cid, where it stays null
 * until the first such broadcast in the process. It then sends the ID, with the saved car ids and
 * the device language, through tbitPt.commitPush on a new thread. Other broadcast actions are
 * ignored.
 */
package com.norrerix.cheweishi.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.igexin.sdk.PushConsts;
import com.norrerix.cheweishi.TbitApplication;
import com.norrerix.cheweishi.bean.Response;

import java.util.Locale;

/**
 * 功  能：接收推送服务的 ClientID，并与用户的车辆绑定
 * 包  名：com.norrerix.cheweishi.push
 * 名  称：PushReceiver.java
 */
public class PushReceiver extends BroadcastReceiver {

	private static final String TAG = PushReceiver.class.getSimpleName();

	/* 推送服务分配的 ClientID */
	public static String cid;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (PushConsts.ACTION_CLIENTID.equals(intent.getAction())) {
			cid = intent.getStringExtra(PushConsts.KEY_CLIENTID);
			Log.i(TAG, "onReceive: clientid=" + cid);

			final TbitApplication glob = (TbitApplication) context.getApplicationContext();
			// C_LoadCarDataSyn 保存的车辆ID，如 "12,15,20"
			SharedPreferences sp = glob.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
			// Empty string when no car ids were saved; the request is still sent with it.
			final String carIds = sp.getString("carIds", "");
			// Copied into a final so the thread sends this broadcast's ID even if cid is replaced
			// in the meantime.
			final String clientId = cid;
			final String language = Locale.getDefault().getLanguage();
			// onReceive runs on the main thread, so the network call is moved to its own thread.
			new Thread() {
				@Override
				public void run() {
					Response response = glob.tbitPt.commitPush(carIds, clientId, language, "android");
					Log.i(TAG, "commitPush: " + response.ret);
				}
			}.start();
		}
	}
}
