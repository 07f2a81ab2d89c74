/*
 * Lets the user send offline instructions to the current car through one of two dialogs, picking
 * the form by device kind. On every resume, two worker threads ask the protocol client whether the
 * car is a K5 and fetch its stored instruction records. Their results come back through MyHandler,
 * which switches to the K5 panel and caches the records. Clicking a setting opens the normal
 * dialog with a fixed key, or on a K5 the K5 dialog prefilled with the cached value. Confirming a
 * dialog starts an AddOfflineIns worker, and its reply is shown as a toast.
 */
package com.norrerix.cheweishi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrerix.cheweishi.bean.OfflineInstruction;
import com.norrerix.cheweishi.util.TbitUtil;
import com.norrerix.cheweishi.widgets.CustomProgressDialog;
import com.norrerix.cheweishi.widgets.K5OfflineInstructionDialog;
import com.norrerix.cheweishi.widgets.OfflineInstructionDialog;

import java.lang.ref.WeakReference;

/**
 * 离线指令Activity
 */
public class OfflineInstructionsActivity extends FragmentActivity implements View.OnClickListener{

    private OfflineInstructionDialog dialog;
    private K5OfflineInstructionDialog k5Dialog;
    /**
     * Message codes for MyHandler. TAG_CHECK switches to the K5 layout, TAG_ADD reports a send
     * result, and TAG_LOAD_RECORD caches records and ends the loading dialog.
     */
    private static final int TAG_CHECK=0;
    private static final int TAG_ADD=1;
    private static final int TAG_LOAD_RECORD=2;
    private TbitApplication glob;
    private TextView textDesc,textUser,textPhone,textVib;
    private TextView textVibcall,textPof,textRecord;
    private TextView textSleept,textXhkj,textDdkj;
    private TextView textNologsms,textUnfoldsms,textKsmode;
    private TextView textOutreboottimes,textReboottimes,textMore,textKqtrace,textGpskg;
    private ImageView imageBack;
    private MyHandler myHandler;
    /**
     * Starts false. Only a TAG_CHECK message sets it, to true, and onClick uses it to choose the
     * K5 or the normal dialog.
     */
    private boolean isK5;
    /**
     * Latest records from the query. Null until TAG_LOAD_RECORD arrives, and also after a null
     * query result.
     */
    private OfflineInstruction[] instructions;
    private LinearLayout llK5,llNormal;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_offline_instructions);
        glob = (TbitApplication) getApplicationContext();
        initView();
        myHandler = new MyHandler(this);
        progressDialog = new CustomProgressDialog(this);

        // Each dialog is built once per activity instance. Its confirm listener runs on the main
        // thread, so the network send is pushed to a worker thread.
        if (dialog==null) {
            dialog = new OfflineInstructionDialog();
            dialog.setPositiveClickListener(new OfflineInstructionDialog.PositiveClickListener() {
                @Override
                public void onPositiveClick(int recordID, int type, int time, String paramName, String paramValue) {
                    if (!TbitUtil.CheckNetwork(OfflineInstructionsActivity.this)) {
                        showToast("网络连接已断开，请检查您的网络");
                    }else {
                        // Dialog values become protocol strings: type 0 becomes "1" and type 1
                        // becomes "2"; time 0 becomes times "1" and any other time becomes "-1".
                        // Example: type 0 with time 3 sends paramType "1" and paramTimes "-1".
                        new Thread(new AddOfflineIns(String.valueOf(glob.curCar.getCarID()), String.valueOf(type+1), String.valueOf(time == 0 ? 1 : -1), paramName, paramValue)).start();
                    }
                }
            });
        }

        if (k5Dialog==null) {
            k5Dialog = new K5OfflineInstructionDialog();
            k5Dialog.setPositiveClickListener(new K5OfflineInstructionDialog.PositiveClickListener() {
                @Override
                public void onPositiveClick(String paramName, String paramValue) {
                    Log.i("ddd", "onPositiveClick: " + paramName + " " + paramValue);
                    if (!TbitUtil.CheckNetwork(OfflineInstructionsActivity.this)) {
                        showToast("网络连接已断开，请检查您的网络");
                    }else {
                        // K5 sends always use param type "2" and times "1", whatever the key.
                        new Thread(new AddOfflineIns(String.valueOf(glob.curCar.getCarID()), "2", "1", paramName, paramValue)).start();
                    }
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume repeats the K5 check and the record query. The progress dialog is dismissed
        // by TAG_LOAD_RECORD, which is sent for every query result, null included.
        if (TbitUtil.CheckNetwork(OfflineInstructionsActivity.this)) {
            new Thread(new CheckIsK5Runnable()).start();//判断是否是K5
            new Thread(new GetRecordRunnable()).start();//获取最新一条记录
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }else {
            showToast("网络连接已断开，请检查您的网络");
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the loading dialog from outliving its window when the activity
        // ends before the records arrive.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Binds every setting label, both panels and the back button, and routes all their clicks to
     * onClick.
     */
    private void initView() {
        imageBack=(ImageView)findViewById(R.id.iv_title_back);
        textDesc=(TextView)findViewById(R.id.tv_title_desc);
        textUser=(TextView)findViewById(R.id.text_user);
        textPhone=(TextView)findViewById(R.id.text_phone);
        textVib=(TextView)findViewById(R.id.text_vib);
        textVibcall=(TextView)findViewById(R.id.text_vibcall);
        textPof=(TextView)findViewById(R.id.text_pof);
        textSleept=(TextView)findViewById(R.id.text_sleept);
        textXhkj=(TextView)findViewById(R.id.text_xhkj);
        textDdkj=(TextView)findViewById(R.id.text_ddkj);
        textNologsms=(TextView)findViewById(R.id.text_nologsms);
        textUnfoldsms=(TextView)findViewById(R.id.text_unfoldsms);
        textKsmode=(TextView)findViewById(R.id.text_ksmode);
        textOutreboottimes=(TextView)findViewById(R.id.text_outreboottimes);
        textReboottimes=(TextView)findViewById(R.id.text_reboottimes);
        llK5=(LinearLayout) findViewById(R.id.ll_k5);
        llNormal=(LinearLayout)findViewById(R.id.ll_normal);
        textMore=(TextView)findViewById(R.id.text_more);
        textRecord=(TextView)findViewById(R.id.text_record);
        textKqtrace=(TextView)findViewById(R.id.text_kqtrace);
        textGpskg=(TextView)findViewById(R.id.text_gpskg);
        imageBack.setOnClickListener(this);
        textUser.setOnClickListener(this);
        textPhone.setOnClickListener(this);
        textVib.setOnClickListener(this);
        textVibcall.setOnClickListener(this);
        textPof.setOnClickListener(this);
        textSleept.setOnClickListener(this);
        textXhkj.setOnClickListener(this);
        textDdkj.setOnClickListener(this);
        textNologsms.setOnClickListener(this);
        textUnfoldsms.setOnClickListener(this);
        textKsmode.setOnClickListener(this);
        textOutreboottimes.setOnClickListener(this);
        textReboottimes.setOnClickListener(this);
        textMore.setOnClickListener(this);
        textRecord.setOnClickListener(this);
        textKqtrace.setOnClickListener(this);
        textGpskg.setOnClickListener(this);
        textDesc.setText("离线指令");
    }

    @Override
    public void onClick(View view) {
        // Generic send, record list and back behave the same for both device kinds. Every other id
        // goes to the handler for the current kind.
        switch (view.getId()){
            case R.id.text_more:
                //通用发送
                dialog.setKey("");
                dialog.setType(0);
                dialog.setValue("");
                dialog.show(getSupportFragmentManager(),null);
                break;
            case R.id.text_record:
                //记录
                startActivity(new Intent(this,InstructionRecordActivity.class));
                break;
            case R.id.iv_title_back:
                finish();
                break;
            default:
                //具体发送
                if(isK5) {
                    k5Listener(view);
                }else {
                    normalListener(view);
                }
                break;
        }
    }

    /**
     * 不是K5设备的指令
     * @param view
     */
    private void normalListener(View view) {
        // Ids outside these five leave the key the dialog already holds. The dialog still opens,
        // with type 0 and an empty value.
        switch (view.getId()){
            case R.id.text_user:
                //特征码
                dialog.setKey("USER");
                break;
            case R.id.text_phone:
                //电话白名单
                dialog.setKey("PHONE");
                break;
            case R.id.text_vib:
                //震动电话配置
                dialog.setKey("VIB");
                break;
            case R.id.text_vibcall:
                //震动自动接听电话
                dialog.setKey("VIBCALL");
                break;
            case R.id.text_pof:
                //省电模式
                dialog.setKey("POF");
                break;
            default:
                break;
        }
        dialog.setType(0);
        dialog.setValue("");
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * K5设备的指令
     * @param view
     */
    private void k5Listener(View view) {
        // Stays empty for ids not listed, so the dialog then opens with no key and no value.
        String key="";
        switch (view.getId()){
            case R.id.text_sleept:
                //睡眠间隔
                key="SLEEPT";
                break;
            case R.id.text_xhkj:
                //休眠开机
                key="XHKJ";
                break;
            case R.id.text_ddkj:
                //灯灭开机
                key="DDKJ";
                break;
            case R.id.text_nologsms:
                //停止记录报警
                key="NOLOGSMS";
                break;
            case R.id.text_unfoldsms:
                //停止连续报警
                key="UNFOLDALARM";
                break;
            case R.id.text_ksmode:
                //开始播报
                key="KSMODE";
                break;
            case R.id.text_outreboottimes:
                //出租车重启
                key="OUTREBOOTTIMES";
                break;
            case R.id.text_reboottimes:
                //重启次数
                key="REBOOTTIMES";
                break;
            case R.id.text_kqtrace:
                //KQTRace开启
                key="KQTRACE";
                break;
            case R.id.text_gpskg:
                //GPS开关
                key="GPSKG";
                break;
        }
        k5Dialog.setPKey(key);
        // Until TAG_LOAD_RECORD has delivered records, every key reads as "".
        k5Dialog.setPValue(getInstructionsValueByKey(key));
        k5Dialog.show(getSupportFragmentManager(),null);
    }

    /**
     * 根据key获取value，没匹配到就返回空字符串
     * @param key
     * @return
     */
    private String getInstructionsValueByKey(String key) {
        String res="";
        // KQTRACE never gets a prefilled value, whatever the records hold.
        if (key.equalsIgnoreCase("KQTRACE")){
            //KQTRACE不读取已有值，直接返回空字符串
        }else {
            // These two keys are stored under different record names, so the lookup uses those
            // names instead.
            if(key.equalsIgnoreCase("DDKJ")) {
                //灯灭开机
                key="KDAYT";
            }else if(key.equalsIgnoreCase("XHKJ")){
                //休眠开机
                key="KSLPT";
            }
            if (instructions !=null){
                for(OfflineInstruction instruction:instructions){
                    // Only records with param type 1 count, names are compared ignoring case, and
                    // the first match wins. Example: key DDKJ and a record of type 1, name kdayt
                    // and value 30 return "30".
                    if (Integer.valueOf(1).equals(instruction.getParamType()) && key.equalsIgnoreCase(instruction.getParamName())){
                        res=String.valueOf(instruction.getParamValue());
                        break;
                    }
                }
            }else {
                // The record query has not delivered a result yet, so no value is known.
                res="";
            }
        }
        return res;
    }

    private void showToast(String text) {
        Toast.makeText(OfflineInstructionsActivity.this, text, Toast.LENGTH_LONG).show();
    }

    class CheckIsK5Runnable implements Runnable{
        @Override
        public void run() {
            // Only a true answer sends a message. False sends nothing, so the normal layout stays.
            boolean flag=glob.tbitPt.checkIsK5(String.valueOf(glob.curCar.getCarID()));
            if (flag){
                myHandler.sendEmptyMessage(TAG_CHECK);
            }
        }
    }

    class GetRecordRunnable implements Runnable{
        @Override
        public void run() {
            OfflineInstruction[] ins = glob.tbitPt.queryOfflineIns(String.valueOf(glob.curCar.getCarID()));
            // A null query result sends TAG_LOAD_RECORD with no records.
            if (ins!=null) {
                Message message=Message.obtain();
                message.what=TAG_LOAD_RECORD;
                message.obj=ins;
                myHandler.sendMessage(message);
            }else {
                myHandler.sendEmptyMessage(TAG_LOAD_RECORD);
            }
        }
    }

    class AddOfflineIns implements Runnable{

        String carId,paramType,paramTimes,paramName,paramValue;

        public AddOfflineIns(String carId, String paramType, String paramTimes, String paramName, String paramValue) {
            this.carId = carId;
            this.paramType = paramType;
            this.paramTimes = paramTimes;
            this.paramName = paramName;
            this.paramValue = paramValue;
        }

        @Override
        public void run() {
            // Blocks on the protocol call. The description it returns goes to the main thread
            // unchanged.
            String desc=glob.tbitPt.addOfflineInstruction(carId,paramType,paramTimes,paramName,paramValue);
            Message message=Message.obtain();
            message.obj=desc;
            message.what=TAG_ADD;
            myHandler.sendMessage(message);
        }
    }

    //处理子线程发送的信息
    class MyHandler extends Handler {
        /**
         * Weak reference: once the activity has been collected, incoming messages are ignored.
         */
        WeakReference <Activity> mActivityReference;
        MyHandler(Activity activity) {
            mActivityReference= new WeakReference<Activity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            Activity activity=mActivityReference.get();
            if (activity!=null){
                switch (msg.what){
                    case TAG_CHECK:
                        // Shows the K5 panel and hides the normal one. No message switches back
                        // while the activity lives.
                        llK5.setVisibility(View.VISIBLE);
                        llNormal.setVisibility(View.GONE);
                        isK5=true;
                        break;
                    case TAG_ADD:
                        String desc=(String)msg.obj;
                        // A null result from the protocol call means success. Any other text is
                        // shown exactly as returned.
                        if (desc==null){
                            showToast("添加成功");
                        }else {
                            showToast(desc);
                        }
                        break;
                    case TAG_LOAD_RECORD:
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        // An empty TAG_LOAD_RECORD carries no obj, so instructions becomes null
                        // and every lookup returns an empty string.
                        instructions=(OfflineInstruction[])msg.obj;
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
