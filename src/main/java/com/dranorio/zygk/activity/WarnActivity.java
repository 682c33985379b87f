/*
 * Screen for viewing and editing expiry-reminder settings. initData posts the list request for the
 * stored company, and WarnCallBack stores the parsed WarnInfo in GKApplication and calls initView,
 * which shows the records in a vertical list. The adapter's edit listener records each changed row
 * in edits. The title-right button toggles edit mode; on the save press, uploadData sends one
 * request per edited row, and EditCallBack counts successful replies in saving before closing.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.adapter.WarnAdapter;
import com.dranorio.zygk.model.WarnInfo;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WarnActivity extends Activity {

    private ImageView back;
    private TextView title;
    private TextView titleR;

    private RecyclerView warnRv;

    /**
     * True means the next title-right press enters edit mode; false means it saves.
     */
    private boolean isCheck = true;
    private WarnAdapter adapter;

    /**
     * Config id of the row edited last.
     */
    private int uId;
    /**
     * Value of the last edit. uploadData only uses it to tell whether any row was edited.
     */
    private String date;
    // every row edited: userConfId -> day
    private Map<Integer, String> edits = new LinkedHashMap<>();
    /**
     * Number of edit requests still waiting for a successful reply.
     */
    private int saving;

    /**
     * comId and token are read in initData and reused by uploadData.
     */
    private String comId;
    private String token;
    private List<WarnInfo.DataBean.RecordBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warn);
        ActivityManager.add(this);

        back = (ImageView) findViewById(R.id.title_left);
        title = (TextView) findViewById(R.id.title_text);
        titleR = (TextView) findViewById(R.id.title_right);
        warnRv = (RecyclerView) findViewById(R.id.warn_rv);

        title.setText("到期提醒设置");
        titleR.setText("编辑");
        titleR.setVisibility(View.VISIBLE);
        titleR.setTextColor(getResources().getColor(R.color.style));

        // The list request is sent before the buttons are wired, but taps are ignored until the
        // adapter exists.
        initData();

        btnClick();
    }

    private void btnClick() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps until WarnCallBack has built the adapter.
                if (adapter == null) return;

                if (isCheck) {
                    titleR.setText("保存");
                    adapter.setEdit(isCheck);
                } else {
                    // Saving runs before edit mode is switched off, while edits still holds every
                    // changed row.
                    uploadData();
                    adapter.setEdit(isCheck);
                }
                isCheck = !isCheck;
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void uploadData() {

        // No row was edited, so the screen closes with a success toast and sends no requests.
        if (GKApplication.isNull(date)) {
            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The counter is set before any request goes out, so early replies count down from the
            // full total.
            saving = edits.size();
            for (Map.Entry<Integer, String> edit : edits.entrySet()) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                String msgId = simpleDateFormat.format(System.currentTimeMillis());

                String source = "YOUR_API_SALT|" + msgId + "|expireconfedit";
                String md5Str = MD5Utils.getMd5(source);

                OkHttpUtils.post()
                        .url("https://service.example/api/v100/request")
                        .addParams("msgid", msgId)
                        .addParams("cmd", "expireconfedit")
                        .addParams("token", md5Str)
                        .addParams("deviceType", "android")
                        .addParams("companyid", comId)
                        .addParams("usertoken", token)
                        .addParams("userConfId", edit.getKey() + "")
                        .addParams("day", edit.getValue())
                        .build()
                        .execute(new EditCallBack());
            }
        }
    }

    private void initData() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String msgId = simpleDateFormat.format(System.currentTimeMillis());

        String s = "YOUR_API_SALT|" + msgId + "|expireconflists";
        String stu = MD5Utils.getMd5(s);
        comId = SharedPreferencesUtil.get(this, "comId");
        token = SharedPreferencesUtil.get(this, "token");

        // A comId of "-100" makes the user pick a specific company, and the screen is closed.
        if (comId.equals("-100")) {
            Toast.makeText(this, "请选择具体公司", Toast.LENGTH_SHORT).show();
            finish();
        }

        OkHttpUtils.post()
                .url("https://service.example/api/v100/request")
                .addParams("msgid", msgId)
                .addParams("cmd", "expireconflists")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", comId)
                .addParams("usertoken", token)
                .build()
                .execute(new WarnCallBack());
    }

    private void initView() {

        //设置提醒
        list = GKApplication.getInstance().getWarnInfo().getData().getRecord();
        // The adapter and list layout are built only on the first load; later loads hand over the
        // new list and refresh it.
        if (adapter == null) {

            adapter = new WarnAdapter(this, list);
            warnRv.setAdapter(adapter);
            adapter.setWarn(list);
            warnRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                    false));
            warnRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration
                    .VERTICAL));
        } else {
            adapter.setWarn(list);
            adapter.notifyDataSetChanged();
        }

        // The listener is set again on every load and replaces the previous one.
        adapter.setOnEditTextListener(new WarnAdapter.OnEditTextListener() {
            @Override
            public void onEditText(int position, String edit) {
                // The position is resolved against the stored WarnInfo records to get the row's
                // config id, which becomes the key in edits.
                uId = GKApplication.getInstance().getWarnInfo().getData().getRecord().get
                        (position).getUserConfId();
                date = edit;
                edits.put(uId, edit);
            }
        });
    }

    public class WarnCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {

        }

        @Override
        public void onResponse(String response, int i) {
            try {
                JSONObject job = new JSONObject(response);
                int ret = job.getInt("ret");
                // On success, the parsed WarnInfo is stored app-wide and initView reads it back
                // from there.
                if (ret == 0) {
                    WarnInfo warnInfo = GsonImpl.get().toObject(response, WarnInfo.class);
                    GKApplication.getInstance().setWarnInfo(warnInfo);
                    initView();
                } else {
                    Toast.makeText(getApplication(), job.getString("msg"), Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class EditCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {

        }

        @Override
        public void onResponse(String response, int i) {
            try {
                JSONObject job = new JSONObject(response);
                int ret = job.getInt("ret");
                if (ret == 0) {
                    // Each success counts down until the last one. For example, with 3 edits,
                    // replies bring saving to 2 and 1, and then 0 shows the toast and closes the
                    // screen. A failed reply shows its msg without counting down, so the screen
                    // stays open.
                    if (--saving > 0) return;
                    Toast.makeText(getApplication(), "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getApplication(), job.getString("msg"), Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
