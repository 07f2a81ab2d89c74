/*
 * Shows the current car of the application object on an AMap 2D map and keeps it updated.
 * onCreateView builds the map, a track line and a car marker, and reads the lock state from the
 * position's status code. It then starts a poll thread that syncs the last position every 15 s
 * and, when it changed, posts message 1 to a handler that moves the marker, extends the track and
 * refreshes the lock icon. getInfoWindow builds the marker's window and starts an address lookup
 * that answers with message 2. updateUI redraws everything for a newly chosen car and starts a
 * fresh poll thread; the host activity must implement MyListener.
 */
package com.norrerix.cheweishi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.capricorn.RayMenu;
import com.norrerix.cheweishi.NoticeActivity;
import com.norrerix.cheweishi.R;
import com.norrerix.cheweishi.SelectPicPopupWindow;
import com.norrerix.cheweishi.TbitApplication;
import com.norrerix.cheweishi.bean.Constant;
import com.norrerix.cheweishi.bean.Position;
import com.norrerix.cheweishi.util.DateUtil;
import com.norrerix.cheweishi.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the map's marker, info window, map click, camera and location-source callbacks, and as
 * the AMap location listener that feeds the blue dot.
 */
public class Main1Fragment extends Fragment implements AMap.OnMarkerClickListener,
        View.OnClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener, LocationSource, AMapLocationListener, AMap.OnCameraChangeListener {
    private static final String TAG = Main1Fragment.class.getSimpleName();
    /**
     * Application object holding the current car, the protocol object tbitPt and the shared
     * preferences; car state here is read through it.
     */
    private TbitApplication glob;
    /**
     * Created inside onCreateView without a looper, so it binds to the thread running onCreateView
     * and handles messages 1 and 2 there, where views and the map may be touched.
     */
    private Handler handler;
    private Runnable getPositionRunnable = null;// 车机上传数据
    private volatile boolean isAlive;// 标识runnable是否在运行
    // The poll thread now running; one that is no longer this thread stops at its next pass.
    private volatile Thread pollThread;
    private HandlerThread handlerThread;
    private View infoWindow;// marker的信息窗口
    private Toast mToast;// 错误提示和成功提示

    private LinearLayout historyControl;// 轨迹回放组件
    private RelativeLayout historyTime;
    private RelativeLayout historyTitle;

    // 标题栏
    private TextView title;// 标题栏
    private ImageView notice;// 通知管理
    private ImageView list;// 列表管理
    private LinearLayout locationTitle;// 定位界面标题栏

    private View view;// 地圖的视图

    // RayMenu 的view
    private ImageView clwz_n;// 车辆位置
    private ImageView sjwz_n;// 手机位置
    private ImageView sfcf_n;// 设防撤防
    private ImageView sf_n;
    private ImageView qhdt_n;// 切换地图
    RayMenu arcMenu;

    private LatLng beforePoint;

    private boolean isPicMap = true;// isPicMap判断地图状态

    private MapView mapView;
    private AMap aMap;

    private Polyline lines;
    private PolylineOptions lineOptions;
    private List<LatLng> points = new ArrayList<LatLng>();
    /**
     * Kept equal to the camera zoom by onCameraChange, so the centring buttons and follow mode
     * keep the user's zoom; it starts at 15 to match the first camera move.
     */
    private float curZoom = 15;

    // 相关变量
    private double lat, lon, la, lo;
    private String gpsTime;
    /**
     * Latest polled position, written on the poll thread just before it posts message 1 and read
     * by the handler for that message.
     */
    private LatLng point;
    private Marker carMarker = null;

    /**
     * When true, the camera follows each new position; it is read from preference monitorOn
     * (default true) and can be changed through setMonitorMode.
     */
    private boolean monitorMode;// 当前模式是监控模式还是定位模式

    private MyListener myListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        LogUtil.getInstance().info(TAG, "--onCreateView");
        view = LayoutInflater.from(getActivity()).inflate(R.layout.location,
                null);

        infoWindow = getActivity().getLayoutInflater().inflate(
                R.layout.custom_info_window, null);
        glob = (TbitApplication) getActivity().getApplicationContext();
        // Shares the UserInfo preferences through the application object; mapOn and monitorOn are
        // read from it below.
        glob.sp = getActivity().getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
        mToast = Toast
                .makeText(getActivity().getApplicationContext(), "", Toast.LENGTH_LONG);
        // Set before the service check, which may turn it off again so that the poll loop started
        // below never runs.
        isAlive = true;
        title = (TextView) view.findViewById(R.id.titleText);
        title.setText(glob.curCar.getCarNO());
        if (glob.curCar.isServiceStatus()) {
            mToast.setText(R.string.MachineStop);
            mToast.show();
            // myListener was set in onAttach, which runs before this view is created.
            myListener.show();
            isAlive = false;
        }
        if (!glob.curCar.isOnline()) {
            mToast.setText(R.string.carMain_carOffLineTips);
            mToast.show();
        }
        // 判断是否允许屏幕休眠
        if (glob.sp.getBoolean("mapOn", false)) {
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        monitorMode = glob.sp.getBoolean("monitorOn", true);
        mapView = (MapView) view.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // Each view made brings its own map; the map of an earlier view stays behind with it.
        aMap = mapView.getMap();
        lon = glob.curCar.getPos().getLng();
        lat = glob.curCar.getPos().getLat();
        // The start point goes in twice so the track begins with two vertices at the car; each
        // later update appends one more.
        points.clear();
        points.add(new LatLng(lat, lon));
        points.add(new LatLng(lat, lon));
        lines = aMap.addPolyline(new PolylineOptions().addAll(points)
                .color(Color.argb(180, 1, 200, 1)));

        // init must run before the lock-state code below, because it creates sfcf_n and the menu.
        init();
        // // 初始化锁车状态
        sfcf_n.setImageResource(R.drawable.icon_sf_n);
        isLock = false;
        // Any colon-separated part equal to 0 marks the car locked: for example 1:0:3 gives isLock
        // true and icon_cf_n, while 1:2 leaves icon_sf_n and isLock false.
        Position p = glob.curCar.getPos();
        String[] stateArray = p.getScode().split(":");
        for (String s : stateArray) {
            if ("0".equals(s)) {
                sfcf_n.setImageResource(R.drawable.icon_cf_n);
                isLock = true;
            }
        }

        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);

        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnCameraChangeListener(this);

        addMarkersToMap();

        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(glob.curCar.getPos().getLat(), glob.curCar.getPos().getLng()), 15));
        System.out.println("zoom = " + aMap.getCameraPosition().zoom);

        // 显示我的定位
        showMyLocation();

        /**
         * 新线程为runnable
         */
        handlerThread = new HandlerThread("threadTag");
        handlerThread.start();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle b = msg.getData();
                // Message 1 repeats the lock-state check for the freshly synced status code, then
                // follows and draws the new point.
                if (msg.what == 1) {
                    // 初始化锁车状态
                    sfcf_n.setImageResource(R.drawable.icon_sf_n);
                    isLock = false;
                    for (String s : glob.curCar.getPos().getScode().split(":")) {
                        Log.i(TAG, "handleMessage: s" + s);
                        if ("0".equals(s)) {
                            sfcf_n.setImageResource(R.drawable.icon_cf_n);
                            isLock = true;
                        }
                    }

                    LogUtil.getInstance().info(TAG, "--此时的monitormode是" + monitorMode);
                    if (monitorMode) {
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(glob.curCar.getPos().getLat(), glob.curCar.getPos().getLng()), curZoom));
                    }
                    // point was set by the poll thread just before it posted this message.
                    carMarker.setPosition(point);
                    points.add(point);
                    lines.setPoints(points);

                    // Hiding and reshowing makes the window get built again by getInfoWindow, so
                    // an open window shows the new time, state and a fresh address lookup.
                    if (carMarker.isInfoWindowShown()) {
                        carMarker.hideInfoWindow();
                        carMarker.showInfoWindow();
                    }
                    aMap.invalidate();
                } else if (msg.what == 2) {
                    // Sent by AddressThread; a null result leaves the address line as it was.
                    String addressName = b.getString("addressName");
                    if (addressName != null) {
                        ((TextView) infoWindow
                                .findViewById(R.id.tv_address_info))
                                .setText("当前位置：" + addressName);
                    }
                } else if (msg.what == 3) {
                    carMarker
                            .setSnippet("状态：设防;时间：2014-03-21 00:00:00;地址：广东省深圳市sdfsdfsd5楼");
                }
            }
        };

        getPositionRunnable = new Runnable() {

            @Override
            public void run() {
                // The loop checks isAlive only once per pass, so after isAlive turns false, or a new
                // poll thread starts, it can still poll once more and exits only when the current
                // 15 s sleep ends.
                while (isAlive && pollThread == Thread.currentThread()) {
                    LogUtil.getInstance().info(TAG, "--get position runnable");
                    // An offline car is not synced; the loop only sleeps and checks again.
                    if (glob.curCar.isOnline()) {
                        // C_LastPositionSyn refreshes glob.curCar's position, which is read right
                        // after.
                        glob.tbitPt.C_LastPositionSyn();
                        Position p = glob.curCar.getPos();
                        // While gpsTime is still null, an online car always causes one post; after
                        // that, a post needs a new latitude, longitude or GPS time.
                        if (la != p.getLat() || lo != p.getLng() || !p.getGpstime().equals(gpsTime)) {
                            la = p.getLat();
                            lo = p.getLng();
                            gpsTime = p.getGpstime();
                            // 先保存以前的点
                            beforePoint = point;
                            // 获取最新的点
                            point = new LatLng(la, lo);
                            // Drawing is left to the handler, since the views and map belong to
                            // the thread that made them.
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }

                    SystemClock.sleep(15000);
                }
            }
        };
        // pollThread is set before start so that the new thread passes its own identity check on
        // its first pass.
        pollThread = new Thread(getPositionRunnable);
        pollThread.start();
        // 默认点击一次menu
        arcMenu.performClick();
        return view;
    }

    /**
     * Builds the menu items in code, wires each one to its action and hides the history-playback
     * views; it needs view to be inflated already.
     */
    private void init() {
        clwz_n = new ImageView(getActivity());
        clwz_n.setImageResource(R.drawable.icon_clwz_n);
        sjwz_n = new ImageView(getActivity());
        sjwz_n.setImageResource(R.drawable.icon_sjwz_n);
        sfcf_n = new ImageView(getActivity());
        sfcf_n.setImageResource(R.drawable.icon_cf_n);

        sf_n = new ImageView(getActivity());
        sf_n.setImageResource(R.drawable.icon_sf_n);

        qhdt_n = new ImageView(getActivity());
        qhdt_n.setImageResource(R.drawable.icon_qhdt_n);

        arcMenu = (RayMenu) view.findViewById(R.id.arc_menu);
        arcMenu.addItem(clwz_n, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Centres on the car at the current zoom rather than at a fixed 15.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(glob.curCar.getPos().getLat(), glob.curCar.getPos().getLng()), curZoom));
            }
        });
        arcMenu.addItem(sjwz_n, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getMyLocation stays null until the location source has delivered a fix.
                Location l = aMap.getMyLocation();
                // 尚未取得手机定位时不移动地图
                if (l == null) {
                    return;
                }
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(l.getLatitude(), l.getLongitude()), curZoom));
            }
        });

        arcMenu.addItem(sfcf_n, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isLock picks the command: a locked car gets C_CF, otherwise C_SF. The toast
                // depends only on the online state and appears as soon as the call returns.
                if (isLock) {
                    if (glob.curCar.isOnline()) {
                        glob.tbitPt.C_CF();
                        mToast.setText(R.string.carMain_CFSuccess);
                        mToast.show();
                    } else {
                        mToast.setText(R.string.carMain_CFFail);
                        mToast.show();
                    }
                } else {
                    if (glob.curCar.isOnline()) {
                        glob.tbitPt.C_SF();
                        mToast.setText(R.string.carMain_SFSuccess);
                        mToast.show();
                    } else {
                        mToast.setText(R.string.carMain_SFFail);
                        mToast.show();
                    }
                }
            }
        });

        arcMenu.addItem(qhdt_n, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("qie huan di tu " + aMap.getMapType()
                        + "   12");
                // isPicMap tracks the map type, so each tap alternates between normal and
                // satellite.
                if (isPicMap) {
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                    isPicMap = false;
                } else {
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                    isPicMap = true;
                }
            }
        });

        notice = (ImageView) view.findViewById(R.id.notice);
        notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(getActivity(), NoticeActivity.class);
                getActivity().startActivity(i);
            }
        });
        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), SelectPicPopupWindow.class));
            }
        });
        list = (ImageView) view.findViewById(R.id.list);
        list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "show:onClick: ");
                // Hands the request to the host activity through MyListener.
                myListener.show();
            }
        });
        locationTitle = (LinearLayout) view
                .findViewById(R.id.ll_locationTitle_location);
        historyTitle = (RelativeLayout) view
                .findViewById(R.id.rl_historyTitle_location);
        historyTime = (RelativeLayout) view
                .findViewById(R.id.rl_setHistoryTime_location);
        historyControl = (LinearLayout) view
                .findViewById(R.id.ll_controlTrackLine_location);
        // The history-playback parts start hidden; changeToHistory shows them.
        historyControl.setVisibility(View.GONE);
        historyTime.setVisibility(View.GONE);
        historyTitle.setVisibility(View.GONE);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Called as the camera moves, so curZoom follows pinch and button zooms alike.
        curZoom = cameraPosition.zoom;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Because of this cast, a host activity that does not implement MyListener fails at attach
        // time with ClassCastException.
        myListener = (MyListener) activity;
    }

    /**
     * Callback into the host activity, used when the device reports a service stop and when the
     * list button is tapped.
     */
    public interface MyListener {
        public void show();
    }

    private void addMarkersToMap() {// 添加小车
        // Replaces carMarker on each call; updateUI clears the map first, so one car marker
        // remains. The anchor 0.5, 0.5 centres the icon on the position.
        carMarker = aMap.addMarker(new MarkerOptions()
                .position(
                        new LatLng(glob.curCar.getPos().getLat(), glob.curCar
                                .getPos().getLng())).title("粤B123456")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_0))
                .anchor(0.5f, 0.5f));
    }

    /**
     * Makes this fragment the map's location source, so the map calls activate and deactivate and
     * shows the blue dot fed through onLocationChanged.
     */
    private void showMyLocation() {
        aMap.setLocationSource(this);// 设置定位资源
        aMap.setMyLocationEnabled(true);// 设置显示定位按钮并可触发，默认false
        // 去除使用高德地图自带的定位按钮，改用自定义的。
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    // function for amap
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!carMarker.isInfoWindowShown()) {

        }
        // 返回false，说明也会显示一个带有标题的小气泡，为true时不显示小气泡
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping anywhere on the map closes an open car window.
        if (carMarker.isInfoWindowShown()) {// 收起infowindow
            carMarker.hideInfoWindow();
        }
    }

    @Override
    public View getInfoContents(Marker arg0) {
        return null;
    }

    /**
     * Looks up the address of the current position off the main thread and hands it to the handler
     * as message 2 under the key addressName.
     */
    class AddressThread extends Thread {

        @Override
        public void run() {

            Position p = glob.curCar.getPos();
            // Longitude goes first, then latitude, both taken from getLo and getLa as strings.
            String address = glob.tbitPt.getAddress(String.valueOf(p.getLo()), String.valueOf(p.getLa()));
            Message msg = new Message();
            msg.what = 2;
            Bundle b = new Bundle();
            b.putString("addressName", address);
            msg.setData(b);
            handler.sendMessage(msg);
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new lookup thread starts each time the window is built, including the rebuild after
        // each position update.
        new AddressThread().start();
        Position p = glob.curCar.getPos();
        LogUtil.getInstance().info(TAG, "--getInfoWindow p=" + p.getGpstime() + "--" + p.getPointed() + "--" + p.getStopTime() + "--" + p.getScode());
        StringBuilder stateString = new StringBuilder();
        String[] stateArray = p.getScode().split(":");
        // Parts after the first are indexes into CAR_STATUS, joined with commas: 0:2:5 shows
        // CAR_STATUS[2],CAR_STATUS[5]. An index past the array shows 未知, and a code without a
        // colon is shown as it is.
        if (stateArray.length > 1) {
            for (int i = 1; i < stateArray.length; i++) {
                try {
                    stateString.append(Constant.CAR_STATUS[Integer
                            .parseInt(stateArray[i])]);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    stateString.append("未知");
                }
                if (i != stateArray.length - 1) {
                    stateString.append(",");
                }
            }
        } else {
            stateString.append(p.getScode());
        }
        System.out.println(stateArray);
        ((TextView) (infoWindow.findViewById(R.id.tv_sim_info)))
                .setText("车牌号码：" + glob.curCar.getCarNO());
        ((TextView) (infoWindow.findViewById(R.id.tv_state_info)))
                .setText("设备状态：" + stateString.toString());
        ((TextView) (infoWindow.findViewById(R.id.tv_time_info)))
                .setText("定位时间：" + p.getGpstime());

        // A positive stop time is shown in days, hours, minutes and seconds from DateUtil, with
        // zero units skipped: d=0, h=1, m=0, s=5 shows only the hour and second parts. Otherwise
        // the speed is shown.
        if (p.getStopTime() > 0) {
            Map<String, Integer> map = DateUtil.getDHMSByTime(p.getStopTime());
            StringBuilder dateTime = new StringBuilder("");
            if (map.get("d") != 0) {
                dateTime.append(map.get("d"))
                        .append(getResources().getString(R.string.mapTip_posStopDay));
            }
            if (map.get("h") != 0) {
                dateTime.append(map.get("h")).append(getResources().getString(R.string.mapTip_posStopHour));
            }
            if (map.get("m") != 0) {
                dateTime.append(map.get("m")).append(getResources().getString(R.string.mapTip_posStopMinute));
            }
            if (map.get("s") != 0) {
                dateTime.append(map.get("s")).append(getResources().getString(R.string.mapTip_posStopSecond));
            }
            ((TextView) (infoWindow.findViewById(R.id.tv_speed_info))).setText("停车时长：" + dateTime);
        } else {
            ((TextView) (infoWindow.findViewById(R.id.tv_speed_info)))
                    .setText("车辆速度：" + glob.curCar.getSpeed() + "km/h");
        }

        // 定位方式无法识别时显示未知
        String locateWay = "未知";
        // Any failure while indexing POINTED, such as an out-of-range mode, leaves 未知.
        try {
            locateWay = Constant.POINTED[p.getPointed()];
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) (infoWindow.findViewById(R.id.tv_type_info)))
                .setText("定位方式：" + locateWay);
        ((TextView) (infoWindow.findViewById(R.id.tv_address_info)))
                .setText("当前位置：");
        return infoWindow;
    }

    // function for amap
    @Override
    public void onClick(View v) {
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
        // Location updates stop whenever the fragment is paused; deactivate also drops the
        // manager, so a later activate builds a new one.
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
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String arg0) {
    }

    @Override
    public void onProviderEnabled(String arg0) {
    }

    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        // Fixes are passed on only while activate has supplied a listener.
        if (mListener != null && aLocation != null) {
            mListener.onLocationChanged(aLocation);// 显示系统蓝点

        }
    }

    private OnLocationChangedListener mListener;// 定位监听器
    private LocationManagerProxy mAMapLocationManager;

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        LogUtil.getInstance().info(TAG, "--activate");
        mListener = listener;
        // Only the first activate after a deactivate creates the manager and registers for
        // updates; later calls just swap the listener.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(getActivity());
            // 每隔5秒或移动10米发起一次网络定位请求
            mAMapLocationManager.requestLocationUpdates(
                    LocationProviderProxy.AMapNetwork, 5000, 10, this);
        }
    }

    @Override
    public void deactivate() {
        LogUtil.getInstance().info(TAG, "--deactivate");
        mListener = null;
        if (mAMapLocationManager != null) {
            // Errors while unregistering are printed, and the manager is dropped either way.
            try {
                mAMapLocationManager.removeUpdates(this);
                mAMapLocationManager.destory();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mAMapLocationManager = null;
    }

    /**
     * Switches the screen to the track-playback layout: history parts are shown, and the location
     * title and menu are hidden.
     */
    public void changeToHistory() {
        historyControl.setVisibility(View.VISIBLE);
        historyTime.setVisibility(View.VISIBLE);
        historyTitle.setVisibility(View.VISIBLE);
        locationTitle.setVisibility(View.GONE);
        arcMenu.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The poll loop ends at its next check of isAlive; the activity link is cleared because
        // the activity is leaving.
        isAlive = false;
        myListener = null;
    }

    @Override
    public void onDestroyView() {
        System.out.println("on destory");
        handlerThread.quit();
        super.onDestroyView();
    }

    /**
     * 设置是否处于监控模式
     *
     * @param monitorMode
     */
    // function for Tbit
    public void setMonitorMode(boolean monitorMode) {
        // Read by the handler on the next message 1, so the change takes effect with the next
        // position update.
        this.monitorMode = monitorMode;
    }

    /**
     * updateUI重置Fragment的界面
     */
    // function for Tbit
    public void updateUI() {
        // The location layer is switched off around clear and on again afterwards, with the
        // built-in button kept hidden as in showMyLocation.
        aMap.setMyLocationEnabled(false);
        // Clearing removes the old marker and track line, which are rebuilt below for the current
        // car.
        aMap.clear();
        Log.d(TAG, "updateUI LocationEnabled: " + aMap.isMyLocationEnabled() + " | ButtonEnabled " + aMap.getUiSettings().isMyLocationButtonEnabled());

        // 初始化轨迹
        points.clear();
        // These two writes leave isAlive true; the old poll thread is stopped by replacing
        // pollThread below, and the service check may still turn isAlive off.
        isAlive = false;
        isAlive = true;

        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        title.setText(glob.curCar.getCarNO());
        if (glob.curCar.isServiceStatus()) {
            mToast.setText(R.string.MachineStop);
            mToast.show();
            myListener.show();
            // With isAlive false, the thread started below exits at its first check without
            // polling.
            isAlive = false;
        }
        if (!glob.curCar.isOnline()) {
            mToast.setText(R.string.carMain_carOffLineTips);
            mToast.show();
        }
        // la, lo and gpsTime keep the previous car's values, so the new thread posts its first
        // update only once the synced position or time differs from them.
        lon = glob.curCar.getPos().getLng();
        lat = glob.curCar.getPos().getLat();
        points.add(new LatLng(lat, lon));
        points.add(new LatLng(lat, lon));
        lines = aMap.addPolyline(new PolylineOptions().addAll(points)
                .color(Color.argb(180, 1, 200, 1)));

        // // 初始化锁车状态
        sfcf_n.setImageResource(R.drawable.icon_sf_n);
        isLock = false;
        Position p = glob.curCar.getPos();
        String[] stateArray = p.getScode().split(":");
        for (String s : stateArray) {
            if ("0".equals(s)) {
                sfcf_n.setImageResource(R.drawable.icon_cf_n);
                isLock = true;
            }
        }
        // 重新添加marker
        addMarkersToMap();
        LogUtil.getInstance().info(TAG, "--mamaplocationmanager" + mAMapLocationManager);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(glob.curCar.getPos().getLat(), glob.curCar.getPos().getLng()), 15));

        // 刷新车辆轨迹,地点
        pollThread = new Thread(getPositionRunnable);
        pollThread.start();
        arcMenu.performClick();
    }

    /**
     * True when any part of the status code is 0; it picks the icon and the command the lock
     * button sends.
     */
    private boolean isLock;

}
