/*
 * Shows a vehicle's recorded track for one chosen day and time window on an AMap map, and can
 * replay it step by step. The search button registers a history listener, then checkTime sends the
 * request through glob.tbitPt. The answer comes back as message 1 on handler, which turns
 * glob.history into historyLines and draws the full polyline with start and end markers. Play
 * posts the historyPlay runnable, which sends message 2 every rate milliseconds; each message
 * grows playLines by one segment, moves the arrow marker and camera, and advances index. Search,
 * stop, updateUI and onDestroy all cancel playback through the same handler.
 */
package com.norrerix.cheweishi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.InfoWindowAdapter;
import com.amap.api.maps2d.AMap.OnCameraChangeListener;
import com.amap.api.maps2d.AMap.OnMapClickListener;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.norrerix.cheweishi.bean.Car;
import com.norrerix.cheweishi.bean.Position;
import com.norrerix.cheweishi.util.LogUtil;
import com.norrerix.cheweishi.wheelView.ScreenInfo;
import com.norrerix.cheweishi.wheelView.WheelMain;
import com.norrerix.cheweishi.widgets.CustomProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Acts as its own marker-click, map-click, info-window, camera-change and location-source
 * callback; the buttons use anonymous listeners instead of the empty View click handler.
 */
public class Main2Fragment extends Fragment implements OnMarkerClickListener, OnClickListener, InfoWindowAdapter, OnMapClickListener, LocationSource,
AMapLocationListener, OnCameraChangeListener{
	private static final String TAG = Main2Fragment.class.getSimpleName();
    /**
     * Application object holding the shared preferences, the current car, the history positions
     * and the tbitPt channel used for requests.
     */
    private TbitApplication glob;
    
    private ImageView yesterday, tomorrow;
    private TextView selectDay, startTime, endTime,imageButtonHistorySearch;
    private TextView ImageButtonHistoryPlay, ImageButtonHistoryStop;
    private SeekBar playRate;
    private ImageButton layerButton;
    
    private MapView mapView;
    private AMap aMap = null;    
	
    private WheelMain wheelMain;
	/**
	 * The selected day; the arrows and the date picker replace it, and calendar is reset from it
	 * before each step, so the label, date and calendar stay in step.
	 */
	Date date = new Date();
	Calendar calendar = new GregorianCalendar();
	/**
	 * Day pattern used both to show the selected day and, in checkTime, to parse the label back,
	 * so the label text must keep this pattern.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    
    private Marker InfoWMarker = null;

    private CustomProgressDialog progressDialog = null;

    /**
     * Times kept as HH:mm text; checkTime appends ":00" to the start and ":59" to the end, so the
     * defaults cover a whole day, 00:00:00 to 23:59:59.
     */
    private String startTimeText = "00:00";
    private String endTimeText = "23:59";
    
    private Polyline line;	//轨迹
    private List<LatLng> historyLines = new ArrayList<LatLng>();	// 存放所有轨迹坐标
    private List<LatLng> playLines = new ArrayList<LatLng>();	// 回放路线坐标
    private Marker directionMarker;	//运动方向箭头
    private Marker startMarker;	//起点
    private Marker endMarker;	//终点
    /**
     * Delay in milliseconds between playback frames, set from the seek bar as the absolute value
     * of progress minus 3000.
     */
    private int rate = 1000;	//回放帧率
    /**
     * Index into historyLines of the point the next playback frame draws to; a frame uses points
     * index-1 and index, so it runs from 1 up to size-1 and stays at size-1 once the end is
     * reached.
     */
    private int index = 1;
    
    private OnLocationChangedListener mListener;
	private LocationManagerProxy mAMapLocationManager;
	
	private Toast mToast;
    
	/**
	 * Builds the view, wires the date, time and playback controls, centres the map on the current
	 * car and creates the handler through which both the history answer and the playback frames
	 * run.
	 */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.getInstance().info(TAG, "--onCreateView");
		
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.history, null);
		glob = (TbitApplication) getActivity().getApplicationContext();
        // Stores the preferences on the application object; the keep-awake check below reads from
        // it.
        glob.sp = getActivity().getSharedPreferences("UserInfo",  Context.MODE_PRIVATE);
        mToast = Toast.makeText(getActivity().getApplicationContext(), "", Toast.LENGTH_LONG);

        mapView = (MapView) view.findViewById(R.id.map_history11);
        mapView.onCreate(savedInstanceState);
		
        if(aMap==null) {
            aMap=mapView.getMap();
		}
        
        initTimeWheel(view);
        
		aMap.getUiSettings().setZoomControlsEnabled(false); 
        aMap.getUiSettings().setCompassEnabled(false); //罗盘
        aMap.getUiSettings().isZoomGesturesEnabled();
        aMap.getUiSettings().setScaleControlsEnabled(true); //比例尺
        aMap.setOnMarkerClickListener(this);   
        aMap.setInfoWindowAdapter(this); 
        aMap.setOnMapClickListener(this);
        aMap.setOnCameraChangeListener(this);

        //地图移动到车所在的位置
        LogUtil.getInstance().info(TAG, "--zoom--start " + aMap.getCameraPosition().zoom);
        // Needs glob.curCar and its position to be set before this view is built; the camera moves
        // to the car's latitude and longitude at zoom 15.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(glob.curCar.getPos().getLa(), glob.curCar.getPos().getLo()), 15));
        LogUtil.getInstance().info(TAG, "--zoom--start--after " + aMap.getCameraPosition().zoom + "--" + aMap.getMinZoomLevel() + "--" + aMap.getMaxZoomLevel());
        
        // Keeps the screen awake only while the keep-awake setting (mapOn) is on, as the map
        // page does. The flag is on the host activity's window; the settings page clears it.
        if (glob.sp.getBoolean("mapOn", false)) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        
        // The handler is created after initTimeWheel wires the buttons that use it; this works
        // because those listeners only run on clicks, after onCreateView returns. Created on the
        // UI thread, it runs the history answer and the frames there.
        handler = new Handler(){
	    	//重写handleMessage方法,根据msg中what的值判断是否执行后续操作
	    	 public void handleMessage(Message msg) {
	    		 Bundle tBundle = msg.getData();
	    		 switch(msg.what){
	    		 	// Message 1 is the answer to a search; a Result of 1 means glob.history holds
	    		 	// the track.
	    		 	case 1:
	    		 		int iResult = tBundle.getInt("Result");
	                	if (iResult == 1) {
	                		ImageButtonHistoryPlay.setVisibility(View.VISIBLE);
	                		// Removes the listener so a later answer to this request does not draw
	                		// again; each new search installs a fresh one.
	                		glob.tbitPt.setHistoryListener(null);
                        	historyLines = getHistoryPoint();
                        	line = aMap.addPolyline(new PolylineOptions().
                                    addAll(historyLines).color(Color.argb(180, 1, 200, 1)));
                        	addStartPoint();
                        	addEndPoint();
                            aMap.invalidate();
	                	} else {
	                		mToast.setText(R.string.carMain_noHistory);
	        				mToast.show();
	                	}
	                	// checkTime showed progressDialog before sending the request, so it is
	                	// dismissed on both outcomes.
	                	progressDialog.dismiss();
	    		 		break;
	    		 	// Message 2 is one playback frame. Example with four points (size-1 = 3):
	    		 	// index 1 draws points 0 to 1 and adds the start marker; index 2 hides it and
	    		 	// draws 1 to 2; index 3 draws 2 to 3, adds the end marker, hides the seek bar
	    		 	// and stop button, shows play and leaves index at 3.
	    		 	case 2:
						if (index == 1) {
							addStartPoint();
						} else {
							startMarker.setVisible(false);
						}
						if (index == (historyLines.size() - 1)) {
							addEndPoint();
							playRate.setVisibility(View.GONE);
							ImageButtonHistoryPlay.setVisibility(View.VISIBLE);
							ImageButtonHistoryStop.setVisibility(View.GONE);
						}
						// Each frame appends both ends of its segment, so playLines grows by two
						// points per frame and repeats the previous end point.
						playLines.add(historyLines.get(index - 1));
						playLines.add(historyLines.get(index));
						line.setPoints(playLines);
						// The arrow is not moved on the last frame, where the end marker is placed
						// instead.
						if (index < (historyLines.size() - 1)) {
							directionMarker.setPosition(historyLines.get(index));
						}
						LogUtil.getInstance().info(TAG, "--zoom--" + curZoom);
		        		// Follows the current point at curZoom, the last zoom reported by
		        		// onCameraChange, so a zoom the user sets during playback is kept.
		        		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(historyLines.get(index), curZoom));
		        		if (index < (historyLines.size() - 1)) {
		        			index += 1;
		        		}
						aMap.invalidate();
						break;
	    		 }
	    	 }
	    };
        
	    return view;
    }
	
	/**
	 * Converts glob.history positions into map coordinates in the same order; an empty history
	 * gives an empty list.
	 */
	private List<LatLng> getHistoryPoint() {
		List<LatLng> temp = new ArrayList<LatLng>();
		for (Position p: glob.history) {
			temp.add(new LatLng(p.getLat(), p.getLng()));
		}
		return temp;
	}
	
	/**
	 * Draws the first track point with the start icon centred on it; each call adds a new marker
	 * and replaces the startMarker reference. Needs historyLines to be non-empty.
	 */
	private void addStartPoint() {
		startMarker = aMap.addMarker(new MarkerOptions().
                position(historyLines.get(0)).
                icon(BitmapDescriptorFactory.fromResource(R.drawable.start))
                .anchor(0.5f, 0.5f));
	}
	
	/**
	 * Works like addStartPoint, but for the last track point and with the end icon.
	 */
	private void addEndPoint() {
		endMarker = aMap.addMarker(new MarkerOptions().
                position(historyLines.get(historyLines.size() - 1)).
                icon(BitmapDescriptorFactory.fromResource(R.drawable.end))
                .anchor(0.5f, 0.5f));
	}
	
	private void initTimeWheel(View view) {
		yesterday = (ImageView) view.findViewById(R.id.yesterday);
		tomorrow = (ImageView) view.findViewById(R.id.tomorrow);
		selectDay = (TextView) view.findViewById(R.id.selectDate);
		startTime = (TextView) view.findViewById(R.id.startTime_new);
		endTime = (TextView) view.findViewById(R.id.endTime_new);
		
		// Starts on today's date.
		calendar.setTime(date);
		selectDay.setText(format.format(date));

		yesterday.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets calendar from date before adding, so each step counts from the shown day.
				// No bound is set here; checkTime rejects days after today later.
				calendar.setTime(date);
				calendar.add(Calendar.DATE, -1);
				date = calendar.getTime();
				selectDay.setText(format.format(date));
			}
		});
		tomorrow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
					calendar.setTime(date);
					calendar.add(Calendar.DATE, 1);
					date = calendar.getTime();
					selectDay.setText(format.format(date));
			}
		});
		selectDay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				View timepickerview = LayoutInflater.from(getActivity()).inflate(R.layout.timepicker, null);
				ScreenInfo screenInfo = new ScreenInfo(getActivity());
				wheelMain = new WheelMain(timepickerview);
				wheelMain.screenheight = screenInfo.getHeight();
				// Opens the date wheel on the year, month and day currently held by calendar.
				wheelMain.initDateTimePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				new AlertDialog.Builder(getActivity())
				.setTitle("选择时间")
				.setView(timepickerview)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The picked day also becomes date and calendar, so the arrows
								// step from it.
								selectDay.setText(wheelMain.getTime());
								try {
									// If the picked text does not parse, the label still changes,
									// but date and calendar keep the earlier day.
									date = format.parse(wheelMain.getTime());
									calendar.setTime(date);
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
				
			}
		});
		
		endTime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				View timepickerview = LayoutInflater.from(getActivity()).inflate(R.layout.timepicker, null);
				ScreenInfo screenInfo = new ScreenInfo(getActivity());
				wheelMain = new WheelMain(timepickerview);
				wheelMain.screenheight = screenInfo.getHeight();
				// The end-time wheel opens at 23:59 each time, not at the last chosen end.
				wheelMain.initTimePicker2(23,59);
				new AlertDialog.Builder(getActivity())
				.setTitle("选择时间")
				.setView(timepickerview)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								endTime.setText(wheelMain.getLocationTimeHM());
								// endTimeText is read back from the label, so checkTime uses
								// exactly what is shown.
								endTimeText = endTime.getText().toString();
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
			}
		});
		
		startTime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				View timepickerview = LayoutInflater.from(getActivity()).inflate(R.layout.timepicker, null);
				ScreenInfo screenInfo = new ScreenInfo(getActivity());
				wheelMain = new WheelMain(timepickerview);
				wheelMain.screenheight = screenInfo.getHeight();
				// The start-time wheel opens at 00:00 each time.
				wheelMain.initTimePicker2(0,0);
				new AlertDialog.Builder(getActivity())
				.setTitle("选择时间")
				.setView(timepickerview)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								startTime.setText(wheelMain.getLocationTimeHM());
								startTimeText = startTime.getText().toString();
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
			}
		});
		
		//历史轨迹		
		imageButtonHistorySearch = (TextView) view.findViewById(R.id.ImageButtonHistorySearch);
		ImageButtonHistoryPlay = (TextView) view.findViewById(R.id.ImageButtonHistoryPlay);
		ImageButtonHistoryStop = (TextView) view.findViewById(R.id.ImageButtonHistoryStop);
        
		imageButtonHistorySearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Stops any playback, resets index, clears every overlay and hides both playback
            	// buttons. It then installs the listener before checkTime sends the request, so
            	// the listener is in place when the request goes out.
            	handler.removeCallbacks(historyPlay);
           	 	index = 1;
            	aMap.clear();
            	System.out.println("search");
            	ImageButtonHistoryPlay.setVisibility(View.GONE);
            	ImageButtonHistoryStop.setVisibility(View.GONE);
            	glob.tbitPt.setHistoryListener(new HandleHistory() {

	    	        @Override
	    	        public void historyResult(int result, Car car) {
	    	        	// Only packs the result into message 1; the drawing happens in handler.
	    	        	Message msg = Message.obtain();
	    	        	msg.what = 1;
	    	        	Bundle tBundle = new Bundle();
	    	        	tBundle.putInt("Result",result);
	    	        	msg.setData(tBundle);
						handler.sendMessage(msg);
	    	        }
            	});
                checkTime();
            }
        });
		
		ImageButtonHistoryPlay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ImageButtonHistoryPlay.setVisibility(View.GONE);
				ImageButtonHistoryStop.setVisibility(View.VISIBLE);
				// A fresh start happens when playback has not begun (index 1) or has finished
				// (index at size-1); otherwise play resumes from the current index after a stop. A
				// fresh start clears the map, empties playLines and redraws the full track, which
				// the first frame replaces through setPoints.
				if (index == 1 || index == (historyLines.size() - 1)) {
					index = 1;
					aMap.clear();
					playLines.clear();
					line = aMap.addPolyline(new PolylineOptions().
                                addAll(historyLines).color(Color.argb(180, 1, 200, 1)));
					// The arrow starts at a fixed position; the first frame moves it onto the
					// track when there are more than two points.
					directionMarker = aMap.addMarker(new MarkerOptions().
                            position(new LatLng(22.678233, 113.892063)).
                            icon(BitmapDescriptorFactory.fromResource(R.drawable.qzone_btn_copy_point))
                            .anchor(0.5f, 0.5f));
					directionMarker.setVisible(true);
					playRate.setVisibility(View.VISIBLE);
				}
				
				// A new runnable is made on each press and kept in historyPlay so stop, search and
				// updateUI can remove it. After queuing a frame it reschedules itself while index
				// is below size-1. That check reads index before the queued frame is handled, so
				// the frame for size-1 is the last one queued.
				historyPlay = new Runnable() {		
					@Override
					public void run() {
						Message msg = new Message();
						msg.what = 2;
						handler.sendMessage(msg);
						if (index < (historyLines.size() - 1)) {
							handler.postDelayed(this, rate);
						}
					}
				};
				handler.post(historyPlay);
			}
		});
		
		ImageButtonHistoryStop.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ImageButtonHistoryStop.setVisibility(View.GONE);
				ImageButtonHistoryPlay.setVisibility(View.VISIBLE);
				// Only removes the pending runnable; index keeps its value, so the next play press
				// resumes from there.
				handler.removeCallbacks(historyPlay);
			}
		});
		
		playRate = (SeekBar)view.findViewById(R.id.playRate);
        playRate.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {   
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                        boolean fromUser) {
                	// A larger progress gives a shorter delay while progress stays at or below
                	// 3000: progress 2000 gives 1000 ms, and 2500 gives 500 ms. The new value only
                	// applies from the next rescheduling of historyPlay.
                	rate = Math.abs(progress - 3000);
                }   
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }   
        }); 
	}
	
	/**
	 * Checks the chosen day and times. If they pass, it shows the progress dialog and sends the
	 * history request for the selected day. The day is compared at day precision, so today passes
	 * and any later day shows dateTip2.
	 */
	private void checkTime() {
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    String curDate = sdf.format(new Date());
	    try {
	        //选择时间时，日期不能大于当前日期
	        if (sdf.parse(selectDay.getText().toString()).getTime() <= sdf.parse(curDate).getTime()) {
	            // Both times are joined to today's date only for this comparison; the request
	            // itself uses the selected day.
	            String st = curDate + " " + startTimeText + ":00";
	            // The end gets ":59" seconds, so equal times still pass. Example: 08:00 to 08:00
	            // compares 08:00:59 > 08:00:00. The request sends the same ":59" end.
	            String et = curDate + " " + endTimeText + ":59";
                System.out.println(st + " == " + et);
                
                // Example: 23:00 to 22:30 compares 22:30:59 against 23:00:00, fails, and shows
                // dateTip1 without sending anything.
                if(sdf2.parse(et).getTime() > sdf2.parse(st).getTime()) {
	                progressDialog = new CustomProgressDialog(getActivity());
                    progressDialog.setMessage(getResources().getString(R.string.selectDate_sendToServer));
                    progressDialog.show();
                    System.out.println("history  "+ selectDay.getText().toString()+" "+startTimeText +":00 == " + selectDay.getText().toString()+" "+endTimeText +":59");
                    glob.tbitPt.C_History(selectDay.getText().toString()+" "+startTimeText +":00", selectDay.getText().toString()+" "+endTimeText +":59");
                } else {
                	mToast.setText(R.string.selectDate_dateTip1);
    				mToast.show();
                }
            } else {
            	mToast.setText(R.string.selectDate_dateTip2);
    			mToast.show();
            }
	    } catch (ParseException e) {
            // On a parse failure nothing is sent and no dialog is shown.
            e.printStackTrace();
	    }
	}

	/**
	 * Adds a titled car marker at a fixed position and keeps it in InfoWMarker, which
	 * onMarkerClick and onMapClick check.
	 */
	private void addMarkersToMap() {
		//adds the marker to the map 添加marker到map
        InfoWMarker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(22.678233, 113.892063))
                .title("粤B123456")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_0))
                .anchor(0.5f, 0.5f));
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		// The snippet is set on the clicked marker, not on InfoWMarker; returning false leaves the
		// default click handling to the map.
		if(InfoWMarker == null || !InfoWMarker.isInfoWindowShown())
	    {
	        marker.setSnippet("状态：设防;时间：2014-03-21 00:00:00;地址：示例地址"); 
	    }
		return false;
	}
	
	@Override
	public void onMapClick(LatLng latLng) {
		// Tapping the map hides InfoWMarker's info window when it is open.
		if (InfoWMarker != null && InfoWMarker.isInfoWindowShown()) {
            InfoWMarker.hideInfoWindow();
        }
	}
	
	@Override
	public View getInfoContents(Marker marker) {  
        return null;  
    }
	
	@Override  
    public View getInfoWindow(Marker marker) {  
		// Inflates a new window layout for each call and lets render fill it before returning it.
		View infoWindow = getActivity().getLayoutInflater().inflate(
                R.layout.custom_info_window, null);
        render(marker, infoWindow);  //InfoWindow内容
        return infoWindow;  
    }
	    
    public void render(Marker marker, View view) {  
	}

    @Override
	public void onClick(View v) {
	}

    private Handler handler;	//用于历史轨迹线程
    private Runnable historyPlay = null;	//历史轨迹播放线程
    /**
     * Static, so every instance of this fragment shares the zoom; it stays 0 until the first
     * camera change.
     */
    private static float curZoom;
    
    
	@Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location updates; activate starts them again only when no manager exists.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Drops queued playback frames and the pending history answer with the screen.
        handler.removeCallbacksAndMessages(null);
        glob.tbitPt.setHistoryListener(null);
    }

	@Override
	public void onLocationChanged(Location location) {
		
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
		if (mListener != null && aLocation != null) {
			mListener.onLocationChanged(aLocation);// 显示系统位置
		}
	}

	/**
	 * Keeps the listener that onLocationChanged passes AMap fixes to, and starts network location
	 * updates only when no manager exists. deactivate clears both and nulls the manager, so a
	 * later activate starts again.
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(getActivity());
			// 参数依次为定位provider、最短时间间隔(毫秒)、距离间隔(米)、定位监听者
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
		mAMapLocationManager = null;
	}

	
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		LogUtil.getInstance().info(TAG, "--onCameraChange" + cameraPosition.zoom);
		// Updated on every camera move, including those started by playback, so each frame reuses
		// the zoom last set.
		curZoom = cameraPosition.zoom;	
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		
	}

	/**
	 * Puts the screen back to its initial state: stops playback, resets index, clears the
	 * overlays, hides both playback buttons, sets the day back to today and recentres on the
	 * current car. The start and end times keep their values.
	 */
	public void updateUI() {
		handler.removeCallbacks(historyPlay);
	   	index = 1;
    	aMap.clear();
    	ImageButtonHistoryPlay.setVisibility(View.GONE);
    	ImageButtonHistoryStop.setVisibility(View.GONE);
    	
		date = new Date();
		calendar.setTime(date);
		selectDay.setText(format.format(date));
		
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(glob.curCar.getPos().getLa(), glob.curCar.getPos().getLo()), 15));
	}
}
