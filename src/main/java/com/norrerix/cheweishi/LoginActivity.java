/*
 * Drives the login screen: it restores the saved user name and password from the "UserInfo"
 * preferences, lets the user switch between password login and random-code login, and starts
 * worker threads for the network calls. Each worker (update check, code request, password login,
 * code login) posts a Message with its own what value (2, 1, 0, 3) to the main-thread Handler. The
 * Handler closes the shared progress dialog and then opens the next screen or shows a toast. A
 * static isAppRunning flag makes a second launch finish itself at once, and only the instance that
 * set the flag clears it.
 */
package com.norrerix.cheweishi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norrerix.cheweishi.fragment.SlidingActivity;
import com.norrerix.cheweishi.register.RegisterMainActivity;
import com.norrerix.cheweishi.util.TbitUtil;
import com.norrerix.cheweishi.widgets.CustomProgressDialog;

public class LoginActivity extends Activity {
	private static final String TAG = LoginActivity.class.getSimpleName();
	/**
	 * Shared across instances: the first onCreate sets it, and a later onCreate that finds it true
	 * closes that new instance immediately.
	 */
	public static boolean isAppRunning = false;
	/**
	 * Stays true for the instance that owns the screen; false marks a duplicate that finished in
	 * onCreate, so onResume and onDestroy treat it differently.
	 */
	private boolean needResume = true;
	private TbitApplication glob;
	/**
	 * True selects password login, false the random-code login; the two text-view toggles flip it
	 * and doLogin branches on it.
	 */
	private boolean isServerLogin = true;
	private EditText userName;
	private EditText password;
	private Button getRandom;
	private TextView serverLogin;
	private TextView randomLogin;
	private TextView register;
	private Handler handler;
	private CustomProgressDialog progressDialog = null;
	/**
	 * Built with this activity at field initialisation; checkUpdateThread calls it off the main
	 * thread, and the handler uses it on the main thread to show the notice dialog.
	 */
	private UpdateManager manager = new UpdateManager(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate: " + isAppRunning);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);

		if (isAppRunning) {
			needResume = false;
			finish();
		} else {
			isAppRunning = true;

			// sp has to be assigned before init(), because init() reads the saved "user" and "psw"
			// values from it.
			glob = (TbitApplication) getApplicationContext();
			glob.sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

			// The handler must exist before any worker thread starts, since every worker posts its
			// result to it.
			handler = createHandler();

			//控件初始化
			init();
			
			glob.tbitPt.setLanguage("cn");

			initCheckNetwork(this);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.i(TAG, "onNewIntent: " + isAppRunning);
		isAppRunning = true;
	}

	@SuppressLint("HandlerLeak")
	private Handler createHandler() {
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				Bundle b = msg.getData();
				// Every reply first closes the progress dialog, whichever worker sent it.
				if (progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
                switch(msg.what){
	                //登录返回
	                case 0:
	                    String result = b.getString("Result");
	                    // A null Result means the login succeeded; any other string is error text
	                    // shown as a toast, with the "login_connFail" key replaced by its string
	                    // resource.
	                    if (result == null) {
	    					Intent intent = new Intent(getApplicationContext(),SlidingActivity.class);
	    					startActivity(intent);
	    				} else {
	    					Context context = getApplicationContext();
	    					if ("login_connFail".equals(result)){
	    						result = getString(R.string.login_connFail);
	    					}	    					
	    					Toast.makeText(context, result, Toast.LENGTH_SHORT)
	    							.show();
	    				}
	                	
	                    break;
	                case 1:
	                    String codeResult = b.getString("Result");
	                    if (codeResult == null) {
	    					Toast.makeText(getApplicationContext(), "\u83b7\u53d6\u9a8c\u8bc1\u7801\u6210\u529f",Toast.LENGTH_SHORT).show();
	    				} else {
	    					Context context = getApplicationContext();
	    					if ("login_connFail".equals(codeResult)){
	    						codeResult = getString(R.string.login_connFail);
	    					}
	    					Toast.makeText(context, codeResult, Toast.LENGTH_SHORT).show();
	    				}
	                    break;
	                // Case 2 reads the lower-case "result" key as a boolean, matching what
	                // checkUpdateThread puts in the bundle.
	                case 2:	                	
	                	boolean hasUpdate = b.getBoolean("result");
	                	if (hasUpdate){
	                		manager.showNoticeDialog();
	                	}	                	
	                	break;
	                // Unlike case 0, a successful code login also finishes this activity, so going
	                // back from SlidingActivity does not return here.
	                case 3:
	                	String smsResult = b.getString("Result");
	                	if (smsResult == null) {
	    					Intent intent = new Intent(getApplicationContext(),SlidingActivity.class);
	    					startActivity(intent);
	    					finish();
	    				} else {
	    					Context context = getApplicationContext();
	    					if ("login_connFail".equals(smsResult)){
	    						smsResult = getString(R.string.login_connFail);
	    					}
	    					Toast.makeText(context, smsResult, Toast.LENGTH_SHORT)
	    							.show();
	    				}
	                	
	                	break;
                }
                super.handleMessage(msg);
			}
		};    	
    	return handler;
	}
	
