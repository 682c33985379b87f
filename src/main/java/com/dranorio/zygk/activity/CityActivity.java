/*
 * Fetches a list of places from the server, shows it sorted with a letter index, and returns
 * "name,city" to the caller once the user picks a row here and then a city in CityHalfActivity.
 * onCreate starts the request through initCity. CityCallBack parses the reply, stores it on
 * GKApplication and calls initData, which builds the adapter, the letter index and the click
 * handlers. Tapping a row opens CityHalfActivity with that row's id, and onActivityResult joins
 * the returned city to the name saved in province.
 */
package com.dranorio.zygk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.adapter.CityAdapter;
import com.dranorio.zygk.model.CityInfo;
import com.dranorio.zygk.model.DistrictComparator;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.dranorio.zygk.view.LetterListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//城市列表
public class CityActivity extends AppCompatActivity {


    @InjectView(R.id.title_left)
    ImageView titleLeft;
    @InjectView(R.id.title_text)
    TextView titleText;
    @InjectView(R.id.list)
    ListView list;
    @InjectView(R.id.letter)
    LetterListView letter;
    private CityAdapter adapter;
    private List<CityInfo.DataBean> city;
    private DistrictComparator comparator;
    /**
     * Name of the last tapped row, kept so onActivityResult can put it in front of the returned
     * city.
     */
    private String province;
    /**
     * Maps a letter to a list position; it is taken from the adapter after sorting, and letters
     * with no entries have no key.
     */
    private HashMap<String,Integer> alphaIndexer;
    private CityInfo cityInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        ButterKnife.inject(this);
        ActivityManager.add(this);
        comparator = new DistrictComparator();
        titleText.setText("城市列表");
        initCity();
    }

    /**
     * msgid and the signature share one timestamp; companyid comes from the stored comId, while
     * usertoken, citypid and cityid are all sent as "0".
     */
    private void initCity() {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
        String time=sdf.format(System.currentTimeMillis());
        String comid= SharedPreferencesUtil.get(this,"comId");
        // request signature: MD5 of "secret|time|cmd"
        String stu= MD5Utils.getMd5("YOUR_API_SECRET"+"|"+time+"|"+"cascadeCity");
        OkHttpUtils.post().url("https://api.example/api/v100/request").addParams("msgid",time)
                .addParams("cmd","cascadeCity").addParams("token",stu).addParams("deviceType","android")
                .addParams("companyid",comid).addParams("usertoken","0").addParams("citypid","0").addParams("cityid","0")
                .build().execute(new CityCallBack());

    }
    @OnClick(R.id.title_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                this.finish();
                break;
        }
    }

    private void initData() {
        // Reads back the data CityCallBack has just stored and sorts that same list in place
        // before handing it to the adapter, so rows, alphaIndexer positions and city indexes all
        // follow the sorted order.
        city = GKApplication.getInstance().getCityInfo().getData();
            Collections.sort(city, comparator);
        adapter = new CityAdapter(getApplicationContext());
        adapter.setDistricts(city);
        list.setAdapter(adapter);
        alphaIndexer=adapter.getAlphaIndexer();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes city directly, which works because the adapter was given this
                // same list; the id is passed as a string extra.
                province=city.get(position).getName();
                Intent it=new Intent(getApplicationContext(),CityHalfActivity.class);
                it.putExtra("id",""+city.get(position).getId());
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(it,1);
                overridePendingTransition(R.anim.right_in,0);
            }
        });
        letter.setOnTouchingLetterChangedListener(new LetterListView.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // "#" jumps to the top; a letter with no key in alphaIndexer leaves the list where
                // it is.
                if ("#".equals(s)) {
                    list.setSelection(0);
                } else if(alphaIndexer.get(s)!=null){
                    list.setSelection(alphaIndexer.get(s));
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 1 closes this screen; for example, row name "A" and
        // returned city "B" give "A,B". super is called only for RESULT_OK results.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                String city = data.getStringExtra("data");
                Intent it=new Intent();
                it.putExtra("data",province+","+city);
                setResult(RESULT_OK,it);
                this.finish();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public class CityCallBack extends StringCallback{

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            JSONObject job=null;
            try {
                job=new JSONObject(response);
                // ret 0 loads the list. ret -10 shows msg, calls ActivityManager.finishAll and
                // opens LoginActivity. Any other ret only shows msg.
                if(job.getInt("ret")==0){
                    cityInfo=GsonImpl.get().toObject(response,CityInfo.class);
                    GKApplication.getInstance().setCityInfo(cityInfo);
                    initData();
                }else if(job.getInt("ret")==-10){
                    Toast.makeText(getApplicationContext(),job.getString("msg"),Toast.LENGTH_SHORT).show();
                    ActivityManager.finishAll();
                    startActivity(new Intent(getApplicationContext(),LoginActivity.class));
                }else{
                    Toast.makeText(getApplication(),job.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
