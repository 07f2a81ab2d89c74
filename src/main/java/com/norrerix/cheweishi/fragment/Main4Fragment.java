/*
 * Builds a settings page that reads and writes four alarm switches for the current car, a push
 * switch kept on the server, and three local switches stored in the "UserInfo" shared preferences.
 * Network calls run on plain worker threads, which pack their results into a Bundle and send it to
 * the handler created in onCreateView; the message code tells the handler which reply it is (0
 * update check, 1 alarm read, 2 alarm write, 3 push write). The myAlarmStatus object is shared:
 * reads copy the server values into it, button clicks change one field, and a write sends the
 * whole object. Host activities supply logout and tracking through the two listener interfaces
 * taken in onAttach.
 */
package com.norrerix.cheweishi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrerix.cheweishi.OfflineInstructionsActivity;
import com.norrerix.cheweishi.R;
import com.norrerix.cheweishi.TbitApplication;
import com.norrerix.cheweishi.UpdateManager;
import com.norrerix.cheweishi.Web_Activity;
import com.norrerix.cheweishi.bean.AlarmStatus;
import com.norrerix.cheweishi.bean.Response;
import com.norrerix.cheweishi.push.PushReceiver;
import com.norrerix.cheweishi.util.LogUtil;
import com.norrerix.cheweishi.widgets.CustomDialog;
import com.norrerix.cheweishi.widgets.CustomProgressDialog;

public class Main4Fragment extends Fragment {
	private static final String TAG = Main4Fragment.class.getSimpleName();
	/**
	 * Public, and set in onCreateView; every worker in this class posts its result here with one
	 * of the codes 0 to 3.
	 */
	public Handler handler;

	/**
	 * Made anew on each update-check click and dismissed by the handler's code 0 branch.
	 */
	private CustomProgressDialog progressDialog = null;
	private UpdateManager manager;
	// 定义控件
	private ImageButton about, logout, update;
	private RelativeLayout rlMoreSettings;// 更多设置
	private ImageButton pulsatorON, pulsatorOFF, outageON, outageOFF, lowON,
			lowOFF, overspeedON, overspeedOFF, mapON, mapOFF, trackON,
			trackOFF, voiceON, voiceOFF, pushON, pushOFF;
	private TextView tel;
	private Button afterSales;
	private View view;
	// 告警状态
	private AlarmStatus myAlarmStatus;

	/**
	 * Application object cast from the activity's context; its curCar gives the car id and its
	 * tbitPt makes the server calls.
	 */
	private TbitApplication glob;

