/*
 * Shows the user agreement text. onCreate binds the views through ButterKnife, sets the title and
 * calls userProtocol. userProtocol posts an adminagreement request signed like the other API
 * calls: an MD5 over a fixed key, a yyyyMMddHHmmss message id and the command name. It sends
 * companyid and usertoken as the fixed value "0" instead of reading them from preferences.
 * ProtocolCallBack shows the returned data string in protocolTv and caches the parsed ProtocolInfo
 * on the application, or shows the server's msg in a toast when ret is not 0.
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
import com.dranorio.zygk.model.ProtocolInfo;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolActivity extends Activity {

    @InjectView(R.id.title_left)
    ImageView titleLeft;
    @InjectView(R.id.title_text)
    TextView titleText;
    @InjectView(R.id.protocol_tv)
    TextView protocolTv;



    private ProtocolInfo protocolInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        // titleText is null until inject runs, so inject must come before setText.
        ButterKnife.inject(this);
        ActivityManager.add(this);

        titleText.setText("用户协议");

        userProtocol();

    }

    private void userProtocol() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String msgid = formatter.format(System.currentTimeMillis());
        String token = MD5Utils.getMd5("SIGN_SECRET_PLACEHOLDER"+"|"+msgid+"|adminagreement");

        OkHttpUtils.post().url("https://app.example/api/v100/request")
                .addParams("msgid",msgid)
                .addParams("cmd","adminagreement")
                .addParams("token",token)
                .addParams("deviceType","android")
                .addParams("companyid","0")
                .addParams("usertoken","0")
                .build().execute(new ProtocolCallBack());
    }

    @OnClick(R.id.title_left)
    public void onClick() {

        finish();
    }

    /**
     * onError does nothing, so a failed request leaves the text view blank.
     */
    public class ProtocolCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {

            try {
                JSONObject job = new JSONObject(response);
                int ret = job.getInt("ret");
                // A reply that is not JSON, or has no integer ret, ends in the catch and leaves
                // the text unchanged.
                if (ret == 0){
                    protocolInfo = GsonImpl.get().toObject(response,ProtocolInfo.class);
                    GKApplication.getInstance().setProtocolInfo(protocolInfo);

                    protocolTv.setText(protocolInfo.getData());

                }else {

                    Toast.makeText(getApplicationContext(),job.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
