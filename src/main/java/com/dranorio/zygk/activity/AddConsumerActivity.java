/*
 * Registers a sub-account. The send view validates name and phone, starts a 60-second countdown on
 * a background thread and requests a verification code. The register view validates all inputs and
 * posts a signed accountadd request under the first company of the stored login info, closing the
 * screen shortly after success. TimeThread hands each tick to TimeHandler, which updates the views
 * on the thread that created it, and onDestroy ends the countdown.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class AddConsumerActivity extends Activity {

	@InjectView(R.id.username)
	EditText username;
	@InjectView(R.id.user_pn)
	EditText userPn;
	@InjectView(R.id.user_pw)
	EditText userPw;
	@InjectView(R.id.captcha)
	EditText captcha;
	@InjectView(R.id.second)
	TextView second;
	@InjectView(R.id.send)
	TextView send;
	@InjectView(R.id.register)
	TextView register;
	@InjectView(R.id.back)
	ImageView back;
	@InjectView(R.id.see_password)
	CheckBox seePassword;

	/**
	 * All of these are re-read from the inputs on every send or register click, so no value
	 * carries over between clicks.
	 */
	private String realName, phone, password, mobilePattern, captchaCode;
	/**
	 * Kept only so onDestroy can stop the most recently started countdown; each send click
	 * replaces it with a new thread.
	 */
	private TimeThread timeThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_consumer);
		ButterKnife.inject(this);

		checkedChange();
	}

	private void checkedChange() {
		seePassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// Checked shows the password as plain text, and unchecked masks it again.
				if (b) {
					userPw.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
				} else {
					userPw.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// cencle only zeroes the counter. The thread leaves its loop after its current sleep and
		// still sends the final -1 message.
		if (timeThread != null) {
			timeThread.cencle();
		}
		super.onDestroy();
	}

	@OnClick({R.id.back, R.id.send, R.id.register})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.send:
				realName = username.getText().toString();
				phone = userPn.getText().toString();
				password = userPw.getText().toString();
				// Requires a 1 followed by exactly ten digits, 11 in all; a 10-digit number or one
				// starting with 2 is refused.
				mobilePattern = "^1[0-9]{10}$";
				if (realName.equals("")) {
					Toast.makeText(AddConsumerActivity.this, "请输入用户姓名", Toast.LENGTH_SHORT).show();
				} else if (phone.equals("")) {
					Toast.makeText(AddConsumerActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
				} else if (!phone.matches(mobilePattern)) {
					Toast.makeText(AddConsumerActivity.this, "请输入正确格式的手机号", Toast.LENGTH_SHORT).show();
				} else {
					//隐藏发送按钮 倒计时开启
					timeThread = new TimeThread(new TimeHandler(this));
					timeThread.start();
					SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
					String msgid = formatter.format(System.currentTimeMillis());
					String cmd = "codeget";
					String token = "YOUR_SIGN_KEY" + "|" + msgid + "|" + cmd;
					String sign = MD5Utils.getMd5(token);
					// This request takes the company id saved under "comId", while register below
					// takes it from the login info.
					String companyId = SharedPreferencesUtil.get(AddConsumerActivity.this, "comId");
					String usertoken = SharedPreferencesUtil.get(AddConsumerActivity.this, "token");
					OkHttpUtils.post().url("https://api.service.example/api/v100/request").addParams("msgid", msgid)
							.addParams("cmd", cmd).addParams("token", sign)
							.addParams("deviceType", "android").addParams("companyid", companyId)
							.addParams("usertoken", usertoken)
							.addParams("mobile", phone)
							.build().execute(new MyCodeCallBack() {
					});
				}
				break;
			case R.id.register:
				realName = username.getText().toString();
				phone = userPn.getText().toString();
				password = userPw.getText().toString();
				captchaCode = captcha.getText().toString();
				mobilePattern = "^1[0-9]{10}$";
				if (realName.equals("")) {
					Toast.makeText(AddConsumerActivity.this, "请输入用户姓名", Toast.LENGTH_SHORT).show();
				} else if (phone.equals("")) {
					Toast.makeText(AddConsumerActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
				} else if (!phone.matches(mobilePattern)) {
					Toast.makeText(AddConsumerActivity.this, "请输入正确格式的手机号", Toast.LENGTH_SHORT).show();
				} else if (captchaCode.equals("")) {
					Toast.makeText(AddConsumerActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
				} else if (password.equals("")) {
					Toast.makeText(AddConsumerActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
				} else if (password.length() < 6 || password.length() > 18) {
					Toast.makeText(AddConsumerActivity.this, "密码长度为6-20位", Toast.LENGTH_SHORT).show();
				} else {
					SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
					String msgid = formatter.format(System.currentTimeMillis());
					String cmd = "accountadd";
					String token = "YOUR_SIGN_KEY" + "|" + msgid + "|" + cmd;
					String sign = MD5Utils.getMd5(token);
					// Needs login info loaded with at least one company; the first entry's id is
					// sent as a string.
					int companyId = GKApplication.getInstance().getLoginInfo().getData().getCompany().get(0).getCompanyid();
					String usertoken = SharedPreferencesUtil.get(AddConsumerActivity.this, "token");
					OkHttpUtils.post().url("https://api.service.example/api/v100/request").addParams("msgid", msgid)
							.addParams("cmd", cmd).addParams("token", sign)
							.addParams("deviceType", "android").addParams("companyid", companyId + "")
							.addParams("usertoken", usertoken)
							.addParams("realName", realName)
							.addParams("mobile", phone)
							.addParams("code", captchaCode)
							.addParams("password", password)
							.build().execute(new AddConCallBack(AddConsumerActivity.this));
				}
				break;
		}
	}

	/**
	 * 添加副账号
	 */
	public class AddConCallBack extends StringCallback {
		private Context context;

		public AddConCallBack(Context context) {
			this.context = context;
		}

		@Override
		public void onError(Call call, Exception e, int id) {
		}

		@Override
		public void onResponse(String response, int id) {
			try {
				JSONObject job = new JSONObject(response);
				int ret = job.getInt("ret");
				if (ret == 0) {
					Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							AddConsumerActivity.this.finish();
						}
					};
					// Closes the screen 500 ms after the success toast is shown.
					new Handler().postDelayed(runnable, 500);
				} else {
					Toast.makeText(context, job.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public class MyCodeCallBack extends StringCallback {
		@Override
		public void onError(Call call, Exception e, int id) {

		}

		@Override
		public void onResponse(String response, int id) {

		}
	}

	/**
	 * Static, so it holds the activity only through this field. It is created in onClick, so
	 * handleMessage runs on the main thread, where the views may be changed.
	 */
	private static class TimeHandler extends Handler {
		AddConsumerActivity activity;

		public TimeHandler(AddConsumerActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// what carries the seconds left. A value of -1 restores the send label as a resend
			// button, and any other value shows the count and hides send.
			switch (msg.what) {
				case -1:
					activity.send.setText("重新发送");
					activity.send.setVisibility(View.VISIBLE);
					break;
				default:
					activity.second.setText(msg.what + "");
					activity.send.setVisibility(View.GONE);
					break;
			}
		}
	}

	/**
	 * Counts from 60 down to 1, sending one message per second, then sends -1. For example, the
	 * label reads 60, 59, … 1, and about 60 s later send reappears.
	 */
	private class TimeThread extends Thread {
		private int current;
		private TimeHandler timeHandler;

		public TimeThread(TimeHandler timeHandler) {
			super();
			this.timeHandler = timeHandler;
		}

		@Override
		public void run() {
			current = 60;
			while (current > 0) {
				timeHandler.sendEmptyMessage(current);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				current--;
			}
			timeHandler.sendEmptyMessage(-1);
		}

		/**
		 * Zeroing current makes the loop test fail once the pending decrement leaves -1, so the
		 * thread ends within about one second.
		 */
		void cencle() {
			current = 0;
		}
	}
}
