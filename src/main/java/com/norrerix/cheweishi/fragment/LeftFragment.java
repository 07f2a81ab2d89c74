/*
 * Shows the signed-in user's name and a list of cars built from the application's shared car map,
 * and hands the chosen car's id to the host activity. onCreateView fills the rows through getData
 * and binds them with a SimpleAdapter; later, newState posts a message so getData rebuilds the
 * same row list and notifies the adapter. The host activity must implement carOnClickListener,
 * since onAttach casts it and item clicks call it.
 */
package com.norrerix.cheweishi.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.norrerix.cheweishi.R;
import com.norrerix.cheweishi.TbitApplication;
import com.norrerix.cheweishi.bean.Car;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** 首页的左侧侧边的车辆的列表
 * 功  能： 当点击左侧的车辆的列表的时候，将获取到的车辆id传递给Activity。
 * 包  名: com.norrerix.cheweishi.fragment
 * 名  称：LeftFragment.java
 */
public class LeftFragment extends Fragment {
	private String[] carItems = null;
	private List<Car> carList = new ArrayList<Car>();
	/**
	 * One map per car with keys id, title and info; the adapter shows title and info, and the
	 * click handler reads id back to find the car.
	 */
	private List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
	private SimpleAdapter adapter;
	private carOnClickListener clickListener;
	private TextView userPhone;
	TbitApplication glob;
	private ListView listView;

	public interface carOnClickListener {
		void carClick(int carId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.left, null);
		// Points the application's shared preferences at the private UserInfo file; glob.user and
		// glob.carMap must already be filled before this view is created.
		glob = (TbitApplication) getActivity().getApplicationContext();
		glob.sp = getActivity().getSharedPreferences("UserInfo",
				Context.MODE_PRIVATE);
		listView = (ListView) view
				.findViewById(R.id.lv_carList_left);
		userPhone = (TextView) view.findViewById(R.id.name_textview);
		userPhone.setText(glob.user.getName());
		carItems = new String[glob.carMap.size()];
		Log.i("ddd", "onCreateView: carItems"+carItems.length);
		// getData runs before the adapter exists, so its notify step is skipped here and the
		// adapter simply starts from the filled list.
		getData();
		adapter = new SimpleAdapter(getActivity().getApplicationContext(),
				tempList, R.layout.carinfo_item, new String[] { "title",
						"info"}, new int[] { R.id.tv_carNo_carInfo,
						R.id.tv_carState_carInfo });

		listView.setAdapter(adapter);
		// 设置listview的点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows for cars whose service status is set only show a toast; any other row
				// passes its id to the activity.
				if (glob.carMap.get((Integer) tempList
						.get(position).get("id")).isServiceStatus()) {
					Toast.makeText(getActivity(), R.string.MachineStop,
							Toast.LENGTH_LONG).show();
				} else {
					clickListener.carClick((Integer) tempList.get(position)
							.get("id"));
				}
			}
		});
		return view;
	}
	/**
	 * 获取Map集合进行存储车辆状态信息
	 */
	private void getData() {
		// Rows are rebuilt from scratch on each call, in the key order of carMap.
		tempList.clear();
		Set<Integer> car_id = glob.carMap.keySet();
		Iterator<Integer> car_id_iterator = car_id.iterator();
		while (car_id_iterator.hasNext()) {
			int car_id_key = car_id_iterator.next();
			Car car = glob.carMap.get(car_id_key);
			Log.i("ddd", "getDate: car"+car);
			Map<String, Object> tempMap = new HashMap<String, Object>();
			tempMap.put("id", car.getCarID());
			tempMap.put("title", car.getCarNO());
			String status;
			// Example: an online car at speed 35 whose service status is set gives [35km/h,已停机];
			// an offline car without it gives [离线].
			if (car.isOnline()) {
				status = car.getSpeed() > 0 ? car.getSpeed() + "km/h" : "静止";
			} else {
				status = "离线";
			}
			if (car.isServiceStatus()) {
				status = status + ",已停机";
			}
			tempMap.put("info", "[" + status + "]");
			tempList.add(tempMap);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void newState() {
		// Goes through mHandler so getData runs on the thread whose Looper the handler was bound
		// to when the fragment was created.
		mHandler.sendEmptyMessage(1);
	}

	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				getData();
				break;
			}
		}


	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the activity does not implement carOnClickListener.
		clickListener = (carOnClickListener) activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onDetach() {
		super.onDetach();
		clickListener = null;
	}
}
