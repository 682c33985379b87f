/*
 * Shows the logged-in user's profile and lets the real name and sex be edited. onCreate binds the
 * views and calls initData, which posts a signed "userlook" request. MeCallBack turns a successful
 * reply into a MeInfo, stores it on GKApplication, and getData copies it into the read-only views.
 * The title-right button switches between display and edit rows using isCheck, and copies values
 * between each display view and its editable twin; sex_v opens a popup that sets both sex and
 * sexTv. Save posts a signed "useredit" request, and EditCallBack closes the screen half a second
 * after a success.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.dranorio.zygk.model.MeInfo;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MeActivity extends Activity {
    /**
     * Built on the first showPop call and reused for every later one.
     */
    private PopupWindow pop;
    private View v_pop;
    @InjectView(R.id.title_left)
    ImageView titleLeft;
    @InjectView(R.id.title_text)
    TextView titleText;
    @InjectView(R.id.realname)
    EditText realname;
    @InjectView(R.id.sex_tv)
    TextView sexTv;
    @InjectView(R.id.sex_v)
    LinearLayout sex_v;
    /**
     * True while the profile is in display mode, so the next title-right tap enters edit mode; it
     * flips on every tap.
     */
    private boolean isCheck = true;
    private MeInfo meInfo;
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
    @InjectView(R.id.title_right)
    TextView titleRight;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.name_ll)
    LinearLayout nameLl;
    @InjectView(R.id.realname_ll)
    LinearLayout realnameLl;
    @InjectView(R.id.sex_t)
    TextView sexT;
    @InjectView(R.id.sex_ll)
    LinearLayout sexLl;
    @InjectView(R.id.save)
    TextView save;
    private String token;
    /**
     * Server code for the chosen sex, "0", "1" or "2", matching the three popup labels; set by the
     * popup or by the save branch, and null until one of them runs.
     */
    private String sex;
    /**
     * Trimmed real name captured when edit mode is left; it stays null if edit mode was never
     * completed, and save then falls back to the displayed name.
     */
    private String uName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        // Must follow setContentView, because the views are looked up in the layout that call
        // installs.
        ButterKnife.inject(this);
        ActivityManager.add(this);
        titleText.setText("我的信息");
        titleRight.setText("编辑");
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setTextColor(getResources().getColor(R.color.style));
        // Runs last, after the views are bound, because the response callback writes into them.
        initData();
    }

    private void initData() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // msgid is the local time as 14 digits, down to the second. The same string is both sent
        // as msgid and hashed into the signature, so both must come from this one variable.
        String time = format.format(System.currentTimeMillis());
        // Request signature: MD5 of "secret|msgid|cmd"
        String stu = MD5Utils.getMd5("SIGNING_SECRET_PLACEHOLDER" + "|" + time + "|" + "userlook");
        // The stored login token goes out as usertoken; the "token" parameter carries the request
        // signature instead.
        token = SharedPreferencesUtil.get(this, "token");
        OkHttpUtils
                .post()
                .url("https://api.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", "userlook")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", "0")
                .addParams("usertoken", token)
                .build()
                .execute(new MeCallBack());
    }

    @OnClick({R.id.title_left, R.id.sex_v, R.id.title_right, R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.sex_v:
                showPop();
                break;
            case R.id.title_right:
                // Entering edit mode hides the display rows, shows the editable ones seeded with
                // the current name and sex label, and hides save, so edit mode can only be left
                // through this button. Leaving edit mode does the reverse and copies the edits
                // back into the display views. No request is sent here; only save sends the edits
                // to the server.
                if (isCheck) {
                    nameLl.setVisibility(View.GONE);
                    realnameLl.setVisibility(View.VISIBLE);
                    sexLl.setVisibility(View.GONE);
                    sex_v.setVisibility(View.VISIBLE);
                    titleRight.setText("完成");
                    realname.setText(name.getText().toString());
                    sexTv.setText(sexT.getText().toString());
                    save.setVisibility(View.GONE);
                } else {
                    nameLl.setVisibility(View.VISIBLE);
                    realnameLl.setVisibility(View.GONE);
                    sexLl.setVisibility(View.VISIBLE);
                    sex_v.setVisibility(View.GONE);
                    titleRight.setText("编辑");
                    // Kept so that save sends the edited name even though the display view now
                    // holds the same text.
                    uName = realname.getText().toString().trim();
                    name.setText(realname.getText().toString().trim());
                    sexT.setText(sexTv.getText().toString());
                    save.setVisibility(View.VISIBLE);
                }
                // Flipped after either branch so the next tap does the opposite.
                isCheck = !isCheck;
                break;
            case R.id.save:
                SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmss");
                String time1 = format1.format(System.currentTimeMillis());
                String stu1 = MD5Utils.getMd5("SIGNING_SECRET_PLACEHOLDER" + "|" + time1 + "|" + "useredit");
                String token1 = SharedPreferencesUtil.get(this, "token");
                // Maps the sex label to its code, e.g. "女" becomes "2". If the label matches none
                // of the three, sex keeps whatever the popup or an earlier save stored.
                if (sexTv.getText().toString().equals("保密")) {
                    sex = "0";
                } else if (sexTv.getText().toString().equals("男")) {
                    sex = "1";
                } else if (sexTv.getText().toString().equals("女")) {
                    sex = "2";
                }
                String rn = "";

                // Prefers the name captured when edit mode was left; if the user never finished an
                // edit, the name shown from the server is sent instead.
                if (GKApplication.isNull(uName)) {
                    rn = name.getText().toString();
                } else {
                    rn = uName;
                }


                // An empty name stops the save with a toast, and no request is made.
                if (GKApplication.isNull(rn)) {
                    Toast.makeText(getApplicationContext(), "真实姓名不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    OkHttpUtils
                            .post()
                            .url("https://api.example/api/v100/request")
                            .addParams("msgid", time1)
                            .addParams("cmd", "useredit")
                            .addParams("token", stu1)
                            .addParams("deviceType", "android")
                            .addParams("companyid", "0")
                            .addParams("usertoken", token1)
                            .addParams("realname", rn)
                            .addParams("sex", GKApplication.isNull(sex) ? sexT.getText().toString() : sex)
                            .build()
                            .execute(new EditCallBack(this));
                }
                break;

        }
    }

    public class EditCallBack extends StringCallback {
        private Context context;

        public EditCallBack(Context context) {
            this.context = context;
        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        /**
         * A reply that is not JSON or has no "ret" throws JSONException, which is only printed, so
         * the user sees no message.
         */
        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                int ret = job.getInt("ret");
                if (ret == 0) {
                    Toast.makeText(context, "编辑成功", Toast.LENGTH_SHORT).show();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    };
                    // The Handler posts to the looper of the thread running onResponse; finish
                    // runs 500 ms later, so the success toast appears before the screen closes.
                    Handler handler = new Handler();
                    handler.postDelayed(runnable, 500);
                } else {
                    String msg = job.getString("msg");
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the MeInfo that GKApplication currently holds, so it must run after setMeInfo, as
     * MeCallBack does. Appending "" turns the counts into text; if they are ints, setText(int)
     * would instead treat them as string resource ids.
     */
    private void getData() {
        name.setText(GKApplication.getInstance().getMeInfo().getData().getRealname());
        sexT.setText(GKApplication.getInstance().getMeInfo().getData().getSexMsg());
        userLogin.setText(GKApplication.getInstance().getMeInfo().getData().getUser_login());
        phone.setText(GKApplication.getInstance().getMeInfo().getData().getMobile());
        createTime.setText(GKApplication.getInstance().getMeInfo().getData().getCreate_time());
        expireTime.setText(GKApplication.getInstance().getMeInfo().getData().getExpire_time());
        companyNum.setText(GKApplication.getInstance().getMeInfo().getData().getCompanyNum() + "");
        accountNum.setText(GKApplication.getInstance().getMeInfo().getData().getAccountNum() + "");
        carNum.setText(GKApplication.getInstance().getMeInfo().getData().getCarNum() + "");
        smsNum.setText(GKApplication.getInstance().getMeInfo().getData().getSmsNum() + "");
    }

    public class MeCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                int ret = job.getInt("ret");
                if (ret == 0) {
                    // The reply is parsed twice: once as a JSONObject to check ret, then in full
                    // by GsonImpl into the MeInfo model.
                    meInfo = GsonImpl.get().toObject(response, MeInfo.class);
                    GKApplication.getInstance().setMeInfo(meInfo);
                    getData();
                } else {
                    // On failure the server's msg is shown and the profile views keep their layout
                    // defaults.
                    Toast.makeText(getApplication(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The popup and its listeners are built only while pop is null; later calls just show the
     * existing window again, keeping its views and listeners.
     */
    private void showPop() {
        if (pop == null) {
            pop = new PopupWindow(this);
            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setFocusable(true);
            pop.setAnimationStyle(R.style.PopupAnimation);
            v_pop = LayoutInflater.from(this).inflate(R.layout.layout_pop, null);
            TextView tv_mi = (TextView) v_pop.findViewById(R.id.pop_top);
            tv_mi.setText("保密");
            TextView tv_nan = (TextView) v_pop.findViewById(R.id.pop_center);
            tv_nan.setText("男");
            TextView tv_nv = (TextView) v_pop.findViewById(R.id.pop_bottom);
            tv_nv.setText("女");
            View v_cancel = v_pop.findViewById(R.id.cancel);

            // Each option dismisses the popup and sets a code and label that match the mapping in
            // the save branch, so sex and sexTv stay consistent.
            tv_mi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                    sex = "0";
                    sexTv.setText("保密");
                }
            });
            tv_nan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                    sex = "1";
                    sexTv.setText("男");
                }
            });
            tv_nv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                    sex = "2";
                    sexTv.setText("女");
                }
            });

            // Cancel only dismisses the popup and leaves sex and sexTv unchanged.
            v_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });
            pop.setContentView(v_pop);
        }
        // sexTv only supplies the window to attach to; Gravity.CENTER with zero offsets centres
        // the full-screen popup in that window.
        pop.showAtLocation(sexTv, Gravity.CENTER, 0, 0);
    }
}
