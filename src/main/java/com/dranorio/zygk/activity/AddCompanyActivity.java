/*
 * Adds a company for the logged-in user. Confirm checks both inputs, then addCom posts a signed
 * companyadd request carrying the saved user token. After success the code extra picks the next
 * step: either a fresh login, whose callback saves the new token and then reopens this screen with
 * code "7" or goes to MainActivity, or a sticky "change" event and an OK result. The screen
 * listens on EventBus only between onStart and onStop.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.Config;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.model.LoginInfo;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未带code参数时，添加成功后重新登录；
 * <p>
 * 带code参数时，添加成功就返回上一页
 */
public class AddCompanyActivity extends Activity {
	@InjectView(R.id.company_name)
	EditText companyName;
	@InjectView(R.id.user_pn)
	EditText userPn;
	/**
	 * Filled from the inputs on each confirm click and read later by addCom.
	 */
	private String companyNameValue, phone;

	@InjectView(R.id.confirm)
	TextView confirm;
	/**
	 * Set by MyLoginCallBack from a successful login and also handed to GKApplication.
	 */
	private LoginInfo loginInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_company);
		ButterKnife.inject(this);
		ActivityManager.add(this);
	}

	@Override
	protected void onStart() {
		EventBus.getDefault().register(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Subscribe(priority = 100, sticky = true, threadMode = ThreadMode.MAIN)
	public void onChange(String s) {

	}

	@OnClick({R.id.back, R.id.confirm})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.confirm:
				companyNameValue = companyName.getText().toString();
				phone = userPn.getText().toString();
				// Only an exactly empty field is refused; a field of spaces passes on to addCom.
				if (companyNameValue.equals("")) {
					Toast.makeText(AddCompanyActivity.this, "请输入公司名称", Toast.LENGTH_SHORT).show();
				} else if (phone.equals("")) {
					Toast.makeText(AddCompanyActivity.this, "请输入座机号码", Toast.LENGTH_SHORT).show();
				} else {
					addCom();
				}
				break;
		}
	}

	private void addCom() {
		final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String msgid = formatter.format(System.currentTimeMillis());
		String cmd = "companyadd";
		String token = "YOUR_SIGN_KEY" + "|" + msgid + "|" + cmd;
		String sign = MD5Utils.getMd5(token);
		// The user token saved by an earlier login under "token" identifies the user, while
		// companyid is sent as "0".
		String usertoken = SharedPreferencesUtil.get(AddCompanyActivity.this, "token");
		OkHttpUtils.post().url("https://api.service.example/api/v100/request").addParams("msgid", msgid)
				.addParams("cmd", cmd).addParams("token", sign)
				.addParams("deviceType", "android")
				.addParams("companyid", "0")
				.addParams("usertoken", usertoken)
				.addParams("companyName", companyNameValue)
				.addParams("telephone", phone)
				.build().execute(new AddComCallBack(AddCompanyActivity.this));
	}

	public class AddComCallBack extends StringCallback {
		private Context context;

		public AddComCallBack(Context context) {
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
					// The code extra comes from the Intent that opened this screen.
					// MyLoginCallBack sets it to "7", so a screen opened that way takes the else
					// branch.
					String code = getIntent().getStringExtra("code");
					if (GKApplication.isNull(code)) {
						login();
					} else {
						// Posted sticky so that a subscriber registering later, even after this
						// screen finishes, still receives it; the result carries code "1" back to
						// the caller.
						EventBus.getDefault().postSticky("change");
						Intent intent = new Intent();
						intent.putExtra("code", "1");
						AddCompanyActivity.this.setResult(RESULT_OK, intent);
						finish();
					}
				} else {
					Toast.makeText(context, job.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Logs in again with the username and password saved in preferences, plus the app version
	 * name; the reply replaces the stored login data.
	 */
	private void login() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());
		String msgid = formatter.format(curDate);
		String cmd = "userlogin";
		String token = "YOUR_SIGN_KEY" + "|" + msgid + "|" + cmd;
		String sign = MD5Utils.getMd5(token);
		String username = SharedPreferencesUtil.get(AddCompanyActivity.this, "username");
		String password = SharedPreferencesUtil.get(AddCompanyActivity.this, "password");
		OkHttpUtils.post().url("https://api.service.example/api/v100/request").addParams("msgid", msgid)
				.addParams("cmd", cmd).addParams("token", sign)
				.addParams("deviceType", "android")
				.addParams("companyid", "0")
				.addParams("usertoken", "0")
				.addParams("username", username).addParams("password", password)
				.addParams("lastloginversion", Config.getVersionName(this))
				.build().execute(new MyLoginCallBack(this));
	}

	public class MyLoginCallBack extends StringCallback {

		private Context context;

		public MyLoginCallBack(Context context) {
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
					loginInfo = GsonImpl.get().toObject(response, LoginInfo.class);
					GKApplication.getInstance().setLoginInfo(loginInfo);
					// data is parsed a second time as raw JSON only to read usertoken, which is
					// saved so that later signed requests such as addCom send the new token.
					JSONObject jsonObject = new JSONObject(job.getString("data"));
					String token = jsonObject.getString("usertoken");
					SharedPreferencesUtil.save(context, "token", token);
					int size = GKApplication.getInstance().getLoginInfo().getData().getCompany().size();
					// Fewer than two companies, for example a list of one, opens a new
					// AddCompanyActivity with code "7" and closes this one; two or more go on to
					// MainActivity.
					if (size < 2) {
						Toast.makeText(getApplicationContext(), "请添加公司", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(getApplicationContext(), AddCompanyActivity.class);
						intent.putExtra("code", "7");
						startActivity(intent);
						finish();
					} else {
						Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
						toMain();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Finishes after starting MainActivity, so pressing back does not return to this form.
	 */
	private void toMain() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(intent);
		finish();
	}
}
