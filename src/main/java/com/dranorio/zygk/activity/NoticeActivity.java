/*
 * Fetches the user notice from the server and shows it. onCreate binds the views, sets the title
 * and calls userNotice, which posts a signed "adminusernotice" request. NoticeCallBack parses a
 * successful reply into a NoticeInfo, stores it on GKApplication and shows its data in noticeTv;
 * on failure it shows the server's msg in a toast. The back arrow closes the screen.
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
import com.dranorio.zygk.model.NoticeInfo;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends Activity {
    @InjectView(R.id.title_left)
    ImageView titleLeft;
    @InjectView(R.id.title_text)
    TextView titleText;
    @InjectView(R.id.notice_tv)
    TextView noticeTv;
    private NoticeInfo noticeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.inject(this);
        ActivityManager.add(this);
        titleText.setText("用户须知");
        userNotice();
    }

    private void userNotice() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The 14-digit timestamp serves both as msgid and as part of the signed string, so both
        // must come from this one variable.
        String time = format.format(System.currentTimeMillis());
        // Request signature: MD5 of "secret|msgid|cmd"
        String stu = MD5Utils.getMd5("SIGNING_SECRET_PLACEHOLDER" + "|" + time + "|" + "adminusernotice");
        // Unlike the profile request, usertoken is the fixed "0" rather than the stored login
        // token.
        OkHttpUtils
                .post()
                .url("https://api.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", "adminusernotice")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", "0")
                .addParams("usertoken", "0")
                .build()
                .execute(new NoticeCallBack());
    }

    @OnClick(R.id.title_left)
    public void onClick() {
        finish();
    }

    public class NoticeCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                // Non-JSON input or a missing "ret" throws JSONException, which is only printed,
                // and the notice view keeps its layout default.
                JSONObject job = new JSONObject(response);
                int ret = job.getInt("ret");
                if (ret == 0) {
                    noticeInfo = GsonImpl.get().toObject(response, NoticeInfo.class);
                    GKApplication.getInstance().setNoticeInfo(noticeInfo);
                    // The text is read back from GKApplication right after it is stored, so it is
                    // exactly the data just parsed.
                    noticeTv.setText(GKApplication.getInstance().getNoticeInfo().getData());
                } else {
                    Toast.makeText(getApplicationContext(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
