/*
 * Lets a user reset a forgotten password by phone number. onClick validates the inputs, then posts
 * either a code request or a reset request to the same endpoint. Each request is signed with an
 * MD5 token built from a fixed key, a timestamp and the command name. Requesting a code starts a
 * TimeThread that counts down from 60 and posts each value to a TimeHandler, which updates the
 * countdown text and hides the send view until the count ends. ForgetCallBack reads the reset
 * reply and closes the screen on success, and onDestroy ends the countdown early.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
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

import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.R;
import com.dranorio.zygk.utils.MD5Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends Activity {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.phone_number)
    EditText phoneNumber;
    @InjectView(R.id.captcha)
    EditText captcha;
    @InjectView(R.id.second)
    TextView second;
    //发送验证码
    @InjectView(R.id.send)
    TextView send;
    @InjectView(R.id.password_new)
    EditText passwordNew;
    @InjectView(R.id.see_new)
    CheckBox seeNew;
    @InjectView(R.id.confirm)
    TextView confirm;


    /**
     * Null until a code is first requested, which onDestroy checks for; each accepted send tap
     * replaces it with a new thread.
     */
    private TimeThread timeThread;
    private String pn, pw, cc, mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.inject(this);
        ActivityManager.add(this);

        // Installed after injection because the listener uses seeNew and passwordNew, which stay
        // null until ButterKnife.inject runs.
        checkedChange();

    }


    private void checkedChange() {
        seeNew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b==true){
                    passwordNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    passwordNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.confirm, R.id.send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                // Text is read without trimming, so a leading or trailing space counts toward the
                // password length and makes the phone pattern fail.
                pn = phoneNumber.getText().toString();
                pw = passwordNew.getText().toString();
                cc = captcha.getText().toString();
                // Accepts exactly 11 digits starting with 1: "13812345678" passes, while
                // "1381234567" (10 digits) and "23812345678" fail.
                mobile = "^1[0-9]{10}$";

                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                // This 14-digit timestamp is sent as msgid and is also part of the token, so the
                // server can recompute the same MD5 from key, time and "userbackpwd".
                final String time = format.format(System.currentTimeMillis());
                String stu = "YOUR_API_SECRET" + "|" + time + "|" + "userbackpwd";
                String stu2 = MD5Utils.getMd5(stu);

                // Checks run in this order and only the first failure is shown as a toast; the
                // request goes out only when all of them pass.
                if (pn.equals("")) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!pn.matches(mobile)) {
                    Toast.makeText(this, "请输入正确格式的手机号", Toast.LENGTH_SHORT).show();
                } else if (cc.equals("")) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (pw.equals("")) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (pw.length() < 6 || pw.length() > 18) {
                    Toast.makeText(this, "密码长度为6-18位", Toast.LENGTH_SHORT).show();
                } else {
                    OkHttpUtils.post()
                            .url("https://service.example/api/v100/request")
                            .addParams("msgid", time)
                            .addParams("cmd", "userbackpwd")
                            .addParams("token", stu2)
                            .addParams("deviceType", "android")
                            .addParams("companyid", "0")
                            .addParams("usertoken", "0")
                            .addParams("username", pn)
                            .addParams("password", pw)
                            .addParams("verification_code", cc)
                            .build()
                            .execute(new ForgetCallBack());

                }

                break;
            case R.id.send:

                pn = phoneNumber.getText().toString();
                mobile = "^1[0-9]{10}$";

                if (pn.equals("")) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!pn.matches(mobile)) {
                    Toast.makeText(this, "请输入正确格式的手机号", Toast.LENGTH_SHORT).show();
                } else {

                    // The countdown starts before the code request is posted and does not depend
                    // on its reply. The TimeHandler is created here on the UI thread, so its
                    // messages are handled on that thread's looper.
                    timeThread = new TimeThread(new TimeHandler(this));
                    timeThread.start();
                    String codeTime = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis());
                    OkHttpUtils.post()
                            .url("https://service.example/api/v100/request")
                            .addParams("msgid", codeTime)
                            .addParams("cmd", "codeget")
                            .addParams("token", MD5Utils.getMd5("YOUR_API_SECRET|" + codeTime + "|codeget"))
                            .addParams("deviceType", "android")
                            .addParams("companyid", "0")
                            .addParams("usertoken", "0")
                            .addParams("mobile", pn)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                }
                            });
                }

                break;
        }
    }

    /**
     * Static, so it holds no implicit outer reference; the activity is passed in explicitly.
     * msg.what carries the seconds left, and -1 marks the end.
     */
    private static class TimeHandler extends Handler {

        ForgetPasswordActivity activity;

        public TimeHandler(ForgetPasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // -1 ends the countdown: send becomes visible again with retry text.
                case -1:
                    activity.send.setText("重新发送");
                    activity.send.setVisibility(View.VISIBLE);

                    break;
                default:

                    // Any other value is the seconds left, shown in second, while send stays
                    // hidden so no new code can be requested mid-count.
                    activity.second.setText(msg.what + "");
                    activity.send.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (timeThread != null) {
            // Setting the count to zero stops the thread's loop after its current one-second
            // sleep; the thread still posts -1 afterwards.
            timeThread.cencle();
        }
        super.onDestroy();
    }

    private class TimeThread extends Thread {
        private TimeHandler timeHandler;
        /**
         * Written by run on the worker thread and by cencle on the UI thread.
         */
        private int current;//当前秒数

        public TimeThread(TimeHandler timeHandler) {
            this.timeHandler = timeHandler;
        }

        void cencle() {
            current = 0;
        }

        /**
         * Posts 60, 59, ... 1 about one second apart, then -1. If cencle sets current to 0 during
         * a sleep, the decrement makes it -1, the loop exits and -1 is still sent.
         */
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
    }

    /**
     * Parses the reset reply as JSON with an int "ret". Zero means success; any other value shows
     * the server's "msg" text. A body without these keys only prints a stack trace.
     */
    public class ForgetCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {

        }

        @Override
        public void onResponse(String response, int i) {

            try {
                JSONObject job = new JSONObject(response);
                int ret = job.getInt("ret");
                if (ret == 0) {
                    Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    };
                    // Delays finish by 1500 ms so the success toast is visible before the screen
                    // closes. The no-argument Handler binds to the looper of the thread running
                    // onResponse.
                    new Handler().postDelayed(runnable, 1500);
                } else {
                    Toast.makeText(getApplicationContext(), job.getString("msg"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