	private void init(){
		serverLogin = (TextView)findViewById(R.id.tv_server_login);
		randomLogin = (TextView)findViewById(R.id.tv_radom_login);
		
		userName = (EditText)findViewById(R.id.et_username_login);
		password = (EditText)findViewById(R.id.et_password_login);
		
		getRandom = (Button)findViewById(R.id.btn_toget_login);
		getRandom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a non-empty user name is saved and copied into glob.user, and only then is
				// the code requested.
				if(!"".equals(userName.getText().toString())){
					glob.sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
					glob.sp.edit().putString("user", userName.getText().toString()).commit();
					glob.user.setName(userName.getText().toString());
					System.out.println("login username : "+userName.getText()+" "+glob.user.getName());
					progressDialog.setMessage("\u6b63\u5728\u83b7\u53d6\u968f\u673a\u5bc6\u7801");
					progressDialog.show();
					// The worker reports back with what = 1, which dismisses the progress dialog
					// shown just above.
					new Thread(new getVerifyCode()).start();
				}else{
					Toast.makeText(getApplicationContext(), "\u7528\u6237\u540d\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		serverLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching back to password mode refills the field with the saved password and
				// masks it again.
				password.setText("");
				password.setText(glob.sp.getString("psw", null));
				password.setTransformationMethod(PasswordTransformationMethod.getInstance());
				isServerLogin = true;
				serverLogin.setEnabled(false);
				randomLogin.setEnabled(true);
				password.setHint("\u5bc6\u7801");
				getRandom.setVisibility(View.GONE);
			}
		});
		
		randomLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isServerLogin = false;
				password.setText("");
				// The code is shown in clear text, and the field was emptied so that the code
				// typed here is what LoginThreadBySms reads and sends.
				password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				randomLogin.setEnabled(false);
				serverLogin.setEnabled(true);
				password.setHint("\u968f\u673a\u5bc6\u7801");
				getRandom.setVisibility(View.VISIBLE);
			}
		});
		
		//跳转注册页面
		register = (TextView)findViewById(R.id.tv_register_login);
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						RegisterMainActivity.class);
				startActivity(intent);
			}
		});
		
		// The dialog is created at the end of init(), yet still before initCheckNetwork or any
		// click listener can show it.
		progressDialog = new CustomProgressDialog(this);
		
		// getString with a null default leaves the fields empty when nothing was saved.
		userName.setText(glob.sp.getString("user", null));
		password.setText(glob.sp.getString("psw", null));
	}
	
	private void initCheckNetwork(Context context){
		// Without a network only a notice dialog is shown and no update check runs; with one, the
		// update check runs behind the progress dialog.
		boolean flag = TbitUtil.CheckNetwork(this);
		if (!flag) {
			AlertDialog.Builder b = new AlertDialog.Builder(context);
			b.setTitle(R.string.TIP);
			b.setMessage(context.getString(R.string.net_work_message));
			b.setNeutralButton(R.string.OK_LABEL, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.cancel();
								}
							}).create();
			b.show();
		}else{
			progressDialog.setMessage("\u6b63\u5728\u521d\u59cb\u5316...");
			progressDialog.show();
			new checkUpdateThread().start();
		}
	}
	
	/**
	 * Serves both the login button and the tourist button, told apart by view id.
	 */
	public void doLogin(View v) {
		if (v.getId() == R.id.iv_login_login) {
			boolean isNetworkConnect = TbitUtil.CheckNetwork(this);

			if(isNetworkConnect){
				// Password mode needs both fields and saves them before logging in; code mode
				// checks only the code field and relies on the user name the get-code button
				// already put into glob.user.
				if(isServerLogin){
					if ("".equals(userName.getText().toString())
							|| "".equals(password.getText().toString())) {
						Toast.makeText(getApplicationContext(),
								R.string.login_notNull, Toast.LENGTH_SHORT).show();
					}else {
						glob.sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
						glob.sp.edit().putString("user", userName.getText().toString()).commit();
						glob.sp.edit().putString("psw", password.getText().toString()).commit();

						glob.user.setName(userName.getText().toString());
						glob.user.setPsw(password.getText().toString());

						progressDialog.setMessage(getResources().getString(
								R.string.login_requestServerTips));
						progressDialog.show();
						new Thread(new LoginThread()).start();
					}
				}else{
					if ("".equals(password.getText().toString())) {
						Toast.makeText(getApplicationContext(),
								R.string.login_notNull, Toast.LENGTH_SHORT)
								.show();
					} else {
						progressDialog.setMessage(getResources().getString(
								R.string.login_requestServerTips));
						progressDialog.show();
						new Thread(new LoginThreadBySms()).start();
					}
				}
			}else{
				Toast.makeText(getApplicationContext(), R.string.net_work_message, Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.btn_tourist_login) {
			// 游客账号登录
			glob.user.setName("13800000000");
			// The tourist path skips the network check and the empty-field checks, and it does not
			// write these credentials to preferences.
			glob.user.setPsw("TOURIST_PASSWORD");
			progressDialog.setMessage(getResources().getString(
					R.string.login_requestServerTips));
			progressDialog.show();
			new Thread(new LoginThread()).start();
		}
	}

	@Override
	protected void onResume() {
		if (needResume) {
			super.onResume();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A second instance that finished at once in onCreate leaves the first one's flag alone.
		if (needResume) {
			isAppRunning = false;
		}
	}	
	
	/**
	 * Runs manager.checkUpdate() off the main thread and reports its boolean as what = 2.
	 */
	class checkUpdateThread extends Thread{
		@Override
		public void run(){
			boolean result = manager.checkUpdate();
			Message msg = new Message();
			msg.what = 2;
			Bundle b = new Bundle();
			b.putBoolean("result", result);
			msg.setData(b);
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 获取随机验证码
	 */
	class getVerifyCode implements Runnable{

		@Override
		public void run() {
			// verify() returns null on success or else an error string, and that string is passed
			// unchanged under "Result".
			String failMessage = glob.tbitPt.verify();
			Log.i("xxx", "--failMessage="+failMessage);
			Message message = new Message();	
			message.what = 1;
			Bundle b = new Bundle();
			b.putString("Result", failMessage);
			message.setData(b);
			handler.sendMessage(message);
		}			
		
	}
	
	class LoginThread implements Runnable{
		@Override
		public void run(){
			// The three load calls run on this worker only after a successful login, and before
			// the what = 0 message is sent.
			String failMessage = glob.tbitPt.Login();
			if(failMessage==null){
				glob.tbitPt.C_LoadCarDataSyn();
				glob.tbitPt.C_getOnlineSyn();
				glob.tbitPt.C_GetAllLastPositionSyn();
			}
			Message message = new Message();	
			message.what = 0;
			Bundle b = new Bundle();
			b.putString("Result", failMessage);
			message.setData(b);
			handler.sendMessage(message);
		}
	}

	class LoginThreadBySms implements Runnable{

		@Override
		public void run() {
			// The EditText is read from this worker thread, and its text is the code passed to
			// smsLogin.
			String failMessage = glob.tbitPt.smsLogin(password.getText().toString());
			if(failMessage==null){
				glob.tbitPt.C_LoadCarDataSyn();
				glob.tbitPt.C_getOnlineSyn();
				glob.tbitPt.C_GetAllLastPositionSyn();
			}
			Message message = new Message();
			message.what = 3;
			Bundle b = new Bundle();
			b.putString("Result", failMessage);
			message.setData(b);
			handler.sendMessage(message);
		}
	}
}
