/*
 * Lists the child areas of the place whose id arrives in the "id" extra and returns the one the
 * user taps. initCity sends a signed "cascadeCity" request, and CityCallBack parses the reply into
 * CityInfo and stores it on GKApplication. initData then builds the list from that stored copy. A
 * tapped item's name goes back in the "data" extra with RESULT_OK, while top and left close the
 * screen without a result.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.adapter.CityHalfAdapter;
import com.dranorio.zygk.model.CityInfo;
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

public class DistrictActivity extends AppCompatActivity {
    @InjectView(R.id.top)
    View top;
    @InjectView(R.id.left)
    View left;
    @InjectView(R.id.list)
    ListView list;
    private CityInfo cityInfo;
    private CityHalfAdapter adapter;
    private List<CityInfo.DataBean> city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district);

        ButterKnife.inject(this);
        ActivityManager.add(this);
        initCity();
    }

    /**
     * The token is the MD5 of a fixed key, the yyyyMMddHHmmss time also sent as msgid, and the
     * command name, joined by "|". usertoken and cityid are sent as "0", and citypid carries the
     * parent id from the intent.
     */
    private void initCity() {

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(Long.valueOf(System.currentTimeMillis()));
        String comid = SharedPreferencesUtil.get(this, "comId");
        String stu = MD5Utils.getMd5("API_SECRET_PLACEHOLDER" + "|" + time + "|" + "cascadeCity");
        String id = getIntent().getStringExtra("id");
        OkHttpUtils.post()
                .url("https://service.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", "cascadeCity")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", comid)
                .addParams("usertoken", "0")
                .addParams("citypid", id)
                .addParams("cityid", "0")
                .build()
                .execute(new CityCallBack());
    }

    /**
     * Runs only after CityCallBack has stored a CityInfo, because it reads the data back from
     * GKApplication; the click handler resolves positions against that same list.
     */
    private void initData() {
        city = GKApplication.getInstance().getCityInfo().getData();
        adapter = new CityHalfAdapter(getApplicationContext(), city);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String district = city.get(i).getName();
                Intent it = new Intent();
                it.putExtra("data", district);
                setResult(Activity.RESULT_OK, it);
                finish();
            }
        });
    }

    @OnClick({R.id.left, R.id.top})
    public void onClick(View view) {
        // Both views act the same: close with a right_out exit animation and no result.
        switch (view.getId()) {
            case R.id.left:
                finish();
                overridePendingTransition(0, R.anim.right_out);
                break;
            case R.id.top:
                finish();
                overridePendingTransition(0, R.anim.right_out);
                break;
        }
    }

    public class CityCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                // ret 0 is success. ret -10 shows msg, calls ActivityManager.finishAll and opens
                // LoginActivity, and any other ret only shows msg. Transport errors and malformed
                // JSON leave the list empty.
                if (job.getInt("ret") == 0) {
                    cityInfo = GsonImpl.get().toObject(response, CityInfo.class);
                    GKApplication.getInstance().setCityInfo(cityInfo);
                    initData();
                } else if (job.getInt("ret") == -10) {
                    Toast.makeText(getApplicationContext(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                    ActivityManager.finishAll();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else {
                    Toast.makeText(getApplication(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
