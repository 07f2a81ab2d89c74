/*
 * Runs the phone-number step of registration. Tapping send checks the network and the number, then
 * `getCode` calls `CWSHttpClient.getVerifyCode` on a worker thread and posts message 1. Tapping
 * verify is accepted only after a send has succeeded; `checkCode` then posts message 2. Both
 * results reach the UI thread through `handler`, which reads the shared fields `ret` and
 * `response` that the worker wrote just before posting. On a successful check, `InputInfoActivity`
 * starts with the token and the number the code was sent to, and this screen finishes.
 */
package com.norrerix.cheweishi.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norrerix.cheweishi.CWSHttpClient;
import com.norrerix.cheweishi.R;
import com.norrerix.cheweishi.bean.Response;
import com.norrerix.cheweishi.widgets.CustomProgressDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterMainActivity extends Activity {
	
	private Intent intent;
	private EditText number=null;       //手机号码输入框
	private EditText code=null;         //验证码输入框
	private TextView sendCode=null;     //发送验证码
	private ImageButton verify=null;    //确定
	private Handler handler=null;       //用于接收后台线程的结果
	
	private Response response = null;   //用于接收返回的验证信息
	private CustomProgressDialog progressDialog=null;    
	private boolean ret=false;          //获得验证码的失败成功标识
	private boolean isGetVerify=false;          //是否已成功获取验证码
	/**
	 * The number the last code was sent to; it is the one handed on after the check.
	 */
	private String codeNumber=null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_register_main);
		// One progress dialog serves both requests; its message is replaced before each show, and
		// the handler dismisses it when the result arrives.
		progressDialog = new CustomProgressDialog(RegisterMainActivity.this);
		
		number = (EditText) findViewById(R.id.u_input_phone);
		code = (EditText) findViewById(R.id.u_input_code);
		sendCode = (TextView) findViewById(R.id.u_send_code);
		verify=(ImageButton) findViewById(R.id.u_button_send);
		
		sendCode.setOnClickListener(new View.OnClickListener() {
             
             public void onClick(View v) {
            	 String strNumber = number.getText().toString();
            	 //获取验证码
            	 if(CheckNetwork(RegisterMainActivity.this)){
            	 if (!strNumber.equals("")) {
            		 // `matches()` needs the whole text to be exactly eleven digits: "13800138000"
            		 // passes, while "+8613800138000" or a ten-digit number is rejected.
            		 String pat = "\\d{11}";
                     Pattern p = Pattern.compile(pat);
                     Matcher m = p.matcher(strNumber);
                     if(m.matches()){
                    	 progressDialog.setMessage("发送中");
                    	 progressDialog.show();
                    	 // `getCode` returns at once, so the dialog stays up until handler case 1
                    	 // dismisses it.
                    	 getCode();
                         }
                         else{
                        	 Toast.makeText(RegisterMainActivity.this, "请输入正确的11位手机号码", Toast.LENGTH_SHORT).show();
                        	 number.requestFocus();
                        	 number.selectAll();
						}
                     }
            		else {
           			Toast.makeText(RegisterMainActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    number.requestFocus();
				}
            	 }else{
            		 Toast.makeText(RegisterMainActivity.this, "请检查你的网络", Toast.LENGTH_LONG).show();
            	 }
            	
             
         	}

			
		});

		
		// 提交验证码
		verify.setOnClickListener(new View.OnClickListener() {
             
             public void onClick(View v) {
            	 String strCode=code.getText().toString();
            	 //验证验证码    
           		if(isGetVerify){
           			 if (!strCode.equals("")) {
           				progressDialog.setMessage("验证中");
           				progressDialog.show();
           				checkCode();
           			 }
           			 else if (strCode.equals("")) {
                			Toast.makeText(RegisterMainActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
           			 }}else{
        				Toast.makeText(RegisterMainActivity.this, "请先获取验证码", Toast.LENGTH_SHORT).show();}  
         	}
		});
     
		// Created on the main thread in `onCreate`, so `handleMessage` runs on the UI thread.
		// Clicks also arrive on that thread, and only after `onCreate` returns, so `handler` is
		// set before any worker can post to it.
		handler=new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					if (progressDialog!=null&&progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// `ret` holds the result `getCode`'s thread stored before sending message 1.
					if (ret) {
						Toast.makeText(RegisterMainActivity.this, "验证码已发送，请注意查收", Toast.LENGTH_LONG).show();
						isGetVerify=true;
						code.requestFocus();
					} else {
						Toast.makeText(RegisterMainActivity.this, "连接服务器失败", Toast.LENGTH_LONG).show();
					}
					break;	
				case 2:
					if (progressDialog!=null&&progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// On success the extra is `codeNumber`, not the field text, so editing the
					// number after sending does not change what is handed on. `finish()` removes
					// this screen from the back stack.
					if(response.ret){
						intent=new Intent(RegisterMainActivity.this, InputInfoActivity.class);
						intent.putExtra("token",response.token);
						intent.putExtra("ownerMobile1",codeNumber);
						startActivity(intent);
						finish();
					}
					else{
						// A failed check with no server message falls back to the generic failure
						// text.
						if (response.msg!=null) {
							Toast.makeText(RegisterMainActivity.this, response.msg, Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(RegisterMainActivity.this, "连接服务器失败", Toast.LENGTH_LONG).show();
						}
					}
					break;	
				default:
					break;
				}
			}
		};
	}
	
	/**
	 * Only a non-repeated BACK opens the confirmation, so holding the key does not stack dialogs.
	 * Back is consumed, so it never closes the screen without the dialog; other keys go on as usual.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下的如果是BACK，同时没有重复
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("车卫士注册");
			builder.setMessage("你确定退出本次注册吗？");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							finish();
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}

		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}
	
	private Boolean CheckNetwork(Context context)
	{
	    boolean flag = false;
	    ConnectivityManager cwjManager = (ConnectivityManager) context
	            .getSystemService(Context.CONNECTIVITY_SERVICE);
	    // With no active network the result stays false; otherwise it is that network's
	    // `isAvailable()`.
	    if (cwjManager.getActiveNetworkInfo() != null){
	        flag = cwjManager.getActiveNetworkInfo().isAvailable();
	    }
	    return flag;
	    
	}
	
	private void getCode(){
		// The number is read here on the main thread, so the worker and later case 2 use the same
		// value.
		codeNumber=number.getText().toString();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Blocking network call, kept off the main thread. Its result goes into `ret`
				// before message 1 is sent.
				ret=CWSHttpClient.getVerifyCode(codeNumber);
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		}).start();
	}
	
	private void checkCode(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Replaces `response` on each check; handler case 2 reads it after this message
				// arrives.
				response=CWSHttpClient.checkVerifyCode(code.getText().toString());
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			}
		}).start();
	}

}
