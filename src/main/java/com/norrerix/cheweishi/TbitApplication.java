/*
 * Holds the app-wide state that activities reach by casting the application context. This covers
 * the tab widgets, the user, the current car and its lookup maps, a preferences handle and the
 * TbitProtocol client that worker threads call. onCreate publishes the instance in the static
 * application field, installs the crash handler, and creates the user and the protocol client, so
 * tbitPt exists before any activity runs.
 */
package com.norrerix.cheweishi;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.norrerix.cheweishi.bean.Car;
import com.norrerix.cheweishi.bean.Notice;
import com.norrerix.cheweishi.bean.Position;
import com.norrerix.cheweishi.bean.TelFare;
import com.norrerix.cheweishi.bean.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class TbitApplication extends Application {
	static public TabHost tab;
	
	public RadioButton firstTab; 
	
	public RadioButton controlTab; 
	
	public RadioButton mapTab; 
	
	public RadioButton historyTab; 
	
	public RadioButton settingTab; 
	
	static public TbitApplication getApplication(){
		return application;
	}
	/**
	 * Set in onCreate, so getApplication returns null before that point.
	 */
	static public TbitApplication application;
	
	public Position[] history=null;
	
	public Position[] realTimeAlarms=null;
	
	public boolean isLock;
	
	public User user;
	
	//当前车辆
	public Car curCar;
	
	public int carId=0;
	
	//根据车辆ID获取车辆信息车辆
	public Map<Integer,Car> carMap=new LinkedHashMap<Integer,Car>();
	
	//用户所有车
	public List<Car> cars= new ArrayList<Car>();
	
	//查询车辆选择已经输入的
	public String selectCarTitle;
	
	//根据车牌号获取车id
	public Map<String,Integer> carNOIdMap=new LinkedHashMap<String,Integer>();
	
	//账户中心的数据库
	public SharedPreferences sp;
	
	public TelFare[] telFares;
	
	//公告通知消息
	public List<Notice> noticeList = new ArrayList<Notice>();
	
	/**
	 * Returns the "UserInfo" preferences, the same file NoticeActivity opens. If onCreate has not
	 * yet set application, the method constructs an instance itself first.
	 */
	public static SharedPreferences getSP(){
		if (application==null) {
			System.out.println("aa");
			application=new TbitApplication();
		}
		System.out.println(application);
		SharedPreferences sp = application.getSharedPreferences("UserInfo", MODE_PRIVATE);
		System.out.println(sp);
		return sp;
	}
	
	
	public TbitProtocol tbitPt;
	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		CrashHandler crashHandler=CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		user = new User();
		tbitPt = new TbitProtocol(this);
	}
}
