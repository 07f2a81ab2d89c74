/*
 * Registration form for a driver and vehicle, prefilled with the owner's phone number and carrying
 * a token from the launching intent. Submit checks that four required fields are filled and that
 * the two phone-style numbers are 11 digits, then locks the form for review. From review, modify
 * unlocks the form again, while confirm packs the current text into a RegisterInfo and sends it
 * through CWSHttpClient.register on a worker thread. The result comes back through errMes and
 * message 1 on the handler: null opens the success screen, and anything else is shown as a toast
 * and the form stays in review.
 */
package com.norrerix.cheweishi.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrerix.cheweishi.CWSHttpClient;
import com.norrerix.cheweishi.R;
import com.norrerix.cheweishi.bean.RegisterInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputInfoActivity extends Activity {

	private EditText driver = null;
	private EditText ownerMobile1 = null;// 车主电话1
	private EditText simNO = null;
	private EditText machineNO = null;
	private EditText specialRequest = null;
	private EditText driverAddress = null;// 司机地址
	private EditText carBrand = null;
	private EditText carType = null;
	private EditText carColor = null;
	private EditText carRemark = null;// 车辆备注

	private ImageButton submitButton = null;
	private ImageButton modifyButton = null;
	private ImageButton confirmButton = null;

	private TextView buttonText = null;
	private TextView topText = null;
	private ImageView imageRight = null;

	private ScrollView scrollView = null;

	private RegisterInfo register = new RegisterInfo();

	/**
	 * Written on the worker thread and read by the handler after the message arrives; null means
	 * the server accepted the registration.
	 */
	private String errMes;// 接受 注册或报错信息
	/**
	 * Assigned at the end of onCreate; clicks are dispatched on the main thread only after
	 * onCreate returns, so the worker always finds it set.
	 */
	private Handler handler = null;

	private Intent success = null;// 注册完跳转到成功界面

	/**
	 * Copied into every RegisterInfo that is sent.
	 */
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.input_user_info);

		// 获得控件 并给控件加上监听器

		// Intent 接收手机号和token
		Intent intent = getIntent();
		token = intent.getStringExtra("token");

		driver = (EditText) findViewById(R.id.u_input_driver);
		ownerMobile1 = (EditText) findViewById(R.id.u_input_ownerMobile1);
		ownerMobile1.setText(intent.getStringExtra("ownerMobile1"));
		simNO = (EditText) findViewById(R.id.u_input_simNO);
		machineNO = (EditText) findViewById(R.id.u_input_machineNO);
		specialRequest = (EditText) findViewById(R.id.u_input_specialRequest);
		driverAddress = (EditText) findViewById(R.id.u_input_driverAddress);
		carBrand = (EditText) findViewById(R.id.u_input_carBrand);
		carType = (EditText) findViewById(R.id.u_input_carType);
		carColor = (EditText) findViewById(R.id.u_input_carColor);
		carRemark = (EditText) findViewById(R.id.u_input_carRemark);

		// All three buttons share one spot: submit shows in edit mode, while modify and confirm
		// show in review mode; toCheckInfo and toChangeInfo swap between the modes.
		submitButton = (ImageButton) findViewById(R.id.u_info_button_send);
		modifyButton = (ImageButton) findViewById(R.id.u_info_button_send1);
		confirmButton = (ImageButton) findViewById(R.id.u_info_button_send2);

		buttonText = (TextView) findViewById(R.id.info_button_text);
		topText = (TextView) findViewById(R.id.text_check_info);

		imageRight = (ImageView) findViewById(R.id.image_right);

		scrollView = (ScrollView) findViewById(R.id.layout_scroll);

		// 提交按钮 跳转校验
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The && short-circuits, so the digit check and its toast run only when every
				// required field is filled, and each click shows at most one toast.
				if (checkNotNull() && checkNumber()) {
					toCheckInfo();
				}
			}
		});

		// 修改按钮 调用修改方法
		modifyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toChangeInfo();
			}
		});
		// 确认按钮 发送信息 显示发送失败信息返回当前界面
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The HTTP call runs off the main thread; the result is handed back through the
				// handler, which was created on the main thread in onCreate. The button stays off
				// until a refusal comes back, so one confirmation sends one registration.
				confirmButton.setEnabled(false);
				// The server's reply is stored in errMes before the message is sent, so the
				// handler always reads the value from this attempt.
				new Thread(new Runnable() {

					@Override
					public void run() {
						// 接受服务器返回的信息
						errMes = CWSHttpClient.register(setRegisterInfo());
						// 通过Message 机制 把返回的信息显示在UI上
						Message message = new Message();
						// Message 1 is the only code the handler acts on.
						message.what = 1;
						handler.sendMessage(message);
					}
				}).start();
			}
		});
		// 对上述返回的信息进行跳转 操作
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// On success the form is finished, so back from the success screen does not
					// return to it; on failure the server's text is shown and confirm becomes
					// usable again.
					if (errMes == null) {
						success = new Intent(InputInfoActivity.this, SuccessActivity.class);
						InputInfoActivity.this.startActivity(success);
						InputInfoActivity.this.finish();
					} else {
						Toast.makeText(InputInfoActivity.this, errMes, Toast.LENGTH_LONG).show();
						confirmButton.setEnabled(true);
					}
					break;
				default:
					break;
				}
			}

		};
	}

	/**
	 * 按返回键时弹出对话框，确认后结束进程
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back press opens the dialog; repeats from a held key fall
		// through to the return below and are consumed without a second dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("车卫士注册");
			builder.setMessage("你确定退出本次注册吗 ？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					// Confirming ends the whole app process, not just this activity.
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
		// Back is consumed here, so it never finishes the activity by default; other keys go on.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	// 提交-》校验按钮 操作

	private void toCheckInfo() {
		// Enters review mode: scrolls to the top, disables all ten fields and greys them to RGB
		// 138, swaps submit for modify and confirm, shows the check image and darkens the heading.
		scrollView.fullScroll(View.FOCUS_UP);
		driver.setEnabled(false);
		driver.setTextColor(Color.argb(255, 138, 138, 138));
		ownerMobile1.setEnabled(false);
		ownerMobile1.setTextColor(Color.argb(255, 138, 138, 138));
		simNO.setEnabled(false);
		simNO.setTextColor(Color.argb(255, 138, 138, 138));
		machineNO.setEnabled(false);
		machineNO.setTextColor(Color.argb(255, 138, 138, 138));
		driverAddress.setEnabled(false);
		driverAddress.setTextColor(Color.argb(255, 138, 138, 138));
		carBrand.setEnabled(false);
		carBrand.setTextColor(Color.argb(255, 138, 138, 138));
		carType.setEnabled(false);
		carType.setTextColor(Color.argb(255, 138, 138, 138));
		carColor.setEnabled(false);
		carColor.setTextColor(Color.argb(255, 138, 138, 138));
		specialRequest.setEnabled(false);
		specialRequest.setTextColor(Color.argb(255, 138, 138, 138));
		carRemark.setEnabled(false);
		carRemark.setTextColor(Color.argb(255, 138, 138, 138));

		submitButton.setVisibility(View.GONE);
		modifyButton.setVisibility(View.VISIBLE);
		confirmButton.setVisibility(View.VISIBLE);
		imageRight.setVisibility(View.VISIBLE);
		topText.setTextColor(Color.BLACK);
	}

	// 提交-》修改按钮 操作

	private void toChangeInfo() {
		// Undoes toCheckInfo step by step: fields become enabled and black, the buttons swap back,
		// and the heading is greyed to RGB 165. Hiding confirm means a send can only start from
		// review mode.
		scrollView.fullScroll(View.FOCUS_UP);
		driver.setEnabled(true);
		driver.setTextColor(Color.BLACK);
		ownerMobile1.setEnabled(true);
		ownerMobile1.setTextColor(Color.BLACK);
		simNO.setEnabled(true);
		simNO.setTextColor(Color.BLACK);
		machineNO.setEnabled(true);
		machineNO.setTextColor(Color.BLACK);
		driverAddress.setEnabled(true);
		driverAddress.setTextColor(Color.BLACK);
		carBrand.setEnabled(true);
		carBrand.setTextColor(Color.BLACK);
		carType.setEnabled(true);
		carType.setTextColor(Color.BLACK);
		carColor.setEnabled(true);
		carColor.setTextColor(Color.BLACK);
		specialRequest.setEnabled(true);
		specialRequest.setTextColor(Color.BLACK);
		carRemark.setEnabled(true);
		carRemark.setTextColor(Color.BLACK);

		submitButton.setVisibility(View.VISIBLE);
		modifyButton.setVisibility(View.GONE);
		confirmButton.setVisibility(View.GONE);
		imageRight.setVisibility(View.GONE);
		topText.setTextColor(Color.argb(255, 165, 165, 165));
		scrollView.fullScroll(View.FOCUS_UP);
	}

	// 检测非空
	private boolean checkNotNull() {
		// Checks driver, owner mobile, SIM number and machine number in that order; the first
		// empty one gets its toast and false is returned. The other six fields are optional, and
		// text made only of spaces passes because it is compared with "" exactly.
		boolean flag = false;
		if (!driver.getText().toString().equals("")) {
			if (!ownerMobile1.getText().toString().equals("")) {
				if (!simNO.getText().toString().equals("")) {
					if (!machineNO.getText().toString().equals("")) {

						flag = true;
					} else {
						Toast.makeText(InputInfoActivity.this, "终端号不能为空", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(InputInfoActivity.this, "副卡号不能为空", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(InputInfoActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();

			}
		} else {
			Toast.makeText(InputInfoActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	private boolean checkNumber() {
		boolean flag = false;
		// matches() needs the whole text to be exactly 11 digits: "12345678901" passes, while
		// "1234567890" (10 digits) or "123 45678901" fails. The same pattern is reused for the SIM
		// number.
		String pat = "\\d{11}";
		Pattern p = Pattern.compile(pat);
		Matcher m = p.matcher(ownerMobile1.getText().toString());
		if (m.matches()) {

			if (p.matcher(simNO.getText().toString()).matches()) {

				flag = true;
			} else {
				Toast.makeText(InputInfoActivity.this, "副卡号必须为11位", Toast.LENGTH_SHORT).show();

			}
		} else {
			Toast.makeText(InputInfoActivity.this, "手机号必须为11位", Toast.LENGTH_SHORT).show();
		}
		return flag;

	}

	// 注册时 把所有的数据存入RegisterInfo 对象中 设置对象中的参数

	private RegisterInfo setRegisterInfo() {
		// Builds a new object from the current text on each call; blank optional fields are sent
		// as empty strings.
		RegisterInfo registerInfo = new RegisterInfo();
		registerInfo.driver = driver.getText().toString();
		registerInfo.ownerMobile1 = ownerMobile1.getText().toString();
		registerInfo.simNO = simNO.getText().toString();
		registerInfo.machineNO = machineNO.getText().toString();
		registerInfo.specialRequest = specialRequest.getText().toString();
		registerInfo.driverAddress = driverAddress.getText().toString();
		registerInfo.carBrand = carBrand.getText().toString();
		registerInfo.carType = carType.getText().toString();
		registerInfo.carColor = carColor.getText().toString();
		registerInfo.carRemark = carRemark.getText().toString();
		registerInfo.token = token;
		return registerInfo;
	}
}
