/*
 * Registers a user by phone number, verification code and password, then logs the new account in
 * and moves on to company setup or the main screen. Tapping send validates the number, starts a
 * 60-second countdown thread whose Handler updates the send and second views, and posts a codeget
 * request. Tapping register validates all inputs and posts userreg. Each request carries a
 * 14-digit timestamp as msgid and an MD5 token over a fixed prefix, that timestamp and the command
 * name. A successful registration stores RegisterInfo, saves the credentials and calls login,
 * whose callback saves the user token and picks the next screen.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.dranorio.zygk.Config;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.model.LoginInfo;
import com.dranorio.zygk.model.RegisterInfo;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends Activity {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.phone_number)
    EditText phoneNumber;
    @InjectView(R.id.captcha)
    EditText captcha;
    @InjectView(R.id.second)
    TextView second;
    @InjectView(R.id.send)
    TextView send;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.see_password)
    CheckBox seePassword;
    @InjectView(R.id.register)
    TextView register;
    /**
     * Countdown thread of the latest send tap; a new tap replaces it, and while one runs
     * TimeHandler keeps the send view hidden.
     */
    private TimeThread timeThread;

    private JSONObject job;
    private RegisterInfo registerInfo;
    private LoginInfo loginInfo;
    /**
     * Set from the result for request code 1 in onActivityResult; login is called only when it is
     * non-null.
     */
    private String code;
    /**
     * Phone number and password captured by the register tap; the register callback saves them and
     * login sends them, so they must be set before either runs.
     */
    private String pn1;
    private String pw1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Injection must follow setContentView so the views exist, and must precede checkedChange,
        // which uses seePassword and password.
        ButterKnife.inject(this);
        ActivityManager.add(this);
        checkedChange();
    }

    /**
     * Checking seePassword shows the password as plain text; unchecking masks it again.
     */
    private void checkedChange() {
        seePassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.send, R.id.register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.send:
                String pn = phoneNumber.getText().toString();
                // Accepts exactly 11 digits starting with 1: 12345678901 passes, while 2345678901
                // and 1234567890 fail.
                String mobile = "^1[0-9]{10}$";//手机号码校验正则表达式,11位
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                String time = format.format(System.currentTimeMillis());
                // The token is the MD5 of the fixed prefix, the 14-digit timestamp and the command
                // name joined by '|'; the same time value is also sent as msgid.
                String stu = MD5Utils.getMd5("YOUR_API_SECRET|" + time + "|codeget");

                if (pn.equals("")) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!pn.matches(mobile)) {
                    Toast.makeText(this, "请输入正确格式的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts before the request is built and runs however the request
                // ends.
                timeThread = new TimeThread(new TimeHandler(this));
                timeThread.start();
                OkHttpUtils.post()
                        .url("https://api.example/api/v100/request")
                        .addParams("msgid", time)
                        .addParams("cmd", "codeget")
                        .addParams("token", stu)
                        .addParams("deviceType", "android")
                        .addParams("companyid", "0")
                        .addParams("usertoken", "0")
                        .addParams("mobile", pn)
                        .build()
                        .execute(new MyCodeCallBack() {
                        });
                break;
            case R.id.register:
                pn1 = phoneNumber.getText().toString();
                pw1 = password.getText().toString();
                String cc = captcha.getText().toString();
                String mobile1 = "^1[0-9]{10}$";//手机号码校验正则表达式,11位
                // Uses the same timestamp and token scheme as the send branch, with the command
                // userreg.
                String time1 = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
                String stu1 = MD5Utils.getMd5("YOUR_API_SECRET|" + time1 + "|userreg");

                if (pn1.equals("")) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!pn1.matches(mobile1)) {
                    Toast.makeText(this, "请输入正确格式的手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (cc.equals("")) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (pw1.equals("")) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (pw1.length() < 6 || pw1.length() > 18) {
                    Toast.makeText(this, "密码长度为6-20位", Toast.LENGTH_SHORT).show();
                    return;
                }
                OkHttpUtils.post()
                        .url("https://api.example/api/v100/request")
                        .addParams("msgid", time1)
                        .addParams("cmd", "userreg")
                        .addParams("token", stu1)
                        .addParams("deviceType", "android")
                        .addParams("companyid", "0")
                        .addParams("usertoken", "0")
                        .addParams("mobile", pn1)
                        .addParams("code", cc)
                        .addParams("password", pw1)
                        .build()
                        .execute(new MyRegidterCallBack(this));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // timeThread is set only after a send tap; cencle ends the countdown loop after its
        // current one-second sleep.
        if (timeThread != null) {
            timeThread.cencle();
        }
        super.onDestroy();
    }

    /**
     * Logs in with the pn1 and pw1 captured at register time, and only if the RegisterInfo held by
     * GKApplication reports ret 0; otherwise no request is sent.
     */
    private void login() {
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        String stu = MD5Utils.getMd5("YOUR_API_SECRET|" + time + "|userlogin");
        if(GKApplication.getInstance().getRegisterInfo().getRet()==0){
        OkHttpUtils.post()
                .url("https://api.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", "userlogin")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", "0")
                .addParams("usertoken", "0")
                .addParams("username", pn1)
                .addParams("password", pw1)
                .addParams("lastloginversion", Config.getVersionName(this))
                .build()
                .execute(new MyLoginCallBack(this));}
    }
    private void toMain(){
        Intent intent = new Intent(getApplicationContext(),MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result is handled, and super is called only in that case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    code = data.getStringExtra("code");
                    if (code != null) {
                        login();
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Counts down from 60 to 1, posting each value to the TimeHandler about once a second, then
     * posts -1 to restore the send button; a full run posts 60, 59, ..., 1, -1 over roughly 60
     * seconds.
     */
    private class TimeThread extends Thread {
        private TimeHandler timeHandler;
        private int current;

        public TimeThread(TimeHandler timeHandler) {
            this.timeHandler = timeHandler;
        }

        /**
         * Setting current to 0 makes the while check fail after the current sleep, so run still
         * finishes by posting -1.
         */
        void cencle() {
            current = 0;
        }

        @Override
        public void run() {
            current = 60;
            while (current > 0) {
                timeHandler.sendEmptyMessage(current);
                try {
                    // 10 * 100 is 1000 ms; an interrupt just shortens this tick.
                    sleep(10 * 100);
                } catch (InterruptedException e) {
                }
                current--;
            }
            timeHandler.sendEmptyMessage(-1);
        }
    }

    /**
     * Created on the UI thread in onClick, so its messages are handled there and it may change
     * views. msg.what carries the remaining seconds, or -1 when the countdown ends.
     */
    private static class TimeHandler extends Handler {
        RegisterActivity activity;

        public TimeHandler(RegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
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

    // 请求验证码
    public class MyCodeCallBack extends StringCallback {
        /**
         * Both handlers are empty, so the reply to codeget is not read and an error shows nothing,
         * while the countdown continues on its own.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
        }

    }

    //注册
    public class MyRegidterCallBack extends StringCallback {
        private Context context;

        public MyRegidterCallBack(Context t) {
            context = t;
        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        /**
         * ret 0 means success: the reply is mapped to RegisterInfo and stored in GKApplication
         * before login runs, because login reads it back from there. Any other ret shows the
         * server's msg text, and malformed JSON is only printed.
         */
        @Override
        public void onResponse(String response, int id) {
            try {
                job = new JSONObject(response);
                if (job.getInt("ret") == 0) {
                    registerInfo = GsonImpl.get().toObject(response, RegisterInfo.class);
                    GKApplication.getInstance().setRegisterInfo(registerInfo);
                    SharedPreferencesUtil.save(context, "username", pn1);
                    SharedPreferencesUtil.save(context, "password", pw1);
                    login();
                } else {
                    Toast.makeText(context, job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //自动登录
    public class MyLoginCallBack extends StringCallback {
        private Context context;

        public MyLoginCallBack(Context t) {
            context = t;
        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        /**
         * On ret 0, stores LoginInfo, saves the usertoken from the data object, then branches on
         * the company count. Fewer than 2 entries (for example 0 or 1) opens AddCompanyActivity
         * and closes both LoginActivity's instance and this screen; 2 or more go to MainActivity.
         * A non-zero ret shows nothing.
         */
        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                if (job.getInt("ret") == 0) {
                    loginInfo = GsonImpl.get().toObject(response, LoginInfo.class);
                    GKApplication.getInstance().setLoginInfo(loginInfo);
                    // data is read as a string and parsed again to reach usertoken.
                    String token = new JSONObject(job.getString("data")).getString("usertoken");

                    SharedPreferencesUtil.save(context, "token", token);
                    if (GKApplication.getInstance().getLoginInfo().getData().getCompany().size() < 2) {
                        Toast.makeText(getApplicationContext(), "注册成功,请添加公司", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), AddCompanyActivity.class);
                        startActivity(intent);
                        LoginActivity.getInstance().finish();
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

}
