/*
 * Shows an about screen. On creation it sets the title, registers itself with ActivityManager and
 * posts one signed adminabout request. On success the returned AboutInfo is stored on the
 * application and its data text is shown; otherwise the server message appears as a toast. The
 * left title image closes the screen.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.model.AboutInfo;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends Activity {

	@InjectView(R.id.title_left)
	ImageView titleLeft;
	@InjectView(R.id.title_text)
	TextView titleText;
	@InjectView(R.id.about_tv)
	TextView aboutTv;

	private AboutInfo aboutInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		ButterKnife.inject(this);
		ActivityManager.add(AboutActivity.this);

		titleText.setText("关于我们");
		userAbout();
	}

	private void userAbout() {
		// msgid is the current time as 14 digits, from year down to second, and it also goes into
		// the signature, so the signed token changes every second.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String msgid = formatter.format(System.currentTimeMillis());
		String cmd = "adminabout";
		// The signature is the MD5 of the key string, msgid and cmd joined with '|', and it is
		// sent as the token parameter next to that same msgid and cmd.
		String token = "YOUR_SIGN_KEY" + "|" + msgid + "|" + cmd;
		String sign = MD5Utils.getMd5(token);

		OkHttpUtils.post().url("https://api.service.example/api/v100/request").addParams("msgid", msgid)
				.addParams("cmd", cmd).addParams("token", sign)
				.addParams("deviceType", "android").addParams("companyid", "0")
				.addParams("usertoken", "0").build().execute(new AboutCallBack());
	}

	public class AboutCallBack extends StringCallback {

		@Override
		public void onError(Call call, Exception e, int id) {

		}

		@Override
		public void onResponse(String response, int id) {
			try {
				JSONObject job = new JSONObject(response);
				int ret = job.getInt("ret");
				// A ret of 0 makes the whole body be parsed again with Gson into AboutInfo; any
				// other value shows the msg field instead.
				if (ret == 0) {
					aboutInfo = GsonImpl.get().toObject(response, AboutInfo.class);
					GKApplication.getInstance().setAboutInfo(aboutInfo);
					aboutTv.setText(aboutInfo.getData());
				} else {
					Toast.makeText(getApplicationContext(), job.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// A body that is not JSON or lacks ret ends here, leaving the about text
				// unchanged.
				e.printStackTrace();
			}
		}
	}

	@OnClick(R.id.title_left)
	public void onClick() {
		finish();
	}
}
