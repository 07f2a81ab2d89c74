/*
 * Hosts the main screen: a sliding menu with left, right and centre fragments, plus background
 * jobs that talk to the server through glob.tbitPt. One thread syncs online state every minute and
 * then updates the left fragment, another polls for user messages every 15 seconds, and a one-shot
 * thread queries SIM balances for the cars. Each posts to a UI-thread handler that plays a sound
 * and keeps the latest 30 messages, or warns about balances of 10 or less. The polling loops run
 * until onDestroy clears isAlive, and fragments call back in through the listener methods for car
 * choice, messages, logout and monitor mode.
 */
package com.norrerix.cheweishi.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.norrerix.cheweishi.LoginActivity;
import com.norrerix.cheweishi.R;
import com.norrerix.cheweishi.TbitApplication;
import com.norrerix.cheweishi.bean.TelFare;
import com.norrerix.cheweishi.util.LogUtil;
import com.norrerix.cheweishi.util.PhoneFilter;
import com.norrerix.cheweishi.util.SlidingMenu;
import com.norrerix.cheweishi.widgets.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SlidingActivity extends FragmentActivity implements
        Main1Fragment.MyListener, LeftFragment.carOnClickListener,
        Main3Fragment.MessageListener, Main4Fragment.QuitListener,
        Main4Fragment.MonitorListener {

    private static final String TAG = SlidingActivity.class.getSimpleName();
    SlidingMenu mSlidingMenu;
    LeftFragment leftFragment;
    RightFragment rightFragment;
    /**
     * Centre fragment, kept so carClick can refresh it after the current car changes.
     */
    SlidingMenuActivity_new slidingMenuFragment;
    Main3Fragment messageFragment;
    private final int MIN_CLICK_DELAY_TIME = 500;// 两次点击的间隔

    TbitApplication glob;

    private Handler handler;

    private Runnable getOnlineRunnable = null, getMessageRunnable = null,
            getPushRunnable = null, getTelFare = null;
    /**
     * Parallel to timeList: entry i of each describes the same message, and both are trimmed
     * together.
     */
    private LinkedList<String> messageList = new LinkedList<String>();

    private LinkedList<String> timeList = new LinkedList<String>();

    /**
     * Time of the last back press that showed the logout hint; 0 means none yet.
     */
    private long exitTimeMillis = 0;

    /**
     * Volatile because the polling threads read it while onDestroy writes it on the UI thread.
     */
    private volatile boolean isAlive = true;

    private boolean isValidating;

    private MediaPlayer mMediaPlayer;

    /**
     * Result of the balance query, also stored in glob.telFares where the car information page
     * reads it.
     */
    private TelFare[] telFares = null;
    /**
     * Indexed like glob.cars; an entry is set only for a car whose SIM went into the query, the
     * rest stay null.
     */
    private String machineNO[] = null;

    /**
     * Time of the last accepted show() call, for the 500 ms debounce.
     */
    private long lastClickTime = 0;

    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.getInstance().info(TAG, "--oncreate");
        // init() builds every fragment anew, so the ones the manager saved are not restored: they
        // would stand beside the new pages under the same tags.
        super.onCreate(null);
        setContentView(R.layout.main_sliding);
        glob = (TbitApplication) getApplicationContext();
        // Stored on the application before init and the threads run; the handler reads
        // messageVoiceOn from it.
        glob.sp = getSharedPreferences("UserInfo", MODE_PRIVATE);

        init();

        // 推送
        PushManager.getInstance().initialize(
                this.getApplicationContext());

        mMediaPlayer = MediaPlayer
                .create(SlidingActivity.this, R.raw.msg);
        try {
            mMediaPlayer.prepare();// 准备工作
        } catch (Exception e) {

        }

        // 新消息提示语音人

        handler = new Handler() {
            // Runs on the UI thread: what 0 carries a polled message string, what 1 a boolean send
            // result, and what 2 signals that the balance query finished.
            public void handleMessage(Message msg) {
                Bundle b = msg.getData();
                // 推送
                if (msg.what == 0) {
                    String result = b.getString("result");
                    // The poller posts every 15 seconds even when nothing is new, so a null result
                    // is dropped here.
                    if (result != null) {
                        if (glob.sp.getBoolean("messageVoiceOn", true) && mMediaPlayer != null) {
                            mMediaPlayer.start();// 进行播放声音

                        }
                        Toast.makeText(SlidingActivity.this, result,
                                Toast.LENGTH_LONG).show();
                        messageList.add(result);
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm");
                        timeList.add(sdf.format(new Date()));
                        // Caps history at 30: the 31st message drops the oldest message and its
                        // time together so the indices stay aligned.
                        if (messageList.size() > 30) {
                            messageList.removeFirst();
                            timeList.removeFirst();
                        }
                        getMessage();

                        // Looked up by tag each time, so only a currently attached message page is
                        // told to refresh.
                        messageFragment = (Main3Fragment) getSupportFragmentManager()
                                .findFragmentByTag("page3");
                        LogUtil.getInstance().info(
                                TAG,
                                "--messageFragment = "
                                        + messageFragment);
                        if (messageFragment != null) {
                            messageFragment.updateList();
                            LogUtil.getInstance().info(
                                    TAG,
                                    "--messagefragment.updatelist");
                        }
                    }
                } else if (msg.what == 1) {
                    boolean result = b.getBoolean("result");
                    if (result) {
                        Toast.makeText(SlidingActivity.this,
                                R.string.carMain_pSendSuccess, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(SlidingActivity.this,
                                R.string.carMain_pSendFail, Toast.LENGTH_LONG)
                                .show();
                    }
                } else if (msg.what == 2) {
                    remindUser();
                }
            };

        };

        // 开启在线状态刷新线程
        getOnlineRunnable = new Runnable() {
            public void run() {
                // Each pass syncs online state, waits a minute, then tells the left fragment;
                // isAlive is checked only here, so a pass already sleeping still calls newState
                // after onDestroy.
                while (isAlive) {
                    glob.tbitPt.C_getOnlineSyn();
                    SystemClock.sleep(60 * 1000);
                    leftFragment.newState();
                }
            };
        };
        new Thread(getOnlineRunnable).start();

        // 开启推送消息线程
        getMessageRunnable = new Runnable() {
            public void run() {
                while (isAlive) {
                    // Sent even when null; the handler ignores a null result.
                    String messages = glob.tbitPt.getUserMessage();
                    Message msg = new Message();
                    msg.what = 0;
                    Bundle b = new Bundle();
                    b.putString("result", messages);
                    msg.setData(b);
                    handler.sendMessage(msg);
                    // 发送睡眠，等待下次响应
                    SystemClock.sleep(15 * 1000);
                }
            };
        };

        new Thread(getMessageRunnable).start();

        // 获取话费余额信息
        getTelFare = new Runnable() {

            @Override
            public void run() {
                // Runs once, not in a loop; with no cars nothing is posted and no reminder
                // appears.
                if (isAlive) {
                    if (glob.cars != null && glob.cars.size() != 0) {
                        // Sized to the car list so index i here matches glob.cars index i in
                        // remindUser.
                        machineNO = new String[glob.cars.size()];
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < glob.cars.size(); i++) {
                            String phone = glob.cars.get(i).getSimNO().trim();
                            // Only 11-digit numbers with no '*' that pass PhoneFilter.mobileFilter
                            // are queried, sent as one comma-separated string.
                            if (!TextUtils.isEmpty(phone) && !phone.equals("******") && !phone.contains("*")
                                    && phone.length() == 11 && PhoneFilter.mobileFilter(phone)) {
                                if (builder.length() != 0) {
                                    builder.append(",");
                                }
                                builder.append(phone);
                                // Marks car i as queried; remindUser pairs balance rows only with
                                // non-null entries.
                                machineNO[i] = glob.cars.get(i).getMachineNO();
                            }
                        }
                        Log.i(TAG, "--builder--" + builder.toString());
                        // One query for the joined list, e.g. accepted SIMs A and B are sent as
                        // "A,B".
                        telFares = glob.tbitPt.getTelFare(builder.toString());
                        // Published on the application so the car information page can match
                        // balances to the current car's SIM.
                        glob.telFares = telFares;
                        Log.i(TAG, "run: " + telFares);
                        Message msg = Message.obtain();
                        msg.what = 2;
                        // Hands off to the UI thread, since remindUser builds a dialog.
                        handler.sendMessage(msg);
                    }
                }
            }
        };

        new Thread(getTelFare).start();
    }


    /**
     * 提示用户余额
     */
    private void remindUser() {
        // The balance thread writes telFares before posting message 2, so it is set when this runs
        // from that message.
        if (telFares != null && telFares.length >= 1) {
            Log.i(TAG, "--telFares.length=" + telFares.length);
            List<String> temp = new ArrayList<String>();
            StringBuilder message = new StringBuilder("手机号为：");
            for (int i = 0; i < telFares.length; i++) {
                double fare = telFares[i].getBalance();
                String phone = telFares[i].getPhone();
                Log.i(TAG, "--查询的fare为：" + fare + "--手机号为：" + phone);
                // Only balances of 10 or less make a row: with fares 5.0 and 20.0, only the 5.0
                // one does.
                if (fare > 10) {
                    continue;
                }
                message.append(phone);
                if (i != telFares.length -1) {
                    message.append(",");
                }
                // The row takes the machine number of the queried car whose SIM is its phone.
                String machine = null;
                // Stops at the first queried car whose trimmed SIM equals the phone; if none does,
                // machine stays null and the row starts with "null".
                for (int j = 0; j < machineNO.length && machine == null; j++) {
                    if (machineNO[j] != null && phone.trim().equals(glob.cars.get(j).getSimNO().trim())) {
                        machine = machineNO[j];
                    }
                }
                // Row format is machine,phone,balance, e.g. "M1,P1,5.0", one string per device.
                temp.add(machine + "," + phone + "," + fare);
            }

            message.append("的余额已小于10元，为了您的正常使用，请尽快充值。");

            LogUtil.getInstance().info(
                    TAG,
                    "--temp.size() = " + temp.size());
            // With no low balances no dialog is shown at all.
            if (temp.size() >= 1) {
                final String[] items = new String[temp.size()];
                for (int i = 0; i < temp.size(); i++) {
                    items[i] = temp.get(i);
                }
                // 提示用户
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setTitle("余额提醒")
                        .setMessage("当前账号存在余额不足10元的设备，点击确定查看详情。")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // 新建intent
                                        Intent intent = new Intent(SlidingActivity.this,
                                                FareDetailActivity.class);
                                        // The detail screen receives the rows as a String array
                                        // under the key telFare.
                                        intent.putExtra("telFare", items);
                                        startActivity(intent);
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                builder.create().show();
            }
        } else {
            Log.i(TAG, "--telFares = null");
        }

    }

    private void init() {
        mSlidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
        mSlidingMenu.setLeftView(getLayoutInflater().inflate(R.layout.left_frame, null));
        mSlidingMenu.setRightView(getLayoutInflater().inflate(R.layout.right_frame, null));
        mSlidingMenu.setCenterView(getLayoutInflater().inflate(R.layout.center_frame, null));
        leftFragment = new LeftFragment();
        rightFragment = new RightFragment();
        FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
        t.replace(R.id.left_frame, leftFragment);
        t.replace(R.id.right_frame, rightFragment);
        slidingMenuFragment = new SlidingMenuActivity_new();
        LogUtil.getInstance().info(TAG, "--init--f1" + slidingMenuFragment);
        // The centre fragment is tagged so it can be found by name; all three replacements commit
        // in one transaction.
        t.replace(R.id.center_frame, slidingMenuFragment, "SlidingMenuActivity_new");
        t.commit();
    }

    private void initListener() {

    }

    public void showLeft() {
        mSlidingMenu.showLeftView();
    }

    public void showRight() {
        mSlidingMenu.showRightView();
    }

    public void show() {
        Log.i(TAG, "show: xxx");
        long current = System.currentTimeMillis();
        // With the last accepted call at 1000 ms, a call at 1300 ms is ignored (300 < 500) and one
        // at 1600 ms opens the menu; lastClickTime moves only on accepted calls, and its start at
        // 0 lets the first call through.
        if (current - lastClickTime > MIN_CLICK_DELAY_TIME) {
            Log.d(TAG, "show: " + (current - lastClickTime));
            lastClickTime = current;
            mSlidingMenu.showLeftView();
        } else {
            Log.d(TAG, "show: less than 500");
        }
    }

    @Override
    public void carClick(int id) {
        mSlidingMenu.showLeftView();
        // Compares by car number; choosing the car already shown moves the menu and refreshes
        // nothing.
        if (!glob.curCar.getCarNO().equals(
                glob.carMap.get(id).getCarNO())) {
            glob.curCar = glob.carMap.get(id);

            // The centre refresh runs half a second later on the UI thread.
            handler.postDelayed(new Runnable() {
                public void run() {
                    slidingMenuFragment.updateMain1Fragment();
                }
            }, 500);
        }
    }

    @Override
    public Map<String, LinkedList<String>> getMessage() {
        // Holds the activity's own lists, not copies, so the caller sees later additions and the
        // 30-entry trimming.
        Map<String, LinkedList<String>> m = new LinkedHashMap<String, LinkedList<String>>();
        m.put("message", messageList);
        m.put("time", timeList);
        return m;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key counts.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Two presses within 3 s log out: a press at 0 s shows the hint, one at 2 s logs out
            // and finishes, and one at 4 s would show the hint again.
            if ((System.currentTimeMillis() - exitTimeMillis) > 3 * 1000) {
                Toast.makeText(this, R.string.SURETOLOGOUT,
                        Toast.LENGTH_SHORT).show();
                exitTimeMillis = System.currentTimeMillis();
            } else {
                glob.tbitPt.C_Logout();
                finish();
            }
        }
        return false;
    }

    public void exit() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage("您是否要注销当前账号？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                glob.tbitPt.C_Logout();
                                Intent intent = new Intent(SlidingActivity.this,
                                        LoginActivity.class);
                                // With CLEAR_TOP and SINGLE_TOP, a LoginActivity already in the
                                // task is reused and the activities above it, this one among them,
                                // are closed.
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        builder.create().show();
    }

    @Override
    public void quit() {
        // Logout from the settings page goes through the same confirmation as exit.
        exit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling loops at their next check; a thread already sleeping finishes its
        // current pass first.
        isAlive = false;
        // The player goes with the screen; a message the loops post after this plays no sound.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void monitor(boolean isMonitor) {
        // Found by tag, so the mode reaches the page1 fragment only while it is attached;
        // otherwise the call is only logged.
        Main1Fragment fragment = (Main1Fragment) this.getSupportFragmentManager()
                .findFragmentByTag("page1");
        if (fragment == null) {
            LogUtil.getInstance()
                    .info(TAG,
                            "--获取fragment为空");
        } else {
            fragment.setMonitorMode(isMonitor);
        }
    }

}
