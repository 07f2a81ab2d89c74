/*
 * Shows the selected car's offline instruction records in a list and lets the user edit or delete
 * them. Each network call runs through glob.tbitPt on a new thread, and each worker posts a what
 * code to MyHandler. MyHandler dismisses the progress dialog and then updates the list or shows a
 * toast. Records reload on every onResume, and each successful edit or delete starts another load
 * so the list follows the server. Tapping an editable row opens OfflineInstructionDialog filled
 * from that row; a long press asks for confirmation before deleting.
 */
package com.norrerix.cheweishi;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrerix.cheweishi.adapter.InstructionAdapter;
import com.norrerix.cheweishi.bean.OfflineInstruction;
import com.norrerix.cheweishi.util.TbitUtil;
import com.norrerix.cheweishi.widgets.CustomDialog;
import com.norrerix.cheweishi.widgets.CustomProgressDialog;
import com.norrerix.cheweishi.widgets.OfflineInstructionDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InstructionRecordActivity extends FragmentActivity {
    /**
     * What codes that the worker runnables send to MyHandler. Query, edit and delete each have one
     * success code and one failure code.
     */
    private static final int TAG_QUERY_SUCCEED = 1;
    private static final int TAG_QUERY_FAILED = 2;
    private static final int TAG_EDIT_SUCCEED = 3;
    private static final int TAG_EDIT_FAILED = 4;
    private static final int TAG_DELETE_SUCCEED = 5;
    private static final int TAG_DELETE_FAILED = 6;
    private TextView textEmpty;
    private ListView lvRecord;
    private TbitApplication glob;
    private MyHandler myHandler;
    private ImageView ivTitleBack;
    private TextView textDesc;
    protected CustomProgressDialog progressDialog;

    /**
     * Backing list that initView hands to InstructionAdapter. After that it is only cleared and
     * refilled in place, never reassigned.
     */
    private List<OfflineInstruction> mData;
    private InstructionAdapter mAdapter;
    private OfflineInstructionDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_instruction_record);

        // glob supplies tbitPt, which makes the protocol calls, and curCar, whose ID every worker
        // sends.
        glob = (TbitApplication)getApplicationContext();
        // Created here on the main thread, so messages posted from worker threads are handled on
        // the UI thread.
        myHandler = new MyHandler(this);
        progressDialog = new CustomProgressDialog(this);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume, so coming back to this screen refreshes it. The
        // progress dialog stays up until MyHandler receives a result of any kind.
        if(TbitUtil.CheckNetwork(this)){
            new Thread(new GetRecordRunnable()).start();
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
        }else{
            showToast("网络连接错误，请检查您的网络");
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the progress dialog if a request was still pending when the activity is
        // destroyed.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void showToast(String string) {
        Toast.makeText(this,string,Toast.LENGTH_LONG).show();
    }

    private void initView() {
        textEmpty=(TextView)findViewById(R.id.text_empty);
        lvRecord =(ListView)findViewById(R.id.lv_record);
        ivTitleBack=(ImageView)findViewById(R.id.iv_title_back);
        textDesc=(TextView)findViewById(R.id.tv_title_desc);
        textDesc.setText("指令记录");
        mData=new ArrayList<>(5);
        mAdapter=new InstructionAdapter(mData,this);
        lvRecord.setAdapter(mAdapter);
        // The empty view shows whenever the adapter has no rows, including before the first query
        // returns.
        lvRecord.setEmptyView(textEmpty);
        // The edit dialog is created once and reused for every row. Its positive click checks the
        // network, then starts the edit on a worker thread.
        if(dialog==null){
            dialog=new OfflineInstructionDialog();
        }
        dialog.setPositiveClickListener(new OfflineInstructionDialog.PositiveClickListener() {
            @Override
            public void onPositiveClick(int recordID, int type, int time, String key,String value) {
                if(!TbitUtil.CheckNetwork(InstructionRecordActivity.this)){
                    showToast("网络连接错误，请检查您的网络");
                }else{
                    new Thread(new EditRecordRunnable(recordID,type,time,key,value)).start();
                }
            }
        });

        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Integer type = mData.get(i).getParamType();
                Integer times=mData.get(i).getParamTimes();
                Log.i("ddd", "onItemClick: times = " + times + " type = " + type);
				//参数类型不为1且次数不为-1时才可编辑
                if(Integer.valueOf(1).equals(type)||Integer.valueOf(-1).equals(times)){
                    showToast("禁止编辑");
                }else{
                    dialog.setTypeSpinnerEnable(false);
                    Log.i("ddd", "onItemClick: ");
                    // The dialog is locked to type 1 with the key fixed, so the user can change
                    // only the value. The record ID ties the edit to this row.
                    dialog.setType(1);
                    dialog.setKey(mData.get(i).getParamName());
                    dialog.setKeyEnable(false);
                    dialog.setValue(mData.get(i).getParamValue());
                    dialog.setRecordID(mData.get(i).getRecordID());
                    dialog.show(getSupportFragmentManager(),null);
                }
            }
        });

        lvRecord.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                if(!TbitUtil.CheckNetwork(InstructionRecordActivity.this)){
                    showToast("网络连接错误，请检查您的网络");
                }else{
                    CustomDialog.Builder builder = new CustomDialog.Builder(InstructionRecordActivity.this);
                     builder.setTitle("提示").setMessage("是否删除该指令？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i1) {
                                    Log.i("ddd", "onClick: "+i);
                                    // Position i is captured from the long press, and mData is
                                    // read only when the user confirms the delete.
                                    new Thread(new DeleteRecordRunnable(String.valueOf(mData.get(i).getRecordID()))).start();
                                    dialogInterface.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).create().show();
                }
                // Returning true consumes the long press, so the item click listener does not also
                // open the edit dialog.
                return true;
            }
        });
    }


    /**
     * Handles every worker result on the main thread. The progress dialog is dismissed for any
     * message, even when the activity is gone; the switch runs only while the weak reference still
     * holds the activity.
     */
    class MyHandler extends Handler {
        WeakReference<Activity> mActivityReference ;

        public MyHandler(Activity activity) {
            mActivityReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activity = mActivityReference.get();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (activity != null) {
                switch (msg.what) {
                    //获取成功
                    case TAG_QUERY_SUCCEED:
                        mData.clear();
                        // msg.obj is the sorted list built by GetRecordRunnable.
                        mData.addAll((List<OfflineInstruction>) msg.obj);
                        mAdapter.notifyDataSetChanged();
                        break;
                    //获取失败
                    case TAG_QUERY_FAILED:
                        showToast("获取失败");
                        break;
                    //编辑成功
                    case TAG_EDIT_SUCCEED:
                       showToast("编辑成功");
                        // After a successful edit, the records are queried again so the list shows
                        // the server's state.
                        new Thread(new GetRecordRunnable()).start();
                        break;
                    //编辑失败
                    case TAG_EDIT_FAILED:
                        // For edit and delete failures, msg.obj holds the description string
                        // returned by tbitPt.
                        showToast(msg.obj.toString());
                        break;
                    //删除成功
                    case TAG_DELETE_SUCCEED:
                        showToast("删除成功");
                        new Thread(new GetRecordRunnable()).start();
                        break;
                    //删除失败
                    case TAG_DELETE_FAILED:
                        showToast(msg.obj.toString());
                        break;
                }
            }
        }
    }

    //获取指令记录线程
    class GetRecordRunnable implements Runnable {

        @Override
        public void run() {
            // Runs on a worker thread. A null array means the query failed, while an empty array
            // gives an empty list and so shows the empty view.
            OfflineInstruction[] instructions = glob.tbitPt.queryOfflineIns(String.valueOf(glob.curCar.getCarID()));
            if(instructions==null){
                myHandler.sendEmptyMessage(TAG_QUERY_FAILED);
            }else{
                List<OfflineInstruction> lists=new ArrayList<>();
                // 没有完成时间的指令排到前面
                for(OfflineInstruction instruction:instructions){
                    // Completed records are appended in their original order. Records with a null
                    // or empty completion time are inserted at index 0, so they lead the list in
                    // reverse order. Example: A done, B pending, C pending gives C, B, A.
                    if(instruction.getCompleteDt()!=null&&!TextUtils.isEmpty(instruction.getCompleteDt())){
                        lists.add(instruction);
                    }else{
                        lists.add(0,instruction);
                    }
                }
                myHandler.obtainMessage(TAG_QUERY_SUCCEED, lists).sendToTarget();
            }
        }
    }

    //编辑指令线程
    class EditRecordRunnable implements Runnable {
		int recordID;
        int type;
        int times;
        String key;
        String value;

        /**
         * The type from the dialog is sent plus one, and times becomes a flag: 0 becomes 1 and any
         * other value becomes -1. Example: type 0, times 0 sends 1 and 1; type 1, times 5 sends 2
         * and -1.
         */
        public EditRecordRunnable(int recordID,int type, int times, String key, String value) {
			this.recordID=recordID;
            this.type = type + 1;
            this.times = (0==times?1:-1);
            this.key = key;
            this.value = value;

        }

        @Override
        public void run() {
             String desc = glob.tbitPt.editOfflineInstruction(String.valueOf(recordID),String.valueOf(glob.curCar.getCarID()),String.valueOf(type),String.valueOf(times),key,value);
            Message message = Message.obtain();
            // A null description from editOfflineInstruction means success. Any other value is the
            // error text shown in the toast.
            if(desc==null){
                message.what=TAG_EDIT_SUCCEED;
            }else{
                message.what=TAG_EDIT_FAILED;
                message.obj=desc;
               }
            myHandler.sendMessage(message);
        }
    }
    //删除指令线程
    class DeleteRecordRunnable implements Runnable {
        String recordID;
        public DeleteRecordRunnable(String recordID) {
            super();
            this.recordID = recordID;
        }
        @Override
        public void run() {
            // Follows the same rule as editing: null means the record was deleted, and any string
            // is the failure reason passed in msg.obj.
            String desc = glob.tbitPt.delOfflineIns(recordID);
            if(desc==null){
                myHandler.sendEmptyMessage(TAG_DELETE_SUCCEED);
            }else{
               Message message = Message.obtain();
                message.what=TAG_DELETE_FAILED;
                message.obj=desc;
                myHandler.sendMessage(message);
            }
        }
    }
}
