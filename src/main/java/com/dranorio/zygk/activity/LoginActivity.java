/*
 * Signs a user in with a phone number and password. onCreate fills the fields from the saved
 * "un"/"pw" preferences, and onClick validates the input and posts a signed userlogin request.
 * MyLoginCallBack stores the returned login data and token, then opens either AddCompanyActivity
 * or MainActivity. The check flag, toggled by remember, decides whether the credentials are saved
 * back to "un"/"pw". The latest instance is kept in a static field for getInstance.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.phone_number)
    EditText phoneNumber;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.see_password)
    CheckBox seePassword;
    @InjectView(R.id.login)
    TextView login;
    @InjectView(R.id.log_img)
    ImageView logImg;
    @InjectView(R.id.remember)
    LinearLayout remember;
    @InjectView(R.id.forget)
    TextView forget;
    @InjectView(R.id.register)
    TextView register;
    /**
     * Starts true, so credentials are saved unless remember has been tapped an odd number of
     * times.
     */
    private boolean check = true;
    private LoginInfo loginInfo;
    /**
     * Trimmed inputs from the latest login tap. The callback reads these fields when saving, so it
     * uses whatever the most recent tap stored.
     */
    private String pn, pw;
    private static LoginActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        // Set on each create, so getInstance returns the most recently created LoginActivity, or
        // null before any has been created.
        instance = this;
        ActivityManager.add(this);

        // The fields are cleared only when GKApplication.isNull reports both saved values; if just
        // one is present, both fields are filled from what is stored.
        if (GKApplication.isNull(SharedPreferencesUtil.get(this, "un"))
                && GKApplication.isNull(SharedPreferencesUtil.get(this, "pw"))) {
            phoneNumber.setText("");
            password.setText("");
        } else {
            phoneNumber.setText(SharedPreferencesUtil.get(this, "un"));
            password.setText(SharedPreferencesUtil.get(this, "pw"));
        }

        checkedChange();

    }

    public static LoginActivity getInstance() {
        return instance;
    }

    private void checkedChange() {
        seePassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else  {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }


    @OnClick({R.id.back, R.id.remember, R.id.forget, R.id.login, R.id.register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.register:
                Intent ra = new Intent(this, RegisterActivity.class);
                startActivity(ra);
                break;
            case R.id.login:
                // Both inputs are trimmed, unlike on the reset screen, so surrounding spaces
                // neither fail the phone pattern nor count toward the password length.
                pn = phoneNumber.getText().toString().trim();
                pw = password.getText().toString().trim();
                String mobile = "^1[0-9]{10}$";
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                final String time = format.format(System.currentTimeMillis());
                // The token is the MD5 of key, timestamp and command joined by "|". The same
                // timestamp goes out as msgid so the server can rebuild the token.
                String stu = "YOUR_API_SECRET" + "|" + time + "|" + "userlogin";
                String stu2 = MD5Utils.getMd5(stu);

                if (pn.equals("")) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!pn.matches(mobile)) {
                    Toast.makeText(this, "请输入正确格式的手机号", Toast.LENGTH_SHORT).show();
                } else if (pw.equals("")) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (pw.length() < 6 || pw.length() > 20) {
                    Toast.makeText(this, "密码长度为6-20位", Toast.LENGTH_SHORT).show();
                } else {
                    OkHttpUtils.post()
                            .url("https://service.example/api/v100/request")
                            .addParams("msgid", time)
                            .addParams("cmd", "userlogin")
                            .addParams("token", stu2)
                            .addParams("deviceType", "android")
                            .addParams("companyid", "0")
                            .addParams("usertoken", "0")
                            .addParams("username", pn)
                            .addParams("password", pw)
                            .addParams("lastloginversion", Config.getVersionName(this))
                            .build()
                            .execute(new MyLoginCallBack(this));

                }
                break;
            case R.id.remember:
                // Starting from true, the first tap shows the no image and turns saving off; a
                // second tap shows yes and turns it back on.
                if (check == true) {
                    logImg.setImageResource(R.mipmap.no);
                } else {
                    logImg.setImageResource(R.mipmap.yes);
                }
                check = !check;
                break;
            case R.id.forget:
                Intent fg = new Intent(this, ForgetPasswordActivity.class);
                startActivity(fg);
                break;
        }
    }

    public class MyLoginCallBack extends StringCallback {
        private Context context;
        private JSONObject job;

        public MyLoginCallBack(Context context) {
            this.context = context;
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            // Every transport failure shows the same short network toast.
            Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String s, int i) {

            try {
                job = new JSONObject(s);
                // ret 0 means success; any other value shows the server's "msg". A reply without
                // these keys only prints a stack trace.
                int ret = job.getInt("ret");
                if (ret == 0) {
                    loginInfo = GsonImpl.get().toObject(s, LoginInfo.class);
                    GKApplication.getInstance().setLoginInfo(loginInfo);

                    // "data" is read as a string and parsed again to get usertoken. That token is
                    // saved as "token", together with username and password, on every success
                    // whatever check is.
                    JSONObject jsonObject = new JSONObject(job.getString("data"));
                    String string = jsonObject.getString("usertoken");
                    SharedPreferencesUtil.save(context, "username", pn);
                    SharedPreferencesUtil.save(context, "password", pw);
                    SharedPreferencesUtil.save(context, "token", string);

                    if (check) {
                        SharedPreferencesUtil.save(context, "un", pn);
                        SharedPreferencesUtil.save(context, "pw", pw);
                    }
                    // Fewer than two companies (0 or 1) sends the user to add one, and two or more
                    // go to the main screen; both paths finish this activity.
                    if (GKApplication.getInstance().getLoginInfo().getData().getCompany().size() < 2) {
                        Toast.makeText(getApplicationContext(), "登陆成功,请添加公司", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), AddCompanyActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(context,"登录成功" ,Toast.LENGTH_SHORT).show();
                        intoMain();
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
     * Opens MainActivity and finishes the login screen so back does not return to it.
     */
    private void intoMain() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }
}
