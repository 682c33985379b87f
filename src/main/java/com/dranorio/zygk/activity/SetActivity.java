/*
 * Settings screen that opens the profile and password screens, asks the Bugly upgrade module for a
 * new version, and logs the user out. Logout runs in three steps: a confirmation dialog, then a
 * userlogout request signed with a timestamp token, then local cleanup. Cleanup happens only when
 * the server returns ret 0: it clears the saved credentials, calls ActivityManager.finishAll and
 * opens LoginActivity.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tencent.bugly.beta.Beta;
import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.dranorio.zygk.view.DoubleButtonDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SetActivity extends Activity {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.me)
    RelativeLayout me;
    @InjectView(R.id.alter_pw)
    RelativeLayout alterPw;
    @InjectView(R.id.logout)
    ImageView logout;
    @InjectView(R.id.update)
    RelativeLayout update;
    /**
     * Created on the first logout tap and reused afterwards, so its listener is attached only
     * once.
     */
    private DoubleButtonDialog logoutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.inject(this);
        ActivityManager.add(this);
    }

    @OnClick({R.id.back, R.id.me, R.id.alter_pw, R.id.logout,R.id.update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.me:
                Intent me = new Intent(this, MeActivity.class);
                startActivity(me);
                break;

            case R.id.alter_pw:
                Intent ap = new Intent(this, AlterPasswordActivity.class);
                startActivity(ap);
                break;
            case R.id.update:
                Beta.checkUpgrade();
                break;
            case R.id.logout:
                showLogoutDialog();
                break;

        }
    }

    /**
     * The left button only closes the dialog; the right one closes it and starts logOut, so
     * nothing is cleared until the server answers.
     */
    private void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new DoubleButtonDialog(this);
            logoutDialog.setText("确定要退出登录吗？");
            logoutDialog.setRightButtonText("退出");
            logoutDialog.setButtonListener(new DoubleButtonDialog.OnButtonListener() {
                @Override
                public void onLeftButtonClick(DoubleButtonDialog dialog) {
                    dialog.cancel();
                }

                @Override
                public void onRightButtonClick(DoubleButtonDialog dialog) {
                    dialog.cancel();
                    logOut();
                }
            });
        }
        logoutDialog.show();
    }

    /**
     * Writes empty strings over username, password and token rather than removing them, calls
     * ActivityManager.finishAll, then opens LoginActivity and closes this screen.
     */
    private void logoutActivity() {
        SharedPreferencesUtil.save(getApplication(), "username", "");
        SharedPreferencesUtil.save(getApplication(), "password", "");
        SharedPreferencesUtil.save(getApplication(), "token", "");
        ActivityManager.finishAll();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void logOut() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(System.currentTimeMillis());
        // MD5 of the fixed prefix, the timestamp sent as msgid and the command userlogout.
        String stu = MD5Utils.getMd5("YOUR_API_SECRET|" + time + "|userlogout");
        // The saved user token is sent as usertoken; when GKApplication.isNull reports it empty,
        // "0" is sent instead, the same value the register screen sends before login.
        String tk = SharedPreferencesUtil.get(this, "token");
        if (GKApplication.isNull(tk)) tk = "0";
        OkHttpUtils.post()
                .url("https://api.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", "userlogout")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", "0")
                .addParams("usertoken", tk)
                .build()
                .execute(new LogOutCallBack());
    }

    //退出登录
    public class LogOutCallBack extends StringCallback {
        /**
         * A network failure leaves the saved credentials in place, so the user stays logged in
         * locally.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
        }

        /**
         * Only ret 0 clears local state; any other ret shows the server's msg and keeps the
         * session, and unparseable JSON is only printed.
         */
        @Override
        public void onResponse(String response, int id) {
            JSONObject job = null;
            try {
                job = new JSONObject(response);
                if (job.getInt("ret") == 0) {
                    Toast.makeText(getApplicationContext(), "退出登录成功", Toast.LENGTH_SHORT).show();
                    logoutActivity();
                } else {
                    Toast.makeText(getApplicationContext(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
