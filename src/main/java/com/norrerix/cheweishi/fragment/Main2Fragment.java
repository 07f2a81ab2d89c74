/*
 * Shows a 2D map centred on the current car and lets the user pick a day and a start and end time
 * for a track history. The day is kept in the shared date and calendar fields: the previous-day,
 * next-day and calendar-dialog handlers read and write those same two fields. The start and end
 * pickers only write text into their views. Map lifecycle calls are passed on to the MapView. As
 * the map's location source, the fragment starts a network location manager in activate and tears
 * it down in deactivate, which onPause also calls.
 */
package com.norrerix.cheweishi.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.InfoWindowAdapter;
import com.amap.api.maps2d.AMap.OnMapClickListener;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.norrerix.cheweishi.R;
import com.norrerix.cheweishi.TbitApplication;
import com.norrerix.cheweishi.wheelView.ScreenInfo;
import com.norrerix.cheweishi.wheelView.WheelMain;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 历史轨迹-页面
 */
public class Main2Fragment extends Fragment implements OnMarkerClickListener, OnClickListener, InfoWindowAdapter
                                                        , OnMapClickListener,LocationSource, AMapLocationListener{
	/**
	 * Marker whose info window state is checked by the click handlers; it is set only by
	 * addMarkersToMap, and onMapClick tests it for null first.
	 */
	private Marker InfoWMarker = null;
	ImageButton layerButton;//地图图层的点击按钮
	private AMap aMap;
	
	MapView mapView;
	private TbitApplication glob;
	
	private ImageView yesterday;//选择时间，上一天
	private ImageView tomorrow;//选择时间，下一天
	private TextView selectDay;//选择日历
	/**
	 * Each of the three picker handlers stores a new instance here, and its confirm button reads
	 * this field back.
	 */
	private WheelMain wheelMain;
	private TextView startTime;//开始时间
	private TextView endTime;//结束时间
	private TextView ImageButtonHistoryPlay;//回放
	private TextView ImageButtonHistoryStop;//停止
	private TextView imageButtonHistorySearch;//搜索

	/**
	 * date and calendar hold the chosen day. Each step sets calendar from date, changes calendar,
	 * then writes the result back to date, so the two stay in step.
	 */
	Date date = new Date(); 
	Calendar calendar = new GregorianCalendar(); 
	/**
	 * One pattern both displays and parses the day, e.g. "2014-03-21", so text from the picker
	 * must match it for the parse to work.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Set by activate and cleared by deactivate; location fixes are forwarded only while it is
	 * non-null.
	 */
	private OnLocationChangedListener mListener;
	/**
	 * Created lazily in activate, then destroyed and nulled in deactivate, so each activation gets
	 * a fresh manager.
	 */
	private LocationManagerProxy mAMapLocationManager;
	
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final LayoutInflater layoutInflater = LayoutInflater.from(getActivity()); 
		  // Inflated with no parent, so the layout's root is returned as a free-standing view.
		  View view = layoutInflater.inflate(R.layout.history, null); 
		  glob = (TbitApplication) getActivity().getApplicationContext();
	        // Puts the private "UserInfo" preferences onto the application object on every view
	        // creation.
	        glob.sp = getActivity().getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
		//地图功能
		mapView = (MapView) view.findViewById(R.id.map_history11);
		mapView.onCreate(savedInstanceState);// 此方法必须调用
		// getMap is only called after mapView.onCreate. The map is cached for this view, so later
		// calls reuse it.
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		initTimeWheel(view);
		aMap.getUiSettings().setZoomControlsEnabled(false);//是否允许缩放比例  2D图上右下角 放大缩小控件
		aMap.getUiSettings().setCompassEnabled(false);//是否显示指南针
		aMap.getUiSettings().isZoomGesturesEnabled();//是否允许手势缩放
		aMap.getUiSettings().setScaleControlsEnabled(true);//是否显示比例尺控件：

		aMap.setOnMarkerClickListener(this); 
		aMap.setInfoWindowAdapter(this);
		aMap.setOnMapClickListener(this);
		// Needs glob.curCar and its position set before the view is built; the camera animates to
		// that point at zoom level 15.
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(glob.curCar.getPos().getLa(),glob.curCar.getPos().getLo()),15));
		//设置长亮
        getActivity().getWindow().addFlags(  
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		return view;
	}
	
	/**
	 * 类描述：初始化时间的控件；时间上一天，下一天，含有滚轮；开始时间，结束时间，含有滚轮。
	 */
	private void initTimeWheel(View view){
		yesterday = (ImageView) view.findViewById(R.id.yesterday);
		tomorrow = (ImageView) view.findViewById(R.id.tomorrow);
		selectDay = (TextView) view.findViewById(R.id.selectDate);
		startTime = (TextView) view.findViewById(R.id.startTime_new);
		endTime = (TextView) view.findViewById(R.id.endTime_new);
		
		// Starts at today, so the label first shows the current date.
		calendar.setTime(date); 
        selectDay.setText(format.format(date)); 
        //昨天
        yesterday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
				// Calendar.add carries across month ends: stepping back from 2014-03-01 gives
				// 2014-02-28.
				calendar.setTime(date); 
                calendar.add(Calendar.DATE, -1); 
                date = calendar.getTime(); 
                selectDay.setText(format.format(date)); 
			}
		});
        //明天
        tomorrow.setOnClickListener(new OnClickListener() { 
            @Override 
            public void onClick(View v) { 
            	 calendar.setTime(date); 
                 calendar.add(Calendar.DATE, +1); 
                 date = calendar.getTime(); 
                 selectDay.setText(format.format(date)); 
            } 
        });
        //选择日历
        selectDay.setOnClickListener(new OnClickListener() { 
            @Override 
            public void onClick(View v) { 
        		final LayoutInflater inflater = LayoutInflater.from(getActivity()); 
      			View timepickerview = inflater.inflate(R.layout.timepicker, null); 
      			ScreenInfo screenInfo = new ScreenInfo(getActivity()); 
      			wheelMain = new WheelMain(timepickerview); 
      			wheelMain.screenheight = screenInfo.getHeight(); 
      			// Passes calendar's fields as they are; Calendar.MONTH is zero-based, so March is
      			// passed as 2.
      			wheelMain.initDateTimePicker(
      					calendar.get(Calendar.YEAR),
      					calendar.get(Calendar.MONTH),
      					calendar.get(Calendar.DATE)
      					); 
      			new AlertDialog.Builder(getActivity())
      			.setTitle("选择时间") 
      			.setView(timepickerview) 
      			.setPositiveButton("确定", 
      					new DialogInterface.OnClickListener() { 
      					@Override 
      					public void onClick(DialogInterface dialog, 
      							int which) {
      					// The picked day also becomes date and calendar, so the previous and next
      					// buttons step from it.
      					selectDay.setText(wheelMain.getTime()); 
      					try {
      						// If parsing fails, the label already shows the picked text but date
      						// and calendar keep the previous day.
      						date = format.parse(wheelMain.getTime());
      						calendar.setTime(date);
      					} catch (ParseException e) {
      						e.printStackTrace();
      					}
                 } 
                 }) 
                 .setNegativeButton("取消", 
                 new DialogInterface.OnClickListener() { 
                 public void onClick(DialogInterface dialog, 
                 int which) { 
                 } 
                 }).show();
            } 
        });
        //选择结束时间
        endTime.setOnClickListener(new OnClickListener() { 
            @Override 
            public void onClick(View v) { 
            	final LayoutInflater inflater = LayoutInflater.from(getActivity()); 
      			View timepickerview = inflater.inflate(R.layout.timepicker, null); 
      			ScreenInfo screenInfo = new ScreenInfo(getActivity()); 
      			wheelMain = new WheelMain(timepickerview); 
      			wheelMain.screenheight = screenInfo.getHeight(); 
      			// The end picker is preset with 23 and 59; the start picker below uses 0 and 0.
      			wheelMain.initTimePicker2(23,59);
      			new AlertDialog.Builder(getActivity())
      			.setTitle("选择时间") 
      			.setView(timepickerview) 
      			.setPositiveButton("确定", 
      					new DialogInterface.OnClickListener() { 
      					@Override 
      					public void onClick(DialogInterface dialog, 
      							int which) {
      							// Only the label changes; no field keeps the chosen end time.
      							endTime.setText(wheelMain.getLocationTimeHM()); 
                 } 
                 }) 
                 .setNegativeButton("取消", 
                 new DialogInterface.OnClickListener() { 
                 public void onClick(DialogInterface dialog, 
                 int which) { 
                 } 
                 }).show();
            }
        });
        
        //选择开始时间
        startTime.setOnClickListener(new OnClickListener() { 
            @Override 
            public void onClick(View v) {
            	final LayoutInflater inflater = LayoutInflater.from(getActivity()); 
      			View timepickerview = inflater.inflate(R.layout.timepicker, null); 
      			ScreenInfo screenInfo = new ScreenInfo(getActivity()); 
      			wheelMain = new WheelMain(timepickerview); 
      			wheelMain.screenheight = screenInfo.getHeight(); 
      			wheelMain.initTimePicker2(0,0);
      			new AlertDialog.Builder(getActivity())
      			.setTitle("选择时间") 
      			.setView(timepickerview) 
      			.setPositiveButton("确定", 
      					new DialogInterface.OnClickListener() { 
      					@Override 
      					public void onClick(DialogInterface dialog, 
      							int which) {
      							startTime.setText(wheelMain.getLocationTimeHM()); 
                 } 
                 }) 
                 .setNegativeButton("取消", 
                 new DialogInterface.OnClickListener() { 
                 public void onClick(DialogInterface dialog, 
                 int which) { 
                 } 
                 }).show();
            } 
        });
        // These views are looked up after the time listeners are attached; only the search view
        // gets a listener here.
        imageButtonHistorySearch = (TextView) view.findViewById(R.id.ImageButtonHistorySearch);
        ImageButtonHistoryPlay = (TextView) view.findViewById(R.id.ImageButtonHistoryPlay);
        ImageButtonHistoryStop = (TextView) view.findViewById(R.id.ImageButtonHistoryStop);
       
        //搜索
        imageButtonHistorySearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	
	private void addMarkersToMap() {
		//添加一个车的坐标
		InfoWMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(22.678233,
				113.892063))
				.title("粤B123456")
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.car_0))
				.anchor(0.5f, 0.5f));
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// The snippet is written only while the window is hidden. Both branches return false,
		// which leaves the map's own marker click handling in place.
		if(!InfoWMarker.isInfoWindowShown()) {
			marker.setSnippet("状态：设防;时间：2014-03-21 00:00:00;地址：示例省示例市示例区示例路1号");
		} else {
			return false;
		}
		return false;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// Clicking empty map closes an open info window of the tracked marker.
		if(InfoWMarker != null && InfoWMarker.isInfoWindowShown()) {
			InfoWMarker.hideInfoWindow();
		}
	}

	@Override
	public View getInfoContents(Marker marker) {
		// getInfoWindow builds the whole window, so no separate contents view is made here.
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// A new view is inflated for each request and passed to render before it is returned.
		View infoContent = getActivity().getLayoutInflater().inflate(
				R.layout.custom_info_window, null);
		render(marker, infoContent);
		return infoContent;
	}
	public void render(Marker marker, View view) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Location updates stop whenever the fragment is paused.
		deactivate();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A recreated view has a new map, so onCreateView must fetch it again.
		aMap = null;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
	@Override
	public void onLocationChanged(Location arg0) {
		
	}
	@Override
	public void onProviderDisabled(String provider) {
		
	}
	@Override
	public void onProviderEnabled(String provider) {
		
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Fixes are dropped while no listener is set or the fix is null.
		if (mListener != null && aLocation != null) {
			mListener.onLocationChanged(aLocation);// 显示系统小蓝点
		}
	}
	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		// The listener is replaced on every call, but a manager and its update request are created
		// only once per activation.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(getActivity());
			// Asks for network fixes with a 5000 ms interval and a 10 m distance, delivered to
			// this fragment.
			mAMapLocationManager.requestLocationUpdates(
					LocationProviderProxy.AMapNetwork, 5000, 10, this);
		}
	}
	@Override
	public void deactivate() {
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destory();
		}
		// Cleared so the next activate builds a new manager.
		mAMapLocationManager = null;
	}
}