	// 界面UI变化
	private LinearLayout headLoading;
	private TextView loadingText;
	private ImageView reload;
	private ProgressBar progressBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.setting,
				null);
		glob = (TbitApplication) getActivity().getApplicationContext();
		// Reassigns the preferences held by the application, so every read and write of mapOn,
		// monitorOn, messageVoiceOn and pushState below goes to the UserInfo file.
		glob.sp = getActivity().getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
		// 进行页面控件初始化
		initView();

		// Carries only the car id until the first successful read copies the four alarm values in.
		myAlarmStatus = new AlarmStatus();
		myAlarmStatus.setCarId(glob.curCar.getCarID());
		manager = new UpdateManager(getActivity());

		// Created in onCreateView on the main thread, so handleMessage runs on the UI thread. It
		// must be assigned before any worker thread starts, because the workers call
		// handler.sendMessage. Its toasts use the application, as an answer can come after the page
		// has left its activity.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				Bundle b = msg.getData();
				// Code 0 is the reply of checkUpdateThread: when checkUpdate returned true the
				// manager's notice dialog opens, otherwise a toast says the version is current.
				if (msg.what == 0) {
					progressDialog.dismiss();
					boolean result = b.getBoolean("result");
					if (result) {
						// 弹出提醒更新的对话框
						manager.showNoticeDialog();
					} else {
						Toast.makeText(glob,
								R.string.set_isNewestVesion, Toast.LENGTH_SHORT)
								.show();
					}
				}

				// Each alarm has an ON/OFF button pair, and only one of each pair is made visible.
				// Both are hidden first, so an earlier answer leaves none on. A value of 1 means
				// enabled, and any other value shows OFF.
				if (msg.what == 1) {
					if (b.getBoolean("res")) {
						clearAlarmStatus();
						// On success the whole header is hidden, which also hides its progress bar
						// and retry icon.
						headLoading.setVisibility(View.GONE);
						int low = b.getInt("low");
						if (low == 1) {
							lowON.setVisibility(View.VISIBLE);
						} else {
							lowOFF.setVisibility(View.VISIBLE);
						}

						int off = b.getInt("off");
						if (off == 1) {
							outageON.setVisibility(View.VISIBLE);
						} else {
							outageOFF.setVisibility(View.VISIBLE);
						}

						int vib = b.getInt("vib");
						if (vib == 1) {
							pulsatorON.setVisibility(View.VISIBLE);
						} else {
							pulsatorOFF.setVisibility(View.VISIBLE);
						}

						int speed = b.getInt("speed");
						if (speed == 1) {
							overspeedON.setVisibility(View.VISIBLE);
						} else {
							overspeedOFF.setVisibility(View.VISIBLE);
						}

					} else {
						// The retry control sits in the header, which a refetch from updateUI
						// finds hidden.
						headLoading.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
						reload.setVisibility(View.VISIBLE);
						loadingText.setText("获取失败");
					}
				}

				// After every write, whether it succeeded or not, the alarms are read again, so
				// the buttons show the server's values rather than the requested ones.
				if (msg.what == 2) {
					if (b.getBoolean("res")) {
						Toast.makeText(glob, "设置成功",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(glob, "设置失败",
								Toast.LENGTH_SHORT).show();
					}
					beforeGetAlarm();
				} else if (msg.what == 3) {
					// On success the requested state is stored under pushState and its button
					// shown; on failure the opposite button is shown, which brings back the one
					// the user pressed. For example, pressing pushON requests false, and a failed
					// reply calls setPushState(true), so pushON reappears.
					if (b.getBoolean("res")) {
						glob.sp.edit()
								.putBoolean("pushState",
										b.getBoolean("state")).commit();
						System.out.println("push : "
								+ glob.sp.getBoolean("pushState", true));
						
						setPushState(b.getBoolean("state"));
						Toast.makeText(glob, "设置成功",
								Toast.LENGTH_SHORT).show();
					} else {
						setPushState(b.getBoolean("state") ? false : true);
						Toast.makeText(glob, "设置失败",
								Toast.LENGTH_SHORT).show();
					}
				}
			}

		};

		// All eight alarm buttons stay hidden until the first read answers; only the header shows
		// meanwhile.
		clearAlarmStatus();

		// 获取告警状态，更新UI
		loadingText.setText("正在获取告警状态中...");
		progressBar.setVisibility(View.VISIBLE);
		reload.setVisibility(View.GONE);
		new Thread(getAlarmRunnable()).start();

		return view;
	}

	// 准备设置告警参数
	private void beforeSetAlarm() {
		// Callers change one field of myAlarmStatus first. This hides the alarm buttons so no
		// second change can start while the write runs, shows the progress header, and sends the
		// whole object from a worker.
		clearAlarmStatus();
		headLoading.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		loadingText.setText("设置中...");
		reload.setVisibility(View.GONE);
		new Thread(setAlarmRunnable()).start();
	}

	/**
	 * Shows the progress header and reads the alarms again; the retry icon and the code 2 branch
	 * both call it.
	 */
	private void beforeGetAlarm() {
		headLoading.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		loadingText.setText("获取告警参数中...");
		reload.setVisibility(View.GONE);
		new Thread(getAlarmRunnable()).start();
	}

	/**
	 * Builds a worker that calls getAlarm off the UI thread. A null result is reported as res
	 * false; otherwise the four values go into the bundle and are also copied into myAlarmStatus,
	 * so the next write starts from the values just read.
	 */
	private Runnable getAlarmRunnable() {
		return new Runnable() {

			@Override
			public void run() {
				AlarmStatus alarmStatus = glob.tbitPt.getAlarm();
				Message message = new Message();
				message.what = 1;
				Bundle b = new Bundle();

				if (alarmStatus != null) {

					b.putBoolean("res", true);
					b.putInt("low", alarmStatus.getLowAlarm());
					b.putInt("off", alarmStatus.getOffAlarm());
					b.putInt("vib", alarmStatus.getVibAlarm());
					b.putInt("speed", alarmStatus.getSpeedAlarm());

					LogUtil.getInstance().info(
							TAG,
							"--low=" + alarmStatus.getLowAlarm() + " off="
									+ alarmStatus.getOffAlarm() + " vib="
									+ alarmStatus.getVibAlarm() + " speed="
									+ alarmStatus.getSpeedAlarm());
					myAlarmStatus.setLowAlarm(alarmStatus.getLowAlarm());
					myAlarmStatus.setOffAlarm(alarmStatus.getOffAlarm());
					myAlarmStatus.setVibAlarm(alarmStatus.getVibAlarm());
					myAlarmStatus.setSpeedAlarm(alarmStatus.getSpeedAlarm());
				} else {
					b.putBoolean("res", false);
				}
				message.setData(b);

				handler.sendMessage(message);

			}
		};
	}

	/**
	 * Builds a worker that sends myAlarmStatus through setAlarm and reports its boolean result as
	 * code 2; it touches no views.
	 */
	private Runnable setAlarmRunnable() {
		return new Runnable() {

			@Override
			public void run() {
				boolean result = glob.tbitPt.setAlarm(myAlarmStatus);
				Message message = new Message();
				message.what = 2;

				Bundle b = new Bundle();
				System.out.println("result on runnable = " + result);
				b.putBoolean("res", result);

				message.setData(b);
				handler.sendMessage(message);
			}
		};
	}

	/**
	 * Looks up every control in the inflated view and wires its click handler, so view must
	 * already be inflated. The local switches take their state from stored preferences here, while
	 * the alarm buttons wait for the server read.
	 */
	private void initView() {
		rlMoreSettings = (RelativeLayout) view.findViewById(R.id.layout5);
		loadingText = (TextView) view.findViewById(R.id.loadingText);
		progressBar = (ProgressBar) view.findViewById(R.id.ProgressBar01);
		reload = (ImageView) view.findViewById(R.id.reload);
		reload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				beforeGetAlarm();

			}
		});
		reload.setVisibility(View.GONE);

		headLoading = (LinearLayout) view.findViewById(R.id.headLoading);

		tel = (TextView) view.findViewById(R.id.tv_callServiceTel_setting);
		tel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number from R.string.tbitTel, so no
				// call permission is needed.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ getString(R.string.tbitTel)));
				startActivity(intent);
			}
		});

		// Each ON button writes 0 to its field and each OFF button writes 1, then beforeSetAlarm
		// sends the change. For example, pressing lowOFF sets the low alarm to 1; after the write
		// and the re-read, lowON shows if the server returns 1.
		pulsatorON = (ImageButton) view.findViewById(R.id.pulsatorOn);
		pulsatorON.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myAlarmStatus.setVibAlarm(0);
				beforeSetAlarm();

			}
		});

		pulsatorOFF = (ImageButton) view.findViewById(R.id.pulsatorOff);
		pulsatorOFF.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myAlarmStatus.setVibAlarm(1);
				beforeSetAlarm();

			}
		});

		outageOFF = (ImageButton) view.findViewById(R.id.outageOff);
		outageOFF.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myAlarmStatus.setOffAlarm(1);
				beforeSetAlarm();

			}
		});

		outageON = (ImageButton) view.findViewById(R.id.outageOn);
		outageON.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myAlarmStatus.setOffAlarm(0);
				beforeSetAlarm();
			}
		});

		lowOFF = (ImageButton) view.findViewById(R.id.lowOff);
		lowOFF.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myAlarmStatus.setLowAlarm(1);
				beforeSetAlarm();

			}
		});

		lowON = (ImageButton) view.findViewById(R.id.lowOn);
		lowON.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myAlarmStatus.setLowAlarm(0);
				beforeSetAlarm();

			}
		});

		overspeedOFF = (ImageButton) view.findViewById(R.id.overspeedOff);
		overspeedOFF.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myAlarmStatus.setSpeedAlarm(1);
				beforeSetAlarm();

			}
		});

		overspeedON = (ImageButton) view.findViewById(R.id.overspeedOn);
		overspeedON.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myAlarmStatus.setSpeedAlarm(0);
				beforeSetAlarm();

			}
		});

		// 息屏设置
		mapOFF = (ImageButton) view.findViewById(R.id.mapOff);
		// Keep-screen-on switch: stored as mapOn and applied to the host window's flag at once;
		// pressing OFF turns it on.
		mapOFF.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				glob.sp.edit().putBoolean("mapOn", true).commit();
				mapOFF.setVisibility(View.GONE);
				mapON.setVisibility(View.VISIBLE);
				getActivity().getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				LogUtil.getInstance().info(TAG, "--mapOn打开");
			}
		});

		mapON = (ImageButton) view.findViewById(R.id.mapOn);
		mapON.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				glob.sp.edit().putBoolean("mapOn", false).commit();
				mapON.setVisibility(View.GONE);
				mapOFF.setVisibility(View.VISIBLE);
				getActivity().getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				LogUtil.getInstance().info(TAG, "--mapOn关闭");
			}
		});

		// mapOn defaults to false, so a first run shows the OFF button. Only the buttons are set
		// here; the window flag changes only on a click.
		if (glob.sp.getBoolean("mapOn", false)) {
			mapOFF.setVisibility(View.GONE);
			mapON.setVisibility(View.VISIBLE);

		} else {
			mapON.setVisibility(View.GONE);
			mapOFF.setVisibility(View.VISIBLE);
		}

		// 跟踪打开关闭设置
		trackOFF = (ImageButton) view.findViewById(R.id.strackOff);
		// Tracking switch: stored as monitorOn and passed to the host through monitorListener,
		// which onAttach must already have set.
		trackOFF.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				glob.sp.edit().putBoolean("monitorOn", true).commit();
				trackOFF.setVisibility(View.GONE);
				trackON.setVisibility(View.VISIBLE);
				monitorListener.monitor(true);
			}
		});

		trackON = (ImageButton) view.findViewById(R.id.strackOn);
		trackON.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				glob.sp.edit().putBoolean("monitorOn", false).commit();
				trackON.setVisibility(View.GONE);
				trackOFF.setVisibility(View.VISIBLE);
				monitorListener.monitor(false);
			}
		});

		// monitorOn defaults to true, unlike mapOn, so tracking shows as on until it is turned
		// off.
		if (glob.sp.getBoolean("monitorOn", true)) {
			trackOFF.setVisibility(View.GONE);
			trackON.setVisibility(View.VISIBLE);

		} else {
			trackON.setVisibility(View.GONE);
			trackOFF.setVisibility(View.VISIBLE);
		}

		// 消息语音提醒
		voiceOFF = (ImageButton) view.findViewById(R.id.voiceOff);
		voiceOFF.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				glob.sp.edit().putBoolean("messageVoiceOn", true).commit();
				voiceOFF.setVisibility(View.GONE);
				voiceON.setVisibility(View.VISIBLE);
			}
		});

		voiceON = (ImageButton) view.findViewById(R.id.voiceOn);
		voiceON.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				glob.sp.edit().putBoolean("messageVoiceOn", false).commit();
				voiceON.setVisibility(View.GONE);
				voiceOFF.setVisibility(View.VISIBLE);
			}
		});

		// messageVoiceOn also defaults to true; this switch only stores the preference.
		if (glob.sp.getBoolean("messageVoiceOn", true)) {
			voiceOFF.setVisibility(View.GONE);
			voiceON.setVisibility(View.VISIBLE);

		} else {
			voiceON.setVisibility(View.GONE);
			voiceOFF.setVisibility(View.VISIBLE);
		}

		pushOFF = (ImageButton) view.findViewById(R.id.pushOff);
		// Each push button hides both states and then asks the server; the handler's code 3 branch
		// decides which button reappears. pushOFF requests true and pushON requests false.
		pushOFF.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				beforePushSet();
				setPush(true);
			}
		});

		pushON = (ImageButton) view.findViewById(R.id.pushOn);
		pushON.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				beforePushSet();
				setPush(false);
			}
		});

		// pushState, with a default of true, holds the last state the server accepted.
		if (glob.sp.getBoolean("pushState", true)) {
			pushON.setVisibility(View.VISIBLE);
			pushOFF.setVisibility(View.GONE);
		} else {
			pushON.setVisibility(View.GONE);
			pushOFF.setVisibility(View.VISIBLE);
		}


		// 售后网点
		afterSales = (Button) view.findViewById(R.id.btn_afterSales_setting);
		afterSales.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Web_Activity gets its title and page address as the extras title and web_url.
				Intent intent = new Intent(getActivity(), Web_Activity.class);
				intent.putExtra("title", getString(R.string.afterSales));
				intent.putExtra("web_url",
						"http://www.vendor.example/afterSalesBranches.html");
				getActivity().startActivity(intent);
			}
		});
		logout = (ImageButton) view.findViewById(R.id.logoutButton);
		logout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logout is left to the host activity through QuitListener.
				myListener.quit();
			}
		});
		update = (ImageButton) view.findViewById(R.id.versionCheckButton);
		update.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				progressDialog = new CustomProgressDialog(getActivity());
				progressDialog.setMessage(getResources().getString(
						R.string.set_checkForUpdate));
				progressDialog.show();

				new checkUpdateThread().start();

			}
		});
		about = (ImageButton) view.findViewById(R.id.aboutButton);
		about.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				aboutTbit();
			}
		});

		rlMoreSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(),OfflineInstructionsActivity.class));
			}
		});



	}



	/**
	 * Worker for the version check: manager.checkUpdate runs off the UI thread, and its boolean is
	 * sent as code 0 under the key result.
	 */
	class checkUpdateThread extends Thread {
		@Override
		public void run() {
			boolean result = manager.checkUpdate();
			Message msg = new Message();
			msg.what = 0;
			Bundle b = new Bundle();
			b.putBoolean("result", result);
			msg.setData(b);
			handler.sendMessage(msg);
		}

	}

	/**
	 * Hides both push buttons, so neither can be pressed again until the server replies.
	 */
	private void beforePushSet() {
		pushOFF.setVisibility(View.GONE);
		pushON.setVisibility(View.GONE);
	}
	
	/**
	 * Only makes one button visible; it relies on beforePushSet having hidden both.
	 */
	private void setPushState(boolean state) {
		if (state) {
			pushON.setVisibility(View.VISIBLE);
		} else {
			pushOFF.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sends the requested state with PushReceiver.cid from a worker. The state travels in the
	 * bundle beside res, so the handler can show the right button whether the call succeeds or
	 * fails.
	 */
	private void setPush(final boolean state) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Response response = glob.tbitPt.setPushState(
						PushReceiver.cid, state);
				Message message = handler.obtainMessage();
				message.what = 3;
				Bundle bundle = new Bundle();
				bundle.putBoolean("res", response.ret);
				bundle.putBoolean("state", state);
				message.setData(bundle);
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Hides all eight alarm buttons; the code 1 branch then shows one of each pair.
	 */
	private void clearAlarmStatus() {
		pulsatorON.setVisibility(View.GONE);
		pulsatorOFF.setVisibility(View.GONE);

		outageON.setVisibility(View.GONE);
		outageOFF.setVisibility(View.GONE);

		lowON.setVisibility(View.GONE);
		lowOFF.setVisibility(View.GONE);

		overspeedON.setVisibility(View.GONE);
		overspeedOFF.setVisibility(View.GONE);
	}

	// 关于对话框
	private void aboutTbit() {
		// The dialog text joins the name string, the version label, the installed versionName and
		// the version type string.
		final CustomDialog.Builder builder = new CustomDialog.Builder(
				getActivity());
		builder.setTitle("关于")
				.setMessage(
						getString(R.string.about_name)
								+ getString(R.string.about_version)
								+ getPackageInfo(getActivity()).versionName
								+ "\n" + getString(R.string.about_versionType))
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		builder.create().show();

	}

	/**
	 * Both listeners are the host activity itself, set in onAttach.
	 */
	private QuitListener myListener;// 退出监听器
	private MonitorListener monitorListener;// 跟踪监听器

	// 退出监听器接口
	public interface QuitListener {
		public void quit();
	}

	// 跟踪监听器接口
	public interface MonitorListener {
		public void monitor(boolean flag);
	}

	/**
	 * The host activity must implement both QuitListener and MonitorListener; otherwise these
	 * casts throw ClassCastException when the fragment attaches.
	 */
	@Override
	public void onAttach(Activity activity) {
		// 获得宿主的引用
		super.onAttach(activity);
		myListener = (QuitListener) activity;
		monitorListener = (MonitorListener) activity;
	}

	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	public static int getVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	/**
	 * Looks up this app's own package info; any exception is printed and null is returned.
	 * getVersionName and getVersionCode read their field straight from this result.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return pi;
	}

	/**
	 * Switches the page to the id of glob.curCar and reads that car's alarms again, leaving the
	 * header as it is.
	 */
	public void updateUI() {
		myAlarmStatus.setCarId(glob.curCar.getCarID());
		clearAlarmStatus();
		new Thread(getAlarmRunnable()).start();
	}

}
