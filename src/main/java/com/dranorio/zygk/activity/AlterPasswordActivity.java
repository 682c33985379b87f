/*
 * Changes the account password. The user fills three password fields, each paired with a checkbox
 * that shows its text plainly or masked; the input is checked against the stored password and
 * against length and match rules, then sent as a signed POST. onCreate binds the views with
 * ButterKnife, registers the activity with ActivityManager and wires up the checkboxes. onClick
 * reads and validates the input, and ChangePwCallBack handles the server's reply. The trimmed
 * input is kept in fields so the callback can save the new password once the change succeeds.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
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
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

public class AlterPasswordActivity extends Activity {
    @InjectView(R.id.old_pw)
    EditText oldPw;
    @InjectView(R.id.password_new)
    EditText passwordNew;
    @InjectView(R.id.confirm_new_pw)
    EditText confirmNewPw;
    @InjectView(R.id.confirm)
    TextView confirm;
    @InjectView(R.id.see_old)
    CheckBox seeOld;
    @InjectView(R.id.see_new)
    CheckBox seeNew;
    @InjectView(R.id.see_confirm)
    CheckBox seeConfirm;
    @InjectView(R.id.back)
    ImageView back;
    /**
     * Trimmed text of the three fields, captured on each confirm click; the callback reads pn
     * later, so it sees the value from the most recent click.
     */
    private String op;
    private String pn;
    private String cnp;
    /**
     * Session token read from preferences on confirm and sent as the usertoken parameter.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_password);
        // inject must come after setContentView because it looks views up in the inflated layout;
        // checkedChange then relies on the checkboxes being bound and non-null.
        ButterKnife.inject(this);
        ActivityManager.add(this);
        checkedChange();
    }

    /**
     * Each checkbox shows its paired field as plain text when checked and masked when unchecked;
     * until the first change, each field keeps whatever transformation the layout gave it.
     */
    private void checkedChange() {
        seeOld.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    oldPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    oldPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        seeNew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passwordNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        seeConfirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    confirmNewPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    confirmNewPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }


    @OnClick({R.id.back, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.confirm:
                op = oldPw.getText().toString().trim();
                pn = passwordNew.getText().toString().trim();
                cnp = confirmNewPw.getText().toString().trim();
                // A single 14-digit timestamp string serves as both msgid and part of the
                // signature, so the two values always match within one request.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String time = sdf.format(System.currentTimeMillis());
                // request signature: MD5 of "secret|time|cmd"
                String stu = MD5Utils.getMd5("YOUR_API_SECRET" + "|" + time + "|" + "usereditpassword");
                // Read before validation, so it is fetched even when a check below fails.
                token = SharedPreferencesUtil.get(this, "token");
                // Checks run in order and stop at the first failure, each showing one toast: empty
                // old password, old password not equal to the stored "password" value, empty new
                // password, new length outside 6 to 18, empty confirmation, confirmation not
                // matching. The request is sent only when every check passes.
                if (op.equals("")) {
                    Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
                } else {
                    if (!op.equals(SharedPreferencesUtil.get(this, "password"))) {
                        Toast.makeText(this, "与原密码不一致", Toast.LENGTH_SHORT).show();
                    } else if (pn.equals("")) {
                        Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
                    } else if (pn.length() < 6 || pn.length() > 18) {
                        Toast.makeText(this, "密码长度为6-18位", Toast.LENGTH_SHORT).show();
                    } else if (cnp.equals("")) {
                        Toast.makeText(this, "请确认新密码", Toast.LENGTH_SHORT).show();
                    } else if (!pn.equals(cnp)) {
                        Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    } else {
                        // The token parameter carries the MD5 signature stu, while the stored
                        // session token goes in usertoken; the reply arrives on ChangePwCallBack.
                        OkHttpUtils.post().url("https://api.example/api/v100/request").addParams("msgid", time)
                                .addParams("cmd", "usereditpassword").addParams("token", stu).addParams("deviceType", "android")
                                .addParams("companyid","0").addParams("usertoken", token).addParams("old_password", op).addParams("password", pn)
                                .addParams("repassword", cnp).build().execute(new ChangePwCallBack());
                    }
                }
                break;
        }

    }

    /**
     * An inner class, so it can read pn and finish the enclosing activity.
     */
    public class ChangePwCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            // A non-zero ret shows the server's msg and stops. A body that is not JSON, or has no
            // ret, is only logged. In both cases the stored password stays unchanged.
            try {
                JSONObject job = new JSONObject(response);
                if (job.getInt("ret") != 0) {
                    Toast.makeText(getApplicationContext(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // Reached only when ret is 0. The new password is saved under both the "password" and
            // "pw" keys, so the next change's old-password check compares against it.
            SharedPreferencesUtil.save(getApplicationContext(), "password", pn);
            SharedPreferencesUtil.save(getApplicationContext(), "pw", pn);
            Toast.makeText(getApplication(), "修改成功", Toast.LENGTH_SHORT).show();
            Runnable runnable = new Runnable() {
                public void run() {
                    AlterPasswordActivity.this.finish();
                }
            };
            // Finishing after 500 ms lets the success toast appear before the screen closes; new
            // Handler() uses the looper of the thread that runs this callback.
            new Handler().postDelayed(runnable, 500);
        }
    }
}
