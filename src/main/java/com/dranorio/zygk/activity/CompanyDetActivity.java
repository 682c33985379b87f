/*
 * Shows one company record from the account held by GKApplication and lets the user edit its name
 * and telephone, then submits the change to a remote endpoint. onCreate binds the views and fills
 * them from the record whose index arrives in the "pos" Intent extra. The title-right button
 * toggles between a read-only layout and an edit layout, copying values across in each direction.
 * Save signs the edited fields and posts them; ComEditCallBack parses the reply, announces success
 * with a sticky EventBus "change" event and closes the activity. EventBus registration lasts only
 * from onStart to onStop.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.model.AccountInfo1;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyDetActivity extends Activity {

    @InjectView(R.id.title_left)
    ImageView titleLeft;
    @InjectView(R.id.title_text)
    TextView titleText;
    @InjectView(R.id.title_right)
    TextView titleRight;
    @InjectView(R.id.company_name)
    TextView companyName;
    @InjectView(R.id.com_name)
    EditText comName;
    @InjectView(R.id.company)
    LinearLayout company;
    @InjectView(R.id.telephone)
    TextView telephone;
    @InjectView(R.id.tp_number)
    EditText tpNumber;
    @InjectView(R.id.telephone_ll)
    LinearLayout telephoneLl;
    @InjectView(R.id.car_num)
    TextView carNum;
    @InjectView(R.id.car_expire)
    TextView carExpire;
    @InjectView(R.id.save)
    TextView save;
    @InjectView(R.id.company_ll)
    LinearLayout companyLl;
    @InjectView(R.id.tel_ll)
    LinearLayout telLl;

    /**
     * Company id of the shown record, captured in setData and sent as editcompanyid.
     */
    private int id;
    /**
     * Written only when leaving edit mode, so comNm and telp stay null until the user has entered
     * and left edit mode at least once; the save guard relies on this.
     */
    private String comNm;
    private String telp;
    /**
     * True while the read-only layout shows, meaning the next title-right tap enters edit mode.
     */
    private boolean isCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_det);
        // Must follow setContentView, because the injector fails on any view id it cannot find.
        ButterKnife.inject(this);
        ActivityManager.add(this);
        titleText.setText("公司信息");
        titleRight.setText("编辑");
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setTextColor(getResources().getColor(R.color.style));
        setData();
    }

    private void setData() {
        // Precondition: the launching Intent must supply "pos" as an index into the record list of
        // the account held by GKApplication.
        int position = getIntent().getIntExtra("pos",-1);
        id = GKApplication.getInstance().getAccountInfo1().getData().getRecord().get(position).getCompanyid();
        companyName.setText(GKApplication.getInstance().getAccountInfo1().getData().getRecord().get(position).getCompanyName());
        telephone.setText(GKApplication.getInstance().getAccountInfo1().getData().getRecord().get(position).getTelephone());
        // Counts are joined with "" so setText receives text; passing a bare int would make
        // TextView treat it as a string resource id.
        carNum.setText(GKApplication.getInstance().getAccountInfo1().getData().getRecord().get(position).getCarNumTotal() + "");
        carExpire.setText(GKApplication.getInstance().getAccountInfo1().getData().getRecord().get(position).getExpireCar() + "");
    }

    @OnClick({R.id.title_left, R.id.title_right,R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                // Trace from the start: the first tap (isCheck true) shows the editors prefilled
                // with the displayed values and hides save. The second tap copies the edits back,
                // stores them in comNm and telp, and shows save again.
                if (isCheck) {
                    titleRight.setText("完成");
                    companyLl.setVisibility(View.GONE);
                    company.setVisibility(View.VISIBLE);
                    telLl.setVisibility(View.GONE);
                    telephoneLl.setVisibility(View.VISIBLE);
                    String comN = companyName.getText().toString();
                    String tel = telephone.getText().toString();
                    comName.setText(comN);
                    tpNumber.setText(tel);
                    save.setVisibility(View.GONE);
                } else {
                    titleRight.setText("编辑");
                    companyLl.setVisibility(View.VISIBLE);
                    company.setVisibility(View.GONE);
                    telLl.setVisibility(View.VISIBLE);
                    telephoneLl.setVisibility(View.GONE);
                    // Trimmed on leaving edit mode, so the display and the later request both use
                    // the value without surrounding spaces.
                    comNm = comName.getText().toString().trim();
                    telp = tpNumber.getText().toString().trim();
                    companyName.setText(comNm);
                    telephone.setText(telp);
                    save.setVisibility(View.VISIBLE);
                }
                // Flipping after either branch makes the taps alternate between entering and
                // leaving edit mode.
                isCheck = !isCheck;
                break;
            case R.id.save:
                // Saving is refused only when GKApplication.isNull holds for both comNm and telp,
                // for example when edit mode was never left. If only one field was edited, the
                // request still goes out.
                if (GKApplication.isNull(comNm)&& GKApplication.isNull(telp)) {
                    Toast.makeText(getApplicationContext(), "您还没有修改信息", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The 14-digit timestamp is used twice, as msgid and inside the signed string, so
                // both must come from this one value.
                SimpleDateFormat simpleformat = new SimpleDateFormat("yyyyMMddHHmmss");
                String date = simpleformat.format(Long.valueOf(System.currentTimeMillis()));
                // Request signature: MD5 of "appkey|timestamp|command"
                String dat = MD5Utils.getMd5("YOUR_APP_KEY|" + date + "|companyedit");
                String comid = SharedPreferencesUtil.get(this, "comId");
                String token = SharedPreferencesUtil.get(this, "token");
                // The "token" parameter carries the MD5 signature, while the stored session token
                // goes in "usertoken". companyid is the stored comId, separate from editcompanyid,
                // which is the record being changed.
                OkHttpUtils
                        .post()
                        .url("https://api.example/api/v100/request")
                        .addParams("msgid", date)
                        .addParams("cmd", "companyedit")
                        .addParams("token", dat)
                        .addParams("deviceType", "android")
                        .addParams("companyid", comid)
                        .addParams("usertoken", token)
                        .addParams("editcompanyid", id+"" )
                        .addParams("companyName", comNm )
                        .addParams("telephone", telp )
                        .build()
                        .execute(new ComEditCallBack(CompanyDetActivity.this));
                break;
        }
    }

    /**
     * Inner, non-static class, so finish and getApplication act on the enclosing activity; context
     * is used only for the success toast.
     */
    public class ComEditCallBack extends StringCallback {

        private Context context;

        public ComEditCallBack(Context context) {
            this.context = context;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                // A "ret" of 0 means success; any other value shows the server's "msg". A reply
                // that is not JSON, or lacks "ret", lands in the catch and shows nothing.
                if (job.getInt("ret") == 0) {
                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                    // Posted sticky, so a subscriber that registers after this post still receives
                    // the "change" string.
                    EventBus.getDefault().postSticky("change");
                    // Closing is deferred 500 ms through a Handler created on the current thread,
                    // which new Handler() requires to have a looper.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    };new Handler().postDelayed(runnable,500);

                } else {
                    Toast.makeText(getApplication(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        // Paired with unregister in onStop, so events reach this activity only between onStart and
        // onStop.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(priority = 100, sticky = true, threadMode = ThreadMode.MAIN)
    public void onChange(String t) {
    }
}
