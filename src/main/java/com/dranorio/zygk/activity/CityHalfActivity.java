/*
 * Shows the cities under a parent city passed in as the "id" extra, lets the user pick a city and
 * then a district, and returns both to the caller. onCreate calls initHalf, which posts a signed
 * cascadeCity request. HalfCallBack stores the parsed CityInfo on GKApplication and calls
 * initData, which reads it back to fill the list. A tap remembers the city name and opens
 * DistrictActivity, and onActivityResult joins that name with the returned district.
 */
package com.dranorio.zygk.activity;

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

public class CityHalfActivity extends AppCompatActivity {

    @InjectView(R.id.left)
    View left;
    @InjectView(R.id.top)
    View top;
    @InjectView(R.id.list)
    ListView list;
    private CityInfo cityInfo;
    private CityHalfAdapter adapter;
    private List<CityInfo.DataBean> ch;
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_half);
        ButterKnife.inject(this);
        // Registering with ActivityManager lets the ret -10 path close this screen along with all
        // the others through finishAll.
        ActivityManager.add(this);
        initHalf();
    }

    private void initHalf() {
        // The 14-digit timestamp is computed once, so msgid and the signed string carry the same
        // value.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
        String time = df.format(System.currentTimeMillis());
        String name = "cascadeCity";
        String comid = SharedPreferencesUtil.get(this, "comId");
        // request signature: md5 of secret, timestamp and command
        String md5 = MD5Utils.getMd5("YOUR_API_SECRET|" + time + "|" + name);
        // The parent city id comes from the caller's "id" extra. It is null when the caller set no
        // such extra.
        String id = getIntent().getStringExtra("id");
        OkHttpUtils.post()
                .url("https://api.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", name)
                .addParams("token", md5)
                .addParams("deviceType", "android")
                .addParams("companyid", comid)
                .addParams("usertoken", "0")
                .addParams("citypid", id)
                .addParams("cityid", "0")
                .build()
                .execute(new HalfCallBack());

    }

    /**
     * On ret 0 it loads the list. On ret -10 it shows msg, closes every registered activity and
     * opens LoginActivity. Any other ret only shows msg.
     */
    private class HalfCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                // A reply without an int "ret" or a string "msg" raises JSONException, which is
                // only printed, and the list gets no adapter.
                if (job.getInt("ret") == 0) {
                    cityInfo = GsonImpl.get().toObject(response, CityInfo.class);
                    GKApplication.getInstance().setCityInfo(cityInfo);
                    initData();
                } else if (job.getInt("ret") == -10) {
                    Toast.makeText(getApplicationContext(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                    ActivityManager.finishAll();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else {
                    Toast.makeText(getApplicationContext(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    private void initData() {
        // This reads the GKApplication copy, which holds the same object that HalfCallBack set
        // just before calling here.
        ch = GKApplication.getInstance().getCityInfo().getData();
        adapter = new CityHalfAdapter(getApplicationContext(), ch);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // city keeps the tapped name until DistrictActivity answers, because
                // onActivityResult needs it to build the result.
                city = ch.get(i).getName();
                Intent it = new Intent(getApplicationContext(), DistrictActivity.class);
                it.putExtra("id", "" + ch.get(i).getId());
                // Request code 1 is the only code that onActivityResult handles.
                startActivityForResult(it, 1);
                overridePendingTransition(R.anim.right_in, 0);
            }
        });

    }

    @OnClick({R.id.left, R.id.top})
    public void onClick(View view) {
        // Both top and left close the screen with the right_out animation. No result is set, so
        // the caller receives a cancel.
        switch (view.getId()) {
            case R.id.top:
                finish();
                overridePendingTransition(0, R.anim.right_out);
                break;
            case R.id.left:
                finish();
                overridePendingTransition(0, R.anim.right_out);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request 1 is passed on. For example, city "A" and district extra "B"
        // give data "A,B", and then this screen closes as well.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String district = data.getStringExtra("data");
                    Intent it = new Intent();
                    it.putExtra("data", city + "," + district);
                    setResult(RESULT_OK, it);
                    finish();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
