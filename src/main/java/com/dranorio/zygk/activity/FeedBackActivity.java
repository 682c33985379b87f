/*
 * Collects a feedback subject, body text and phone number and posts them as a signed adminfeedback
 * request. Submission requires a subject and content; the phone number is sent as entered. On
 * success the parsed reply is stored on the application object and the screen closes; on failure
 * the server's message is shown.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.model.FeedBack;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends Activity {
    @InjectView(R.id.title_left)
    ImageView titleLeft;
    @InjectView(R.id.title_text)
    TextView titleText;
    @InjectView(R.id.theme)
    EditText theme;
    @InjectView(R.id.details)
    EditText details;
    @InjectView(R.id.tel_number)
    EditText telNumber;
    @InjectView(R.id.commit)
    TextView commit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.inject(this);
        ActivityManager.add(this);
        titleText.setText("用户反馈");
    }

    /**
     * One handler serves both ids: the back icon closes the screen and commit starts submission.
     */
    @OnClick({R.id.title_left, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.commit:
                commitData();
                break;
        }
    }

    private void commitData() {
        //access_token计算过程
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The timestamp is sent as msgid and also goes into the signature, so both carry the same
        // value.
        String time = format.format(System.currentTimeMillis());
        String stu = MD5Utils.getMd5("YOUR_API_SECRET" + "|" + time + "|" + "adminfeedback");

        // The company id and user token both come from shared preferences, under the keys "comId"
        // and "token".
        String comId = SharedPreferencesUtil.get(this, "comId");
        String token = SharedPreferencesUtil.get(this, "token");
        // Values are trimmed before they are checked and sent.
        String Theme = theme.getText().toString().trim();
        String detail = details.getText().toString().trim();
        String mobile = telNumber.getText().toString().trim();
        // The subject is checked before the content, so only the first missing field is reported.
        if (GKApplication.isNull(Theme)) {
            Toast.makeText(this, "请输入主题",Toast.LENGTH_SHORT).show();
        } else if (GKApplication.isNull(detail)) {
            Toast.makeText(this, "请输入反馈内容",Toast.LENGTH_SHORT).show();
        } else {
            // The reply is handled by ComCallBack.
            OkHttpUtils.post()
                    .url("https://api.service.example/api/v100/request")
                    .addParams("msgid", time)
                    .addParams("cmd", "adminfeedback")
                    .addParams("token", stu)
                    .addParams("deviceType", "android")
                    .addParams("companyid", comId)
                    .addParams("usertoken", token)
                    .addParams("theme", Theme)
                    .addParams("content", detail)
                    .addParams("mobile", mobile)
                    .build()
                    .execute(new ComCallBack());
        }
    }

    public class ComCallBack extends StringCallback{
        /**
         * Failed requests show nothing and leave the form open for another try.
         */
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                int ret = job.getInt("ret");
                // On ret 0 the reply is parsed into FeedBack and stored, a success toast shows,
                // and the screen closes. Any other ret shows the server's msg, and JSON errors are
                // only printed.
                if(ret==0){
                    FeedBack feedBack = GsonImpl.get().toObject(response, FeedBack.class);
                    GKApplication.getInstance().setFeedBack(feedBack);
                    Toast.makeText(getApplicationContext(), "反馈成功",Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    Toast.makeText(getApplicationContext(),job.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
