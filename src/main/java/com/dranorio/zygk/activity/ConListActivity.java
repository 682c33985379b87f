/*
 * Shows one account's details and lets the user edit its real name and sex. onCreate binds the
 * views and calls initData, which posts an "accountlook" request; AccountCallBack parses the
 * reply, stores it on the GKApplication singleton, and getData fills the labels from there. The
 * title-right button uses isCheck to switch between the display and edit layouts, and the sex row
 * opens a reused popup that sets both the sex code and its label. save posts an "accountedit"
 * request with uName and sex, and EditCallBack closes the screen on success; both requests take
 * the account id from the launching Intent's "id" extra.
 */
package com.dranorio.zygk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.model.AccountDetInfo;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ConListActivity extends AppCompatActivity {

    @InjectView(R.id.title_left)
    ImageView titleLeft;
    @InjectView(R.id.title_text)
    TextView titleText;
    @InjectView(R.id.title_right)
    TextView titleRight;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.name_ll)
    LinearLayout nameLl;
    @InjectView(R.id.realname)
    EditText realname;
    @InjectView(R.id.realname_ll)
    LinearLayout realnameLl;
    @InjectView(R.id.sex_t)
    TextView sexT;
    @InjectView(R.id.sex_ll)
    LinearLayout sexLl;
    @InjectView(R.id.sex_tv)
    TextView sexTv;
    @InjectView(R.id.sex_v)
    LinearLayout sexV;
    @InjectView(R.id.user_login)
    TextView userLogin;
    @InjectView(R.id.phone)
    TextView phone;
    @InjectView(R.id.create_time)
    TextView createTime;
    @InjectView(R.id.expire_time)
    TextView expireTime;
    @InjectView(R.id.companyNum)
    TextView companyNum;
    @InjectView(R.id.accountNum)
    TextView accountNum;
    @InjectView(R.id.carNum)
    TextView carNum;
    @InjectView(R.id.smsNum)
    TextView smsNum;
    @InjectView(R.id.save)
    TextView save;
    /**
     * True while the display layout is showing, so the next title_right press switches into edit
     * mode.
     */
    private boolean isCheck = true;

    private PopupWindow pop;
    private View v_pop;
    @InjectView(R.id.permission)
    TextView permission;
    /**
     * Last parsed account reply; it is also handed to GKApplication, which is where getData reads
     * it from.
     */
    private AccountDetInfo accountDetInfo;
    /**
     * Edited real name, assigned only when edit mode is left; save sends it as realname.
     */
    private String uName;
    /**
     * Sex code sent on save: "0" for 保密, "1" for 男, "2" for 女. It is set by the popup choices and
     * derived again from sexTv in save.
     */
    private String sex;
    /**
     * User session token loaded from preferences in initData. It is separate from the per-request
     * signature held in the local variables named token.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_con_list);
        ButterKnife.inject(this);
        ActivityManager.add(this);
        titleText.setText("用户信息");
        titleRight.setText("编辑");
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setTextColor(getResources().getColor(R.color.style));//风格色
        permission.setVisibility(View.GONE);//隐藏权限管理
        initData();//加载页面数据
    }

    /**
      * 加载页面基本信息
      */
    private void initData() {
        // The 14-digit timestamp is used twice, inside the signature hash and as msgid, so both
        // carry the same value.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(System.currentTimeMillis());

        // This local token shadows the field: it is the request signature, the MD5 of a fixed
        // string, the timestamp and the command name joined by '|'.
        String token = MD5Utils.getMd5("YOUR_API_SECRET" + "|" + time + "|" + "accountlook");
        // Without an "id" extra this is -1, and the request then sends "-1" as accountid.
        final int id = getIntent().getIntExtra("id", -1);
        this.token = SharedPreferencesUtil.get(ConListActivity.this, "token");
        String comid = SharedPreferencesUtil.get(ConListActivity.this, "comId");
        // The reply goes to AccountCallBack.onResponse, which fills the screen only when "ret" is
        // 0.
        OkHttpUtils.post().url("https://server.example/api/v100/request").addParams("msgid", time).addParams("cmd", "accountlook").addParams("token", token).addParams("deviceType", "android").addParams("companyid", comid).addParams("usertoken", this.token).addParams("accountid", "" + id).build().execute(new AccountCallBack());
    }

    @OnClick({R.id.title_left, R.id.title_right, R.id.save, R.id.sex_v,R.id.permission})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.permission:
                //未选择具体公司时不进入权限管理
                String comIdJuge = SharedPreferencesUtil.get(ConListActivity.this, "comId");
                // A stored company id of "-100" means no specific company is selected, so the
                // permission screen is not opened.
                if (comIdJuge.equals("-100")){

                    Toast.makeText(ConListActivity.this,"请选择具体公司",Toast.LENGTH_SHORT).show();
                }else {
                    int id = getIntent().getIntExtra("id", -1);
                    //进入权限管理
                    Intent per = new Intent(ConListActivity.this, PermDetailActivity.class);
                    per.putExtra("id", id);
                    startActivity(per);
                }
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:

                // Entering edit mode copies the shown name and sex text into the editable widgets
                // and hides save, so save can only be pressed after 完成 returns the screen to
                // display mode.
                if (isCheck) {
                    nameLl.setVisibility(View.GONE);
                    realnameLl.setVisibility(View.VISIBLE);
                    sexLl.setVisibility(View.GONE);
                    sexV.setVisibility(View.VISIBLE);
                    titleRight.setText("完成");
                    realname.setText(name.getText().toString());
                    sexTv.setText(sexT.getText().toString());
                    save.setVisibility(View.GONE);
                } else {
                    // Leaving edit mode copies the trimmed edit back into the label and into
                    // uName; for example, typing "  Li " shows and stores "Li".
                    nameLl.setVisibility(View.VISIBLE);
                    realnameLl.setVisibility(View.GONE);
                    sexLl.setVisibility(View.VISIBLE);
                    sexV.setVisibility(View.GONE);
                    titleRight.setText("编辑");
                   uName = realname.getText().toString().trim();
                    name.setText(realname.getText().toString().trim());
                    sexT.setText(sexTv.getText().toString());
                    save.setVisibility(View.VISIBLE);
                }
                isCheck = !isCheck;
                break;
            case R.id.sex_v://选择性别

                showPop();

                break;
            case R.id.save://编辑用户信息
                // The request goes out unless GKApplication.isNull reports both uName and sex as
                // unset. uName is set only when an edit is completed and sex only when a value is
                // picked, so pressing save on a freshly opened screen shows the "not modified"
                // toast.
                if(!GKApplication.isNull(uName)||!GKApplication.isNull(sex)){
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    String time = format.format(System.currentTimeMillis());
                    String token = MD5Utils.getMd5("YOUR_API_SECRET" + "|" + time + "|" + "accountedit");
                    String comId = SharedPreferencesUtil.get(getApplicationContext(), "comId");
                    int accId = getIntent().getIntExtra("id", -1);
                    String usertoken= SharedPreferencesUtil.get(this,"token");
                    // The code is taken again from the label, so the value sent matches what sexTv
                    // shows; label text matching none of the three leaves sex unchanged.
                    if(sexTv.getText().toString().equals("保密")){
                        sex="0";
                    }else if(sexTv.getText().toString().equals("男")){
                        sex="1";
                    }else if(sexTv.getText().toString().equals("女")){
                        sex="2";
                    }

                    // This branch reads usertoken fresh from preferences instead of the token
                    // field, and adds uName and sex as realname and sex to the same base
                    // parameters that initData sends.
                    OkHttpUtils.post().url("https://server.example/api/v100/request").addParams("msgid", time).addParams("cmd", "accountedit").addParams("token", token).addParams("deviceType", "android").addParams("companyid", comId).addParams("usertoken", usertoken).addParams("accountid", ""+accId).addParams("realname",uName).addParams("sex", sex).build().execute(new EditCallBack(ConListActivity.this));
                }else {
                    Toast.makeText(ConListActivity.this, "您还没有修改信息", Toast.LENGTH_SHORT).show();
                }


                break;

        }
    }

    /**
     * 填充基本信息
     */
    private void getData() {
        // Must run after AccountCallBack stores the reply on GKApplication, because every line
        // reads from that singleton's getAccountDetInfo().getData().
        name.setText(GKApplication.getInstance().getAccountDetInfo().getData().getRealname());
        sexT.setText(GKApplication.getInstance().getAccountDetInfo().getData().getSexMsg());
        userLogin.setText(GKApplication.getInstance().getAccountDetInfo().getData().getUser_login());
        phone.setText(GKApplication.getInstance().getAccountDetInfo().getData().getMobile());
        createTime.setText(GKApplication.getInstance().getAccountDetInfo().getData().getCreate_time());
        expireTime.setText(GKApplication.getInstance().getAccountDetInfo().getData().getExpire_time());
        // Concatenating with "" passes a String, so when the getter returns an int, setText shows
        // the number instead of treating it as a string resource id.
        companyNum.setText("" + GKApplication.getInstance().getAccountDetInfo().getData().getCompanyNum());
        accountNum.setText("" + GKApplication.getInstance().getAccountDetInfo().getData().getAccountNum());
        carNum.setText("" + GKApplication.getInstance().getAccountDetInfo().getData().getCarNum());
        smsNum.setText("" + GKApplication.getInstance().getAccountDetInfo().getData().getSmsNum());
    }

    /**
     * 弹窗编辑用户保密/性别
     */
    private void showPop() {
        // The popup and its listeners are built on first use only; later calls reuse them and just
        // show the popup again.
        if (pop == null) {
            pop = new PopupWindow(ConListActivity.this);
            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setFocusable(true);
            pop.setAnimationStyle(R.style.PopupAnimation);
            //加载弹窗布局
            v_pop = LayoutInflater.from(ConListActivity.this).inflate(R.layout.layout_pop, null);
            //初始化选项
            TextView tv_mi = (TextView) v_pop.findViewById(R.id.pop_top);
            tv_mi.setText("保密");
            TextView tv_nan = (TextView) v_pop.findViewById(R.id.pop_center);
            tv_nan.setText("男");
            TextView tv_nv = (TextView) v_pop.findViewById(R.id.pop_bottom);
            tv_nv.setText("女");
            final View v_cancel = v_pop.findViewById(R.id.cancel);
            //设置监听
            tv_mi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each choice dismisses the popup and sets both the code and the label,
                    // keeping sex and sexTv in step.
                    pop.dismiss();
                    sex="0";
                    sexTv.setText("保密");
                }
            });
            tv_nan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop.dismiss();
                    sex = "1";
                    sexTv.setText("男");
                }
            });
            tv_nv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop.dismiss();
                    sex = "2";
                    sexTv.setText("女");
                }
            });
            v_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop.dismiss();
                }
            });
            //设置弹窗内容
            pop.setContentView(v_pop);
        }
        // The popup is anchored to sexTv's window at the centre; with MATCH_PARENT width and
        // height it covers the whole window.
        pop.showAtLocation(sexTv, Gravity.CENTER, 0, 0);
    }

    /**
     * Handles the accountlook reply. A "ret" of 0 means success; otherwise the server's "msg" text
     * is shown as a toast. A body that is not valid JSON, or that lacks "ret", only prints a stack
     * trace.
     */
    public  class AccountCallBack extends com.zhy.http.okhttp.callback.StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                if(job.getInt("ret")==0){
                    accountDetInfo = GsonImpl.get().toObject(response, AccountDetInfo.class);//解析账户详情
                    GKApplication.getInstance().setAccountDetInfo(accountDetInfo);
                    getData();//加载详细数据
                }else {
                    Toast.makeText(getApplication(),job.getString("msg"),Toast.LENGTH_SHORT).show();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Handles the accountedit reply and shows its toasts through the context passed in at
     * construction.
     */
    public  class EditCallBack extends com.zhy.http.okhttp.callback.StringCallback{
        private Context context;
        public EditCallBack(Context context) {
            this.context=context;
        }
        @Override
        public void onError(Call call, Exception e, int id) {

        }
        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job=new JSONObject(response);
                if(job.getInt("ret")==0){
                    Toast.makeText(context,"编辑成功",Toast.LENGTH_SHORT).show();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    };
                    // Closing is delayed 500 ms through a Handler on the current thread's looper,
                    // so the success toast appears before the activity finishes.
                    new Handler().postDelayed(runnable, 500);
                }else{
                    Toast.makeText(context,job.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
