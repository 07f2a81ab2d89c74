/*
 * Shows a list of message rows for the host activity, which must implement MessageListener;
 * onAttach casts the activity to that interface, so onAttach has to run before onCreateView.
 * onCreateView and updateList rebuild the shared tempList from the listener's parallel "message"
 * and "time" lists, pairing the entries at the same index. The adapter holds tempList itself, so
 * each method clears and refills it in place and then notifies the adapter. addMessage instead
 * keeps its own list of at most 30 messages and fills tempList from that list with text only.
 */
package com.norrerix.cheweishi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norrerix.cheweishi.R;
import com.norrerix.cheweishi.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 消息-页面
 */
public class Main3Fragment extends Fragment {
	private static final String TAG = Main3Fragment.class.getSimpleName();
	private TextView noMessage;
	private ListView list;// 消息的listview列表
	private SimpleAdapter adapter;
	/**
	 * Handed to the adapter by reference; every method clears and refills this list rather than
	 * replacing it.
	 */
	private List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
	/**
	 * Used only by addMessage; it holds at most 30 entries, oldest first.
	 */
	private LinkedList<String> messageList = new LinkedList<String>();
	private MessageListener myListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final LayoutInflater layoutInflater = LayoutInflater
				.from(getActivity());
		View view = layoutInflater.inflate(R.layout.message, null);

		LogUtil.getInstance().info(TAG, "--oncreateview--"+myListener);
		// times must be at least as long as messages, because row i reads times.get(i).
		LinkedList<String> messages = myListener.getMessage().get("message");
		LinkedList<String> times = myListener.getMessage().get("time");
		Map<String, Object> map;
		// A view made again starts from the listener's rows alone.
		tempList.clear();
		for (int i = 0; i < messages.size(); i++) {
			map = new HashMap<String, Object>();
			map.put("message", messages.get(i));
			map.put("time", times.get(i));
			tempList.add(map);
		}

		noMessage = (TextView) view.findViewById(R.id.noMessage);
		// The "no message" hint is hidden only when rows exist; otherwise it keeps its layout
		// visibility.
		if (tempList.size() != 0)
			noMessage.setVisibility(View.GONE);

		list = (ListView) view.findViewById(R.id.lv_message_message);
		adapter = new SimpleAdapter(getActivity(), tempList,
				R.layout.message_item, new String[] { "message", "time" },
				new int[] { R.id.message, R.id.time });
		System.out.println("adapter :  " + tempList.size());
		list.setAdapter(adapter);
		
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 宿主activity须实现MessageListener，以便从中获取消息
		myListener = (MessageListener) activity;
		LogUtil.getInstance().info(TAG, "--onAtach--"+myListener);
	}

	/**
	 * 添加一条消息，最多保留30条
	 * 
	 * @param message
	 * 
	 */
	public void addMessage(String message) {
		System.out.println("addMessage  " + messageList.size());
		messageList.add(message);
		if (messageList.size() > 30) {
			// Adding a 31st message gives a size of 31, so the oldest entry is removed and the
			// size is back to 30.
			messageList.removeFirst();
		}
		// These rows carry only "message", so their time cell is left blank. They also replace any
		// rows built from the listener.
		tempList.clear();
		Map<String, Object> map;
		for (String s : messageList) {
			map = new HashMap<String, Object>();
			map.put("message", s);
			tempList.add(map);
		}

		// Before a view exists, only tempList changes, and onCreateView later rebuilds tempList
		// from the listener.
		if (adapter != null)
			adapter.notifyDataSetChanged();
		else {
			System.out.println("adapter is null");
		}
	}

	// 更新报警消息列表
	public void updateList() {
		LogUtil.getInstance().info(TAG, "--updateList"+myListener);
		// myListener is null until onAttach, and then this call does nothing.
		if (myListener != null) {
			tempList.clear();
			LinkedList<String> messages = myListener.getMessage().get("message");
			// Before onCreateView there is no hint yet; the hint stays only while there is no message.
			if (noMessage != null)
				noMessage.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
			LinkedList<String> times = myListener.getMessage().get("time");
			LogUtil.getInstance().info(TAG, "--updateList"+messages.size()+"--"+times.size());
			Map<String, Object> map;
			for (int i = 0; i < messages.size(); i++) {
				map = new HashMap<String, Object>();
				map.put("message", messages.get(i));
				map.put("time", times.get(i));
				tempList.add(map);
			}

			if (adapter != null)
				adapter.notifyDataSetChanged();
			else {
				final LayoutInflater layoutInflater = LayoutInflater
						.from(getActivity());
				View view = layoutInflater.inflate(R.layout.message, null);
				ListView list = (ListView) view
						.findViewById(R.id.lv_message_message);
				SimpleAdapter sadapter = new SimpleAdapter(getActivity().getApplicationContext(), tempList,
						R.layout.message_item, new String[] { "message", "time" },
						new int[] { R.id.message, R.id.time });
				
				list.setAdapter(sadapter);
			}
			
		}
	}
	

	// 由宿主activity实现，供fragment获取activity中的消息
	public interface MessageListener {
		/**
		 * 获取消息列表，"message"对应消息内容，"time"对应消息时间；一般在Activity内实现
		 * 
		 * @return
		 */
		public Map<String, LinkedList<String>> getMessage();
	}
}
