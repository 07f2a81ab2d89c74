/*
 * Shows a list of notices fetched on a background thread and tracks which ones the user has
 * opened. The worker thread calls the protocol client, turns each notice into a row map and posts
 * it to the main-thread handler, which appends the row to the list behind the SimpleAdapter. Read
 * notice IDs are kept as one comma-separated string under "hasRead" in the "UserInfo" preferences.
 * onCreate reads them once to mark rows, and a click appends the clicked ID before the detail page
 * opens.
 */
package com.norrerix.cheweishi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.norrerix.cheweishi.bean.Notice;
import com.norrerix.cheweishi.widgets.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公告通知Activity，用于显示公告信息
 */
public class NoticeActivity extends Activity{

	private TbitApplication glob; 
	private Handler handler;
	/**
	 * Row maps keyed time, title, id and isRead. The adapter is built over this same list object,
	 * so rows added later show after notifyDataSetChanged.
	 */
	private List<Map<String, Object>> noticeList = new ArrayList<Map<String, Object>>();
	private ListView noticeListView;
	private SimpleAdapter adapter;
	private CustomProgressDialog progressDialog = null;
	/**
	 * IDs already read, taken once in onCreate. Clicks update the preference but not this array,
	 * so a click marks its row as read on the row map instead.
	 */
	private String[] ids;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_activity);
		glob=(TbitApplication)this.getApplicationContext();
		glob.sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
		ids = glob.sp.getString("hasRead", "").split(",");
		progressDialog = new CustomProgressDialog(this);
		progressDialog.setMessage("加载中...");
		progressDialog.show();
		// Runs on the main thread's looper, so no message is handled before onCreate returns. By
		// then adapter has been assigned, even though the worker thread starts before the adapter
		// is created.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:			
					noticeList.add((Map<String, Object>) msg.obj);
					adapter.notifyDataSetChanged();
					break;
				case 1:
					Toast.makeText(NoticeActivity.this, "暂无公告通知消息", Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
				progressDialog.dismiss();
			};
		};		
		// The list behind the adapter changes on the main thread only: each row is handed over in
		// its message.
		noticeList.clear();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Notice[] notices = glob.tbitPt.getAllNotice();
				Log.i("ddd", "run: notice" + notices);
				if (notices!=null && notices.length>0) {
					for (Notice notice : notices) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("time", notice.getTime());
						map.put("title", notice.getTitle());
						map.put("id", notice.getId());
						boolean flag=true;
						// Compares as strings, so a stored "12" matches a notice whose ID is 12.
						for (String id : ids) {
							if (id.equals(""+notice.getId())) {
								flag=false;break;
							}
						}
						if (flag) {
							// A drawable resource ID marks the row unread. Null means read, and
							// the click handler tests for it.
							map.put("isRead", R.drawable.tab_unread_bg);
						}else {
							map.put("isRead", null);
						}
						
						// One message is sent per notice. Each one adds its row, refreshes the
						// adapter and dismisses the progress dialog.
						Message msg = new Message();
						msg.what = 0;
						msg.obj = map;
						handler.sendMessage(msg);
					}
				}else {
					// With a null or empty result, only the toast and the dialog dismissal happen,
					// and the list stays empty.
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
		noticeListView = (ListView) this.findViewById(R.id.lv_noticeList_notice);
		adapter = new SimpleAdapter(this, noticeList, R.layout.notice_item, 
				new String[]{"time", "title","isRead"}, new int[]{R.id.time_notice, R.id.title_notice,R.id.isRead_notice});
		noticeListView.setAdapter(adapter);
		noticeListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				//点击某一条公告后，跳转到公告详情页面
				Intent intent = new Intent();
				intent.setClass(NoticeActivity.this, NoticeDetailActivity.class);
				String url = "http://www.carguard.example/notice/notice.html?id="+noticeList.get(arg2).get("id");
				intent.putExtra("url", url);
				//点击后既设置为已读
				if (noticeList.get(arg2).get("isRead") != null) {
					StringBuffer sb = new StringBuffer();
					sb.append(glob.sp.getString("hasRead", ""));
					if (!sb.toString().equals("")) {
						sb.append(",");
					}
					sb.append(noticeList.get(arg2).get("id"));
					glob.sp.edit().putString("hasRead",sb.toString()).commit();
					// The marker is cleared on the row map, so the onResume refresh draws the row
					// as read after the detail page closes.
					noticeList.get(arg2).put("isRead", null);
				}
				System.out.println("ids = " + glob.sp.getString("hasRead", ""));
				startActivity(intent);				
			}
		});
	}
	
	public void back(View v){finish();} 
	
	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			// Redraws rows whose isRead was cleared by a click while the detail page was in front.
			adapter.notifyDataSetChanged();
		}
	}
}
