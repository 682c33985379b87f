/*
 * Runs the launch screen. Once storage permissions are granted, it posts an init request, stores
 * the returned SysInitInfo on GKApplication, and then routes to the guide, the login screen,
 * company setup or the main screen. Control passes from onCreate or the permission callbacks to
 * init, then through MyInitCallBack to first, toLogin and LoginCallBack, with each step started by
 * the previous network reply. The saved username and password are read in onCreate and reused for
 * the userlogin request, and a successful login writes them back along with the user token. Most
 * routes end by finishing this activity, either at once or after a Handler delay.
 */
package com.dranorio.zygk.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.Config;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.model.LoginInfo;
import com.dranorio.zygk.model.SysInitInfo;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class StartActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Held so the inner callbacks and Runnables can start activities, show toasts and read or
     * write preferences.
     */
    private Context mContext;
    /**
     * Read from preferences once in onCreate; toLogin sends the stored pair unchanged, and a
     * successful login saves the same values back.
     */
    private String username;
    private String password;
    /**
     * Company count from the last successful login, which decides between company setup and the
     * main screen.
     */
    private int size;
    private LoginInfo loginInfo;
    private String token;
    private SysInitInfo sysInitInfo;
    /**
     * Request code given to EasyPermissions so the permission result can be matched to this
     * request.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 201;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        mContext = this;
        ActivityManager.add(this);
        username = SharedPreferencesUtil.get(mContext, "username");
        password = SharedPreferencesUtil.get(mContext, "password");
        // Both storage permissions must be held; if either is missing, the system dialog is shown
        // with the rationale text and init waits for onPermissionsGranted.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            init();
        } else {
            EasyPermissions.requestPermissions((Activity) mContext,
                    "维持App正常运行需要存储权限", REQUEST_CODE_PERMISSIONS, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result here is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied; without it the startup flow would stop after the dialog.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        init();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Without storage access the app does not start: the screen closes before any request is
        // sent.
        finish();
    }

    private void intoApp() {
        // The 2000 ms delay keeps the launch layout visible before MainActivity opens; the
        // Runnable is posted to a Handler on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                finish();//结束当前活动
            }
        }, 2000);
    }

    //无需导航界面，进入登录界面
    private void login() {
        // Uses the same 2-second delay as intoApp but opens LoginActivity; it is reached when no
        // saved credentials exist and after failed or rejected logins.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                finish();//结束当前活动
            }
        }, 2000);
    }

    private void init() {
        // The token is the MD5 of the secret, the time and the command joined by "|", where the
        // time is the 14-digit yyyyMMddHHmmss string that is also sent as msgid, so calls in
        // different seconds get different tokens.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(System.currentTimeMillis());
        String stu = MD5Utils.getMd5("YOUR_API_SECRET" + "|" + time + "|init");
        // Sends the init command with company id and user token both "0" and the app version code
        // as both lastloginversion and versioncode; the reply goes to MyInitCallBack.
        OkHttpUtils.post()
                .url("https://backend.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", "init")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", "0")
                .addParams("usertoken", "0")
                .addParams("lastloginversion", Config.getVersionCode(mContext) + "")
                .addParams("versioncode", Config.getVersionCode(mContext) + "")
                .addParams("device_sn", "2")
                .addParams("device_mac", "")
                .build()
                .execute(new MyInitCallBack());
    }

    public class MyInitCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // A network failure during init shows a toast and closes the screen, so the login step
            // is never reached.
            Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onResponse(String response, int id) {
            // The whole reply body is parsed into SysInitInfo and shared through GKApplication
            // before routing, so later screens can read it from there.
            sysInitInfo = GsonImpl.get().toObject(response, SysInitInfo.class);
            GKApplication.getInstance().setSysInitInfo(sysInitInfo);
            first();
        }
    }

    private void first() {
        // The isfirstcenter flag defaults to true when it is not stored, so a fresh install goes
        // to GuideActivity, which opens at once without the 2-second delay.
        boolean isfirstcenter = SharedPreferencesUtil.getBoolean(mContext, "isfirstcenter", true);
        if (isfirstcenter) {
            // 第一次登入
            startActivity(new Intent(mContext, GuideActivity.class));
            finish();
        } else {
            toLogin();
        }
    }

    private void toLogin() {
        // The login screen is chosen only when GKApplication.isNull holds for both saved values;
        // if either is present, the stored pair is sent as a userlogin request.
        if (GKApplication.isNull(username) && GKApplication.isNull(password)) {
            login();
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String time = format.format(System.currentTimeMillis());
            // Signed the same way as init, but with userlogin as the command in the hashed string.
            String stu = MD5Utils.getMd5("YOUR_API_SECRET" + "|" + time + "|userlogin");
            OkHttpUtils.post()
                    .url("https://backend.example/api/v100/request")
                    .addParams("msgid", time)
                    .addParams("cmd", "userlogin")
                    .addParams("token", stu)
                    .addParams("deviceType", "android")
                    .addParams("companyid", "0")
                    .addParams("usertoken", "0")
                    .addParams("username", username)
                    .addParams("password", password)
                    .addParams("lastloginversion", Config.getVersionCode(mContext) + "")
                    .build()
                    .execute(new LoginCallBack());
        }
    }

    public class LoginCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
            // Unlike an init failure, a failed login request falls back to the login screen after
            // the usual delay.
            login();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                // The ret field picks the branch: 62 shows the server's msg and closes the screen
                // after 1500 ms, 100 reports an unknown user, 0 is success, and any other value
                // shows msg and then opens the login screen.
                if (job.getInt("ret") == 62) {
                    Toast.makeText(getApplicationContext(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1500);
                } else if (job.getInt("ret") == 100) {
                    Toast.makeText(mContext, "此用户不存在,请注册", Toast.LENGTH_SHORT).show();
                    login();
                } else if (job.getInt("ret") == 0) {
                    loginInfo = GsonImpl.get().toObject(response, LoginInfo.class);
                    GKApplication.getInstance().setLoginInfo(loginInfo);
                    // The data field is read as a string and parsed again to extract usertoken,
                    // which TransferActivity later reads from preferences under the "token" key.
                    JSONObject tok = new JSONObject(job.getString("data"));
                    token = tok.getString("usertoken");
                    SharedPreferencesUtil.save(mContext, "username", username);
                    SharedPreferencesUtil.save(mContext, "password", password);
                    SharedPreferencesUtil.save(mContext, "token", token);
                    // Company count from the stored LoginInfo: with 0 or 1 companies the user is
                    // sent to AddCompanyActivity, and with 2 or more the main screen opens after 2
                    // seconds.
                    size = GKApplication.getInstance().getLoginInfo().getData().getCompany().size();
                    if (size < 2) {
                        Toast.makeText(getApplicationContext(), "登陆成功,请添加公司", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(mContext, AddCompanyActivity.class));
                        finish();
                    } else {
                        intoApp();
                    }
                } else {
                    Toast.makeText(mContext, job.getString("msg"), Toast.LENGTH_LONG).show();
                    login();
                }
            } catch (JSONException e) {
                // If the reply is not valid JSON or lacks ret, only the stack trace is printed; no
                // branch navigates, so the launch screen stays open.
                e.printStackTrace();
            }

        }

    }


    private void upLoad() {
        SysInitInfo.DataBean sysInfo = GKApplication.getInstance().getSysInitInfo().getData();

        String downLoadUrl = sysInfo.getAndroid_update_url();
        //版本号
        String versionCode = Config.getVersionCode(mContext) + "";
        //版本名
        String versionName = Config.getVersionName(mContext);

        String newversionCode = sysInfo.getAndroid_version_code();
        String newversionName = sysInfo.getAndroid_last_version();
        String desc = sysInfo.getUpdate_describe();
        String title = sysInfo.getUpdate_title();

    }
}
