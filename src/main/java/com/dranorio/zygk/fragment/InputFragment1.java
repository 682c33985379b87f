/*
 * Collects one vehicle record on a single scrollable form and, on every edit, mirrors the whole
 * form into the static InputFragment.initData1 as fifty strings. Once its view exists, it posts
 * four signed requests for colours, types, drive forms and insurers. Their replies fill in-memory
 * lists behind lazily built popup pickers. Dates and the plate prefix come back from separate
 * activities through onActivityResult. Yes/no and multi-select popups set the codes d, sd and s.
 * Watched fields call initData after each change, and the cost fields first recompute hTotal.
 */
package com.dranorio.zygk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.test.espresso.core.deps.guava.base.Joiner;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.activity.CarNumberActivity;
import com.dranorio.zygk.activity.DatePickActivity;
import com.dranorio.zygk.activity.LoginActivity;
import com.dranorio.zygk.activity.UploadImageActivity1;
import com.dranorio.zygk.adapter.CarDriAdapter;
import com.dranorio.zygk.adapter.CarTypeAdapter;
import com.dranorio.zygk.adapter.ColorAdapter;
import com.dranorio.zygk.adapter.InsComAdapter;
import com.dranorio.zygk.model.CarColorInfo;
import com.dranorio.zygk.model.CarDriInfo;
import com.dranorio.zygk.model.CarTypeInfo;
import com.dranorio.zygk.model.ElseCostInfo;
import com.dranorio.zygk.model.InsComInfo;
import com.dranorio.zygk.utils.EscUtils;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.dranorio.zygk.view.ElseCostDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A support Fragment that owns the form views, the picker popups and the code fields. Its
 * lifecycle order matters: onAttach stores mContext, onCreateView binds the views, onViewCreated
 * starts the lookups, onActivityCreated wires the text watchers, and onDestroyView unbinds the
 * views and clears the snapshot.
 */
public class InputFragment1 extends Fragment {

    @InjectView(R.id.h_number)
    TextView hNumber;
    /**
     * hNumber holds the plate prefix returned by CarNumberActivity under request 11, and hNumber1
     * holds the typed remainder. initData joins them, hNumber first, into the first snapshot value
     * and also sends hNumber1 alone as the second.
     */
    @InjectView(R.id.h_number1)
    EditText hNumber1;
    @InjectView(R.id.h_type)
    TextView hType;
    @InjectView(R.id.h_damage_img)
    ImageView hDamageImg;
    /**
     * Shows the car-damage choice text, while the matching code lives in d. The whole row
     * hDamageLl, not this text, is the click target that opens the picker.
     */
    @InjectView(R.id.h_damage)
    TextView hDamage;
    @InjectView(R.id.h_damage_ll)
    LinearLayout hDamageLl;
    @InjectView(R.id.h_state)
    TextView hState;
    @InjectView(R.id.h_djh)
    EditText hDjh;
    @InjectView(R.id.h_engine)
    EditText hEngine;
    @InjectView(R.id.h_register_time)
    TextView hRegisterTime;
    @InjectView(R.id.h_gk_time)
    TextView hGkTime;
    @InjectView(R.id.h_charge_time)
    TextView hChargeTime;
    @InjectView(R.id.h_charge_expire)
    TextView hChargeExpire;
    @InjectView(R.id.h_brand_type)
    EditText hBrandType;
    @InjectView(R.id.h_sdew_img)
    ImageView hSdewImg;
    /**
     * Shows the non-deductible choice text, while the code sent to initData is held in sd. Taps
     * are caught on the surrounding hSdewLl row.
     */
    @InjectView(R.id.h_sdew)
    TextView hSdew;
    @InjectView(R.id.h_sdew_ll)
    LinearLayout hSdewLl;
    /**
     * hColor, hColor1 and hColor2 share one colour popup, and cy (0, 1 or 2) decides which of them
     * a pick, clear or free-text confirm writes to.
     */
    @InjectView(R.id.h_color)
    TextView hColor;
    @InjectView(R.id.h_color1)
    TextView hColor1;
    @InjectView(R.id.h_color2)
    TextView hColor2;
    @InjectView(R.id.h_driving_form)
    TextView hDrivingForm;
    /**
     * One of the six cost inputs whose parsed value is added into hTotal; here the value is kept
     * in hsm.
     */
    @InjectView(R.id.h_second_maintain)
    EditText hSecondMaintain;
    @InjectView(R.id.h_service_cost)
    EditText hServiceCost;
    @InjectView(R.id.h_w_long)
    EditText hWLong;
    @InjectView(R.id.h_w_width)
    EditText hWWidth;
    @InjectView(R.id.h_w_height)
    EditText hWHeight;
    @InjectView(R.id.h_h_long)
    EditText hHLong;
    @InjectView(R.id.h_h_width)
    EditText hHWidth;
    @InjectView(R.id.h_h_height)
    EditText hHHeight;
    @InjectView(R.id.h_xsz_time)
    TextView hXszTime;
    @InjectView(R.id.h_yyz_time)
    TextView hYyzTime;
    @InjectView(R.id.h_operation_cost)
    EditText hOperationCost;
    @InjectView(R.id.h_entrust_cost)
    EditText hEntrustCost;
    @InjectView(R.id.h_meeting_cost)
    EditText hMeetingCost;
    @InjectView(R.id.h_gps_cost)
    EditText hGpsCost;
    /**
     * A click target for the other-cost dialog. The dialog's items go into jsonArray and hElse,
     * and this view's text is not set by the shown code.
     */
    @InjectView(R.id.h_else_cost)
    TextView hElseCost;
    /**
     * A TextView with no watcher of its own. Every cost handler sets it and then calls initData
     * itself, so the snapshot carries the new total.
     */
    @InjectView(R.id.h_total)
    TextView hTotal;
    @InjectView(R.id.h_constraint)
    EditText hConstraint;
    @InjectView(R.id.h_con_start)
    TextView hConStart;
    @InjectView(R.id.h_con_end)
    TextView hConEnd;
    @InjectView(R.id.h_con_company)
    TextView hConCompany;
    @InjectView(R.id.h_con_agency)
    EditText hConAgency;
    @InjectView(R.id.h_business)
    EditText hBusiness;
    @InjectView(R.id.h_bus_start)
    TextView hBusStart;
    @InjectView(R.id.h_bus_end)
    TextView hBusEnd;
    @InjectView(R.id.h_bus_company)
    TextView hBusCompany;
    @InjectView(R.id.h_bus_agency)
    EditText hBusAgency;
    @InjectView(R.id.h_third)
    EditText hThird;
    @InjectView(R.id.h_driver)
    EditText hDriver;
    @InjectView(R.id.h_passenger)
    EditText hPassenger;
    @InjectView(R.id.h_passenger_num)
    EditText hPassengerNum;
    @InjectView(R.id.h_car_ship)
    EditText hCarShip;
    @InjectView(R.id.h_else_remind)
    EditText hElseRemind;
    @InjectView(R.id.h_remind)
    EditText hRemind;
    @InjectView(R.id.h_img_upload)
    TextView hImgUpload;
    @InjectView(R.id.textView2)
    TextView textView2;

    /**
     * Each PopupWindow is built the first time its picker opens and is reused afterwards. A null
     * field means that picker has not been shown yet in this fragment instance.
     */
    private PopupWindow type;
    private PopupWindow insCom;
    private PopupWindow carDri;
    private PopupWindow sSd;
    private PopupWindow color;
    private PopupWindow damage;
    private PopupWindow pop;

    /**
     * Each adapter exists only once its popup has been built. The lookup callbacks test for null
     * before calling notifyDataSetChanged, because replies can arrive before any popup is opened.
     */
    private InsComAdapter insComAdapter;
    private CarDriAdapter driAdapter;
    private CarTypeAdapter typeAdapter;
    private ColorAdapter cAdapter;

    // Filled in place when their replies arrive, so a popup opened earlier shows them too.
    private List<InsComInfo.DataBean> insComList = new ArrayList<>();
    private List<CarTypeInfo.DataBean> typeList = new ArrayList<>();
    private List<CarColorInfo.DataBean> colorList = new ArrayList<>();
    private List<CarDriInfo.DataBean> cardriList = new ArrayList<>();

    /**
     * Built by showElseDialog on the first tap and shown again on later taps, so its button
     * listener is attached only once.
     */
    private ElseCostDialog elseDialog;
    /**
     * An array of {name, price} objects, rebuilt from scratch on each confirm of the other-cost
     * dialog. initData sends it as text, which is the string "null" until the dialog has been
     * confirmed at least once.
     */
    private JSONArray jsonArray;

    /**
     * Views of the car-type popup, looked up from pop_color when showType first runs. The insurer,
     * drive-form and colour groups below keep the same set of views, taken from the same layout.
     */
    private View typeView;
    private View type_back;
    private RecyclerView type_rv;
    private TextView type_tv;
    private EditText type_ev;
    private TextView type_cancel;
    private TextView type_confirm;
    private TextView type_empty;

    private View com_view;
    private View com_back;
    private RecyclerView com_rv;
    private TextView com_tv;
    private EditText com_ev;
    private TextView com_cancel;
    private TextView com_confirm;
    private TextView com_empty;

    private View driView;
    private View dri_back;
    private RecyclerView dri_rv;
    private TextView dri_tv;
    private TextView dri_ev;
    private TextView dri_cancel;
    private TextView dri_confirm;
    private TextView dri_empty;

    private View colorView;
    private View back;
    private RecyclerView recycle;
    private TextView elseTv;
    private EditText elseEv;
    private TextView cancel;
    private TextView confirm;
    private TextView empty;

    /**
     * Stored in onAttach and used for the shared-preference reads, layout inflation, toasts,
     * popups and the login Intent.
     */
    private Context mContext;

    /**
     * s holds the comma-joined state indexes from the state popup, for example "2,0", while d and
     * sd hold "1" or "0" from the damage and non-deductible popups. All three stay null until
     * their popup is confirmed, and initData passes them on unchanged.
     */
    private String s;//状态选择
    private String d;//车损选择
    private String sd;//不计免赔选择

    /**
     * The sum of the other-cost items' numbers, recomputed from zero on each dialog confirm. It is
     * the seventh term added into hTotal.
     */
    private int hElse;//其他费用总额

    /**
     * 0 targets hColor, 1 targets hColor1 and 2 targets hColor2; any other value makes the colour
     * handlers write nothing.
     */
    private int cy = 0;//颜色

    /**
     * 1 targets hBusCompany and 2 targets hConCompany. The initial 0 makes the insurer handlers
     * skip both fields.
     */
    private int com_2 = 0;//保险公司判断

    /**
     * Filled with the state popup's five label views and five tick images when that popup is first
     * built.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();
    private ArrayList<View> vs = new ArrayList<>();
    /**
     * sss holds the chosen state labels and pos holds their indexes 0 to 4, both in tap order and
     * kept in step with each other. Both lists are created with the state popup, so they are null
     * before showState first runs.
     */
    private List<String> sss;
    private List<Integer> pos;
    /**
     * check0 to check4 record whether each of the five state options is currently ticked, and each
     * tap on an option flips its flag.
     */
    private boolean check0, check1, check2, check3, check4;

    //日期格式
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input1,container,false);
        ButterKnife.inject(this,view);
        return view;
    }

    /**
     * Keeps the context before super runs. The request builders started from onViewCreated read
     * shared preferences through it.
     */
    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }

    /**
     * Starts the four lookups as soon as the view exists. Each builds its own signed request, and
     * its reply lands in one of the callbacks at the bottom, in whatever order the server answers.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getColor();
        getType();
        getDri();
        getInsCom();
    }

    /**
     * Posts the carColor command. msgid is the current local time as a fourteen-digit
     * yyyyMMddHHmmss string. companyid and usertoken are read from the shared-preference keys
     * comId and token.
     */
    private void getColor(){
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(System.currentTimeMillis());
        // The token parameter is the MD5 of a fixed prefix, the msgid and the command name joined
        // with '|'. The digest therefore changes every second and differs per command.
        String stu = MD5Utils.getMd5("YOUR_API_SECRET|" + time + "|carColor");
        String companyId = SharedPreferencesUtil.get(mContext, "comId");
        String token = SharedPreferencesUtil.get(mContext, "token");
        OkHttpUtils
                .post()
                .url("https://car.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", "carColor")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", companyId)
                .addParams("usertoken", token)
                .build()
                .execute(new ColorCallBack());
    }

    /**
     * Uses the same signing and parameters as getColor, with cmd carType plus an extra carType=0
     * parameter, and sends the reply to CarTypeCallBack.
     */
    private void getType(){
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(System.currentTimeMillis());
        // The command name inside the signed string matches the cmd parameter below. Changing one
        // without the other produces a different digest from the one built for that cmd.
        String stu = MD5Utils.getMd5("YOUR_API_SECRET|" + time + "|carType");
        String comId = SharedPreferencesUtil.get(mContext, "comId");
        String token = SharedPreferencesUtil.get(mContext, "token");
        OkHttpUtils
                .post()
                .url("https://car.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", "carType")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", comId)
                .addParams("usertoken", token)
                .addParams("carType","0")
                .build()
                .execute(new CarTypeCallBack());
    }

    /**
     * A signed carDrive request whose reply fills cardriList for the drive-form popup.
     */
    private void getDri(){
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(System.currentTimeMillis());
        String stu = MD5Utils.getMd5("YOUR_API_SECRET|" + time + "|carDrive");
        String comId = SharedPreferencesUtil.get(mContext, "comId");
        String token = SharedPreferencesUtil.get(mContext, "token");
        OkHttpUtils
                .post()
                .url("https://car.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", "carDrive")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", comId)
                .addParams("usertoken", token)
                .build()
                .execute(new CarDriCallBack());
    }

    /**
     * A signed carSafe request whose reply fills insComList. That one list serves the insurer
     * popup for both the business and the hConCompany fields.
     */
    private void getInsCom(){
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(System.currentTimeMillis());
        String stu = MD5Utils.getMd5("YOUR_API_SECRET|" + time + "|carSafe");
        String comId = SharedPreferencesUtil.get(mContext, "comId");
        String token = SharedPreferencesUtil.get(mContext, "token");
        OkHttpUtils
                .post()
                .url("https://car.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", "carSafe")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", comId)
                .addParams("usertoken", token)
                .build()
                .execute(new InsComCallBack());
    }

    /**
     * Registers a watcher on every form field, so any change calls initData and re-sends the whole
     * snapshot. The six cost watchers also reparse their number and rewrite hTotal first. Watchers
     * fire for programmatic setText as well, so popup picks and date results flow through this
     * same path.
     */
    @Override
    public void onActivityCreated(final @Nullable Bundle savedInstanceState) {

        hNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hNumber1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hDjh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hEngine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hRegisterTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hGkTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hChargeTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hChargeExpire.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hBrandType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hColor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hColor1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hColor2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hState.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hDrivingForm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hWLong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hWWidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hWHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hHLong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hHWidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hHHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hXszTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hYyzTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hSecondMaintain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text counts as 0. A parse failure, including digits beyond int range, is
                // caught; it leaves hsm at its previous value and hTotal unchanged, while initData
                // still runs below.
                try{
                    if(s.toString().equals("")){
                        hsm = 0;
                    }else {
                        hsm = Integer.parseInt(s.toString());
                    }
                    // The numbers are summed before the join with "" because + evaluates left to
                    // right. For example, operation 100, entrust 50 and the rest 0 gives the text
                    // "150", not a concatenation of digits.
                    hTotal.setText(hoc + hec + hmc + hgc + hsc + hsm + hElse + "");
                }catch ( NumberFormatException exception){
                    exception.printStackTrace();
                }
                initData();
            }
        });

        hServiceCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same empty-is-zero parse rule as the second-maintain watcher, feeding
                // hsc.
                try{
                    if(s.toString().equals("")){
                        hsc = 0;
                    }else {
                        hsc = Integer.parseInt(s.toString());
                    }
                    hTotal.setText(hoc + hec + hmc + hgc + hsc + hsm + hElse + "");
                }catch ( NumberFormatException exception){
                    exception.printStackTrace();
                }
                initData();
            }
        });

        hOperationCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Feeds hoc. The total is rebuilt from all six fields plus hElse each time, so the
                // order in which the cost fields are edited does not change the result.
                try{
                    if(s.toString().equals("")){
                        hoc = 0;
                    }else {
                        hoc = Integer.parseInt(s.toString());
                    }
                    hTotal.setText(hoc + hec + hmc + hgc + hsc + hsm + hElse + "");
                }catch ( NumberFormatException exception){
                    exception.printStackTrace();
                }
                initData();
            }
        });

        hEntrustCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the text once into a local before testing and parsing it; otherwise it
                // behaves as the watchers above and feeds hec.
                try{
                    String text = s.toString();
                    if(text.equals("")){
                        hec = 0;
                    }else {
                        hec = Integer.parseInt(text);
                    }
                    hTotal.setText(hoc + hec + hmc + hgc + hsc + hsm + hElse + "");
                }catch ( NumberFormatException exception){
                    exception.printStackTrace();
                }
                initData();
            }
        });

        hMeetingCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Feeds hmc with the same rule. A field cleared by the user drops out of the total
                // as 0.
                try{
                    String text = s.toString();
                    if(text.equals("")){
                        hmc = 0;
                    }else {
                        hmc = Integer.parseInt(text);
                    }
                    hTotal.setText(hoc + hec + hmc + hgc + hsc + hsm + hElse + "");
                }catch ( NumberFormatException exception){
                    exception.printStackTrace();
                }
                initData();
            }
        });

        hGpsCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Feeds hgc with the same rule, then refreshes the snapshot.
                try{
                    String text = s.toString();
                    if(text.equals("")){
                        hgc = 0;
                    }else {
                        hgc = Integer.parseInt(text);
                    }
                    hTotal.setText(hoc + hec + hmc + hgc + hsc + hsm + hElse + "");
                }catch ( NumberFormatException exception){
                    exception.printStackTrace();
                }
                initData();
            }
        });

        // The dialog confirm calls initData directly, so this watcher only reacts when hElseCost's
        // own text changes.
        hElseCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hConstraint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hConStart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hConEnd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hConCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hConAgency.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hBusiness.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hBusStart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hBusEnd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hBusCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hBusAgency.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hThird.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hDamage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hDriver.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hSdew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hPassenger.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hPassengerNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hCarShip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hElseRemind.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        hRemind.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Reads every bound field, trimmed except hTotal and the untrimmed prefix part of the joined
     * plate. It sends them, with the codes s, d and sd, to InputFragment.initData1 in a fixed
     * order of fifty arguments. It must only run while the views are bound; the watchers and the
     * other-cost confirm call it.
     */
    private void initData(){
        // The joined plate is the picked prefix followed by the trimmed typed part, so an empty
        // prefix leaves just the typed characters.
        String h_number = hNumber.getText().toString() + hNumber1.getText().toString().trim();
        String h_number1 = hNumber1.getText().toString().trim();
        String h_type = hType.getText().toString().trim();
        String h_djh = hDjh.getText().toString().trim();
        String h_engine = hEngine.getText().toString().trim();
        String h_reg_time = hRegisterTime.getText().toString().trim();
        String h_gk_time = hGkTime.getText().toString().trim();
        String h_ch_time = hChargeTime.getText().toString().trim();
        String h_ch_exp = hChargeExpire.getText().toString().trim();
        String h_bra_type = hBrandType.getText().toString().trim();
        String h_color = hColor.getText().toString().trim();
        String h_color1 = hColor1.getText().toString().trim();
        String h_color2 = hColor2.getText().toString().trim();
        String h_sta = hState.getText().toString().trim();
        String h_driving_form = hDrivingForm.getText().toString().trim();
        String h_service_cost = hServiceCost.getText().toString().trim();
        String h_second_maintain = hSecondMaintain.getText().toString().trim();
        String h_w_long = hWLong.getText().toString().trim();
        String h_w_width = hWWidth.getText().toString().trim();
        String h_w_height = hWHeight.getText().toString().trim();
        String h_h_long = hHLong.getText().toString().trim();
        String h_h_width = hHWidth.getText().toString().trim();
        String h_h_height = hHHeight.getText().toString().trim();
        String h_xsz_time = hXszTime.getText().toString().trim();
        String h_yyz_time = hYyzTime.getText().toString().trim();
        String h_op_cost = hOperationCost.getText().toString().trim();
        String h_en_cost = hEntrustCost.getText().toString().trim();
        String h_meet_cost = hMeetingCost.getText().toString().trim();
        String h_gps_cost = hGpsCost.getText().toString().trim();
        // String concatenation turns the array into its JSON text, or into the word null before
        // the dialog has produced one.
        String h_else_cost = jsonArray + "";
        String h_total = hTotal.getText().toString();
        String h_constraint = hConstraint.getText().toString().trim();
        String h_con_start = hConStart.getText().toString().trim();
        String h_con_end = hConEnd.getText().toString().trim();
        String h_con_com = hConCompany.getText().toString().trim();
        String h_con_agency = hConAgency.getText().toString().trim();
        String h_business = hBusiness.getText().toString().trim();
        String h_bus_start = hBusStart.getText().toString().trim();
        String h_bus_end = hBusEnd.getText().toString().trim();
        String h_bus_com = hBusCompany.getText().toString().trim();
        String h_bus_agency = hBusAgency.getText().toString().trim();
        String h_third = hThird.getText().toString().trim();
        String h_damage_state = hDamage.getText().toString().trim();
        String h_driver = hDriver.getText().toString().trim();
        String h_sdew = hSdew.getText().toString().trim();
        String h_passenger = hPassenger.getText().toString().trim();
        String h_passenger_num = hPassengerNum.getText().toString().trim();
        String h_car_ship = hCarShip.getText().toString().trim();
        String h_else_remind = hElseRemind.getText().toString().trim();
        String h_remind = hRemind.getText().toString().trim();

        // The argument order is the contract with initData1: s, d and sd sit at positions 14, 43
        // and 45 among the views' texts. Adding a field means changing this call, the empty call
        // in onDestroyView and initData1 together.
        InputFragment.initData1(h_number, h_number1, h_type, h_djh, h_engine, h_reg_time
                , h_gk_time, h_ch_time, h_ch_exp, h_bra_type, h_color, h_color1, h_color2, s, h_driving_form, h_service_cost, h_second_maintain
                , h_total, h_w_long, h_w_width, h_w_height, h_h_long, h_h_width, h_h_height, h_xsz_time, h_yyz_time, h_op_cost
                , h_en_cost, h_meet_cost, h_gps_cost, h_else_cost, h_constraint, h_con_start, h_con_end, h_con_com, h_con_agency
                , h_business, h_bus_start, h_bus_end, h_bus_com, h_bus_agency, h_third, d, h_driver
                , sd, h_passenger, h_passenger_num, h_car_ship, h_else_remind, h_remind);
    }

    /**
     * Unbinds the views first, then sends fifty empty strings, one per initData1 slot, in place of
     * the last snapshot.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        InputFragment.initData1("","","","","","","","","","",
                "","","","","","","","","","",
                "","","","","","","","","","",
                "","","","","","","","","","",
                "","","","","","","","","","");
    }

    /**
     * Parsed values of the operation, entrust, meeting, gps, service and second-maintain cost
     * fields. They start at 0 and are summed with hElse into hTotal.
     */
    private int hoc,hec,hmc,hgc,hsc,hsm;

    /**
     * One handler for every tappable field. Date fields open DatePickActivity with a request code
     * from 1 to 10 that onActivityResult maps back to the field, and the plate opens
     * CarNumberActivity with 11. The rest open in-fragment popups, the other-cost dialog or the
     * image upload screen.
     */
    @OnClick({R.id.h_number, R.id.h_type, R.id.h_state, R.id.h_color, R.id.h_color1, R.id.h_color2, R.id.h_driving_form
            , R.id.h_xsz_time, R.id.h_yyz_time, R.id.h_gk_time, R.id.h_register_time, R.id.h_charge_time, R.id.h_charge_expire
            , R.id.h_else_cost, R.id.h_con_start, R.id.h_con_end, R.id.h_con_company, R.id.h_sdew_ll, R.id.h_damage_ll
            , R.id.h_bus_start, R.id.h_bus_end, R.id.h_bus_company,R.id.h_img_upload})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.h_img_upload:
                // Opens the upload screen without a request code, so nothing comes back through
                // onActivityResult.
                startActivity(new Intent(getContext(), UploadImageActivity1.class));
                break;

            case R.id.h_number:
                // Request 11 returns the plate prefix in the extra named number.
                Intent hn = new Intent(getContext(), CarNumberActivity.class);
                startActivityForResult(hn,11);
                break;

            case R.id.h_type:
                showType();
                break;

            case R.id.h_state:
                showState();
                break;

            // cy is assigned after showColor returns. The popup's handlers read cy only when
            // tapped, so picks go to the colour field tapped last.
            case R.id.h_color:
                showColor();
                cy = 0;
                break;

            case R.id.h_color1:
                showColor();
                cy = 1;
                break;

            case R.id.h_color2:
                showColor();
                cy = 2;
                break;

            case R.id.h_driving_form:
                showDri();
                break;

            // Each date field has its own request code, and onActivityResult reads the extra date
            // back into the field tied to that code.
            case R.id.h_xsz_time:
                Intent xt = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(xt,5);
                break;

            case R.id.h_yyz_time:
                Intent yt = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(yt,6);
                break;

            case R.id.h_gk_time:
                Intent gt = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(gt,2);
                break;

            case R.id.h_register_time:
                Intent rt = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(rt,1);
                break;

            // Choosing the charge time (3) also fills the charge expiry. Picking the expiry itself
            // (4) overwrites only that field.
            case R.id.h_charge_time:
                Intent ct = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(ct,3);
                break;

            case R.id.h_charge_expire:
                Intent ce = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(ce,4);
                break;

            // Opens the other-cost dialog; its confirm updates jsonArray, hElse and hTotal.
            case R.id.h_else_cost:
                showElseDialog();
                break;

            // Start code 7 also fills hConEnd, and end code 8 replaces only hConEnd.
            case R.id.h_con_start:
                Intent cs = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(cs,7);
                break;

            case R.id.h_con_end:
                Intent ced = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(ced,8);
                break;

            // com_2 must be set before showInsCom, which reads it to choose the anchor and, later,
            // which field a pick fills.
            case R.id.h_con_company:
                com_2 = 2;
                showInsCom();
                break;

            case R.id.h_sdew_ll:
                showSdew();
                break;

            case R.id.h_damage_ll:
                showDamage();
                break;

            // Start code 9 also fills hBusEnd, and end code 10 replaces only hBusEnd.
            case R.id.h_bus_start:
                Intent bs = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(bs,9);
                break;

            case R.id.h_bus_end:
                Intent be = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(be,10);
                break;

            case R.id.h_bus_company:
                com_2 = 1;
                showInsCom();
                break;

        }

    }

    /**
     * Creates the dialog and its button listener on first use only; later calls just show the same
     * instance.
     */
    private void showElseDialog(){
        if(elseDialog == null){
            elseDialog = new ElseCostDialog(mContext);
            elseDialog.setButtonListener(new ElseCostDialog.OnButtonListener() {
                @Override
                public void onLeftButtonClick(ElseCostDialog dialog) {
                    dialog.cancel();
                }

                @Override
                public void onRightButtonClick(ElseCostDialog dialog, List<ElseCostInfo.DataBean.ChildrensBean> list) {
                    //传值
                    jsonArray = new JSONArray();
                    // The array is rebuilt on every confirm, so it holds the items of the latest
                    // list only. A JSONException on one item skips just that item.
                    for(int i = 0; i < list.size(); i++ ){
                        try {
                            JSONObject job = new JSONObject();
                            job.put("name",list.get(i).getName());
                            job.put("price",list.get(i).getNum());
                            jsonArray.put(job);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // hElse is reset before summing, so repeated confirmations replace the
                    // previous sum instead of adding to it. Items whose number is null by
                    // GKApplication.isNull, or empty, count as 0; for example, numbers 200, empty
                    // and 50 give 250.
                    hElse = 0;
                    for(int i = 0; i < list.size(); i++){
                        if(!GKApplication.isNull(list.get(i).getNum())){
                            if(list.get(i).getNum().toString().equals("")){
                                hElse += 0;
                            }else {
                                hElse += Integer.parseInt(list.get(i).getNum().toString());
                            }
                        }else {
                            hElse += 0;
                        }

                    }
                    // The total is recomputed here because hElse changed without any watched cost
                    // field changing. initData then carries the new jsonArray and total.
                    hTotal.setText(hoc + hec + hmc + hgc + hsc + hsm + hElse + "");
                    initData();
                    dialog.cancel();
                }
            });
        }
        elseDialog.show();
    }

    /**
     * An insurer picker shared by both insurer fields. The first call builds it from pop_color at
     * five sixths of the display height using integer division (a 1000-pixel display gives
     * 1000/6*5 = 830). It wires list pick, clear, free-text confirm and dismiss to whichever field
     * com_2 names; later calls only dim the window and show the popup again.
     */
    private void showInsCom(){
        if(insCom == null){
            insCom = new PopupWindow(mContext);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            insCom.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            insCom.setHeight(display.getHeight() / 6 * 5);
            insCom.setBackgroundDrawable(new BitmapDrawable());
            // Dims the host window to 0.4 alpha while the popup is open; the dismiss listener
            // restores it to 1.
            backgroundAlpha(0.4f);
            insCom.setFocusable(true);
            com_view = LayoutInflater.from(mContext).inflate(R.layout.pop_color,null);
            com_back = com_view.findViewById(R.id.back);
            com_rv = (RecyclerView) com_view.findViewById(R.id.flexible_rv);
            com_tv = (TextView) com_view.findViewById(R.id.else_tv);
            com_ev = (EditText) com_view.findViewById(R.id.else_ev);
            com_cancel = (TextView) com_view.findViewById(R.id.cancel);
            com_confirm = (TextView) com_view.findViewById(R.id.confirm);
            com_empty = (TextView) com_view.findViewById(R.id.empty);
            com_tv.setText("其他保险公司:");
            com_ev.setHint("请输入其他保险公司");
            // The list height is the popup height minus 80 dp converted to pixels by
            // EscUtils.dip2px, for example 830 minus dip2px(80).
            com_rv.getLayoutParams().height = display.getHeight() / 6 * 5 - EscUtils.dip2px(mContext,80);

            // The adapter wraps insComList itself, so later addAll calls in InsComCallBack appear
            // after notifyDataSetChanged.
            insComAdapter = new InsComAdapter(getActivity(),insComList);
            com_rv.setAdapter(insComAdapter);
            com_rv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL, false));
            insComAdapter.setItemClickListener(new InsComAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The popup is dismissed first, and its listener resets the targeted field's
                    // colour. The picked name is then written, which fires that field's watcher
                    // and initData.
                    insCom.dismiss();
                    if(com_2 == 1){
                        hBusCompany.setText(insComList.get(position).getName());
                    }else if(com_2 == 2){
                        hConCompany.setText(insComList.get(position).getName());
                    }
                }
            });
            com_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    insCom.dismiss();
                }
            });
            com_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    insCom.dismiss();
                }
            });
            com_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    insCom.dismiss();
                    if(com_2 == 1){
                        hBusCompany.setText("");
                    }else if(com_2 == 2){
                        hConCompany.setText("");
                    }
                }
            });
            com_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    insCom.dismiss();
                    // Free-text entry writes the trimmed text of com_ev, so an empty box gives the
                    // same result as the clear button.
                    if(com_2 == 1){
                        hBusCompany.setText(com_ev.getText().toString().trim());
                    }else if(com_2 == 2){
                        hConCompany.setText(com_ev.getText().toString().trim());
                    }
                }
            });
            // Restores the window alpha and resets the targeted field's text colour. com_2 is read
            // at dismiss time, so it names the field that opened the popup.
            insCom.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                    if(com_2 == 1){
                        hBusCompany.setTextColor(getResources().getColor(R.color.black));
                    }else if(com_2 == 2){
                        hConCompany.setTextColor(getResources().getColor(R.color.black));
                    }
                }
            });
            // The content view is set before the first showAsDropDown, and the anchor is the field
            // named by com_2.
            insCom.setContentView(com_view);
            if(com_2 == 1) {
                insCom.showAsDropDown(hBusCompany);
            }else if(com_2 == 2){
                insCom.showAsDropDown(hConCompany);
            }
        }else {
            backgroundAlpha(0.4f);
            if(com_2 == 1) {
                insCom.showAsDropDown(hBusCompany);
            }else if(com_2 == 2){
                insCom.showAsDropDown(hConCompany);
            }
            // On reopening, the dismiss listener is replaced by one that only restores the window
            // alpha, so the text-colour reset set up on the first build no longer runs.
            insCom.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
    }

    /**
     * A drive-form picker built like the insurer popup at two thirds of the display height (1000
     * pixels gives 1000/3*2 = 666). Every action writes hDrivingForm directly.
     */
    private void showDri(){
        if(carDri == null){
            carDri = new PopupWindow(mContext);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            carDri.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            carDri.setHeight(display.getHeight() / 3 * 2);
            carDri.setBackgroundDrawable(new BitmapDrawable());
            backgroundAlpha(0.4f);
            carDri.setFocusable(true);
            driView = LayoutInflater.from(mContext).inflate(R.layout.pop_color,null);
            dri_back = driView.findViewById(R.id.back);
            dri_rv = (RecyclerView) driView.findViewById(R.id.flexible_rv);
            dri_tv = (TextView) driView.findViewById(R.id.else_tv);
            dri_ev = (EditText) driView.findViewById(R.id.else_ev);
            dri_cancel = (TextView) driView.findViewById(R.id.cancel);
            dri_confirm = (TextView) driView.findViewById(R.id.confirm);
            dri_empty = (TextView) driView.findViewById(R.id.empty);
            dri_tv.setText("其他驱动形式:");
            dri_ev.setHint("请输入其他驱动形式");
            dri_rv.getLayoutParams().height = display.getHeight() / 3 * 2 - EscUtils.dip2px(mContext,80);

            // The adapter shares cardriList, so replies that arrive later show up through
            // notifyDataSetChanged in CarDriCallBack.
            driAdapter = new CarDriAdapter(getActivity(),cardriList);
            dri_rv.setAdapter(driAdapter);
            dri_rv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL, false));
            driAdapter.setItemClickListener(new CarDriAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    carDri.dismiss();
                    hDrivingForm.setText(cardriList.get(position).getName());
                }
            });
            dri_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    carDri.dismiss();
                }
            });
            dri_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    carDri.dismiss();
                }
            });
            dri_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    carDri.dismiss();
                    hDrivingForm.setText("");
                }
            });
            dri_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    carDri.dismiss();
                    hDrivingForm.setText(dri_ev.getText().toString().trim());
                }
            });
            carDri.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                    hDrivingForm.setTextColor(getResources().getColor(R.color.black));
                }
            });
            carDri.setContentView(driView);
            carDri.showAsDropDown(hDrivingForm);
        }else {
            backgroundAlpha(0.4f);
            carDri.showAsDropDown(hDrivingForm);
            carDri.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
    }

    /**
     * A car-type picker built like the others at five sixths of the display height. List pick,
     * clear and free-text confirm all write hType, whose watcher then calls initData.
     */
    private void showType(){
        if(type == null){
            type = new PopupWindow(mContext);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            type.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            type.setHeight(display.getHeight() / 6 * 5);
            type.setBackgroundDrawable(new BitmapDrawable());
            backgroundAlpha(0.4f);
            type.setFocusable(true);
            typeView = LayoutInflater.from(mContext).inflate(R.layout.pop_color,null);
            type_back = typeView.findViewById(R.id.back);
            type_rv = (RecyclerView) typeView.findViewById(R.id.flexible_rv);
            type_tv = (TextView) typeView.findViewById(R.id.else_tv);
            type_ev = (EditText) typeView.findViewById(R.id.else_ev);
            type_cancel = (TextView) typeView.findViewById(R.id.cancel);
            type_confirm = (TextView) typeView.findViewById(R.id.confirm);
            type_empty = (TextView) typeView.findViewById(R.id.empty);
            type_tv.setText("其他类型:");
            type_ev.setHint("请输入其他类型");
            type_rv.getLayoutParams().height = display.getHeight() / 6 * 5 - EscUtils.dip2px(mContext,80);

            // Shares typeList with CarTypeCallBack, which notifies this adapter once it exists.
            typeAdapter = new CarTypeAdapter(getActivity(),typeList);
            type_rv.setAdapter(typeAdapter);
            type_rv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL, false));
            typeAdapter.setItemClickListener(new CarTypeAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    type.dismiss();
                    hType.setText(typeList.get(position).getName());
                }
            });
            type_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type.dismiss();
                }
            });
            type_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type.dismiss();
                }
            });
            type_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type.dismiss();
                    hType.setText("");
                }
            });
            type_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type.dismiss();
                    hType.setText(type_ev.getText().toString().trim());
                }
            });
            type.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                    hType.setTextColor(getResources().getColor(R.color.black));
                }
            });
            type.setContentView(typeView);
            type.showAsDropDown(hType);
        }else {
            backgroundAlpha(0.4f);
            type.showAsDropDown(hType);
            type.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
    }

    /**
     * A colour picker shared by the three colour fields, one third of the display height, with a
     * five-column grid. Every action branches on cy to choose hColor, hColor1 or hColor2.
     */
    private void showColor(){
        if(color == null){
            color = new PopupWindow(mContext);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            color.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            color.setHeight(display.getHeight() / 3);
            color.setBackgroundDrawable(new BitmapDrawable());
            backgroundAlpha(0.4f);
            color.setFocusable(true);
            colorView = LayoutInflater.from(mContext).inflate(R.layout.pop_color,null);
            back = colorView.findViewById(R.id.back);
            recycle = (RecyclerView) colorView.findViewById(R.id.flexible_rv);
            elseTv = (TextView) colorView.findViewById(R.id.else_tv);
            elseEv = (EditText) colorView.findViewById(R.id.else_ev);
            cancel = (TextView) colorView.findViewById(R.id.cancel);
            confirm = (TextView) colorView.findViewById(R.id.confirm);
            empty = (TextView) colorView.findViewById(R.id.empty);
            recycle.getLayoutParams().height = display.getHeight() / 3 - EscUtils.dip2px(mContext,80);
            elseTv.setText("其他颜色:");
            elseEv.setHint("请输入颜色");

            cAdapter = new ColorAdapter(getActivity(),colorList);
            recycle.setAdapter(cAdapter);
            // With five columns, colorList entries fill rows of five in list order.
            recycle.setLayoutManager(new GridLayoutManager(mContext,5));
            cAdapter.setItemClickListener(new ColorAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Unlike the other pickers, this writes the text before dismissing, so the
                    // field's watcher and initData run while the popup is still showing.
                    if(cy == 0){
                        hColor.setText(colorList.get(position).getName());
                    }else if(cy == 1){
                        hColor1.setText(colorList.get(position).getName());
                    }else if(cy == 2){
                        hColor2.setText(colorList.get(position).getName());
                    }
                    color.dismiss();
                }
            });
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    color.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    color.dismiss();
                }
            });
            empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    color.dismiss();
                    if(cy == 0){
                        hColor.setText("");
                    }else if(cy == 1){
                        hColor1.setText("");
                    }else if(cy == 2){
                        hColor2.setText("");
                    }
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    color.dismiss();
                    if(cy == 0){
                        hColor.setText(elseEv.getText().toString().trim());
                    }else if(cy == 1){
                        hColor1.setText(elseEv.getText().toString().trim());
                    }else if(cy == 2){
                        hColor2.setText(elseEv.getText().toString().trim());
                    }
                }
            });
            // The text-colour reset here uses R.color.txt_black, while the insurer, drive-form and
            // type popups use R.color.black.
            color.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                    if(cy == 0){
                        hColor.setTextColor(getResources().getColor(R.color.txt_black));
                    }else if(cy == 1){
                        hColor1.setTextColor(getResources().getColor(R.color.txt_black));
                    }else if(cy == 2){
                        hColor2.setTextColor(getResources().getColor(R.color.txt_black));
                    }
                }
            });
            color.setContentView(colorView);
            if(cy == 0) {
                color.showAsDropDown(hColor);
            }else if(cy == 1){
                color.showAsDropDown(hColor1);
            }else if(cy == 2){
                color.showAsDropDown(hColor2);
            }
        }else {
            backgroundAlpha(0.4f);
            if(cy == 0){
                color.showAsDropDown(hColor);
            }else if(cy == 1){
                color.showAsDropDown(hColor1);
            }else if(cy == 2){
                color.showAsDropDown(hColor2);
            }
            color.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
    }

    /**
     * A yes/no picker for the non-deductible cover, at one third of the display height. Each
     * choice sets sd before writing hSdew, because setText fires the hSdew watcher and initData
     * reads sd; the reverse order would send the previous code.
     */
    private void showSdew(){
        if(sSd == null){
            sSd = new PopupWindow(getContext());
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            sSd.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            sSd.setHeight(display.getHeight() / 3);
            sSd.setBackgroundDrawable(new BitmapDrawable());
            backgroundAlpha(0.4f);
            sSd.setFocusable(true);
            View sdw = LayoutInflater.from(getContext()).inflate(R.layout.pop_sdew,null);
            FrameLayout yes = (FrameLayout) sdw.findViewById(R.id.yes);
            FrameLayout no = (FrameLayout) sdw.findViewById(R.id.no);
            View back = sdw.findViewById(R.id.cancel);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Yes gives "1" and no gives "0". The cancel view closes the popup without
                    // changing sd.
                    sd = "1";
                    hSdew.setText("有不计免赔险");
                    sSd.dismiss();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sd = "0";
                    hSdew.setText("无不计免赔险");
                    sSd.dismiss();
                }
            });
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sSd.dismiss();
                }
            });
            sSd.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                    hSdew.setTextColor(getResources().getColor(R.color.txt_black));
                }
            });
            sSd.setContentView(sdw);
            sSd.showAsDropDown(hSdew);
        }else {
            backgroundAlpha(0.4f);
            sSd.showAsDropDown(hSdew);
            sSd.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
    }

    /**
     * A yes/no picker for car-damage cover, built like showSdew. d is assigned before
     * hDamage.setText for the same reason, so initData sees the new code.
     */
    private void showDamage(){
        if(damage == null){
            damage = new PopupWindow(getContext());
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            damage.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            damage.setHeight(display.getHeight() / 3);
            damage.setBackgroundDrawable(new BitmapDrawable());
            backgroundAlpha(0.4f);
            damage.setFocusable(true);
            View dmg = LayoutInflater.from(getContext()).inflate(R.layout.pop_damage,null);
            FrameLayout yes = (FrameLayout) dmg.findViewById(R.id.yes);
            FrameLayout no = (FrameLayout) dmg.findViewById(R.id.no);
            View back = dmg.findViewById(R.id.cancel);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    d = "1";
                    hDamage.setText("有车损险");
                    damage.dismiss();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    d = "0";
                    hDamage.setText("无车损险");
                    damage.dismiss();
                }
            });
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    damage.dismiss();
                }
            });
            damage.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                    hDamage.setTextColor(getResources().getColor(R.color.txt_black));
                }
            });
            damage.setContentView(dmg);
            damage.showAsDropDown(hDamage);
        }else {
            backgroundAlpha(0.4f);
            damage.showAsDropDown(hDamage);
            damage.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
    }

    /**
     * A multi-select state picker with five options. Each option flips its flag, tints its label,
     * shows or hides its tick, and adds or removes its label in sss and its index in pos; confirm
     * joins both lists. Dismissing without confirm leaves the ticks and lists as they are, so s
     * and hState change only on confirm.
     */
    private void showState(){
        if(pop == null){

            pop = new PopupWindow(getContext());
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            // The popup is half the display height, for example 1000/2 = 500 pixels.
            pop.setHeight(display.getHeight() / 2);
            pop.setBackgroundDrawable(new BitmapDrawable());
            backgroundAlpha(0.4f);
            pop.setFocusable(true);
            View v_pop = LayoutInflater.from(getContext()).inflate(R.layout.pop_state,null);
            View cancel = v_pop.findViewById(R.id.cancel);
            TextView cancelTv = (TextView) v_pop.findViewById(R.id.cancel_tv);
            TextView confirmTv = (TextView) v_pop.findViewById(R.id.confirm_tv);
            View none = v_pop.findViewById(R.id.none);
            View normal = v_pop.findViewById(R.id.normal);
            View arrears = v_pop.findViewById(R.id.arrears);
            View violation = v_pop.findViewById(R.id.violation);
            View overdue = v_pop.findViewById(R.id.overdue);
            final TextView noneTv = (TextView) v_pop.findViewById(R.id.none_tv);
            final TextView normalTv = (TextView) v_pop.findViewById(R.id.normal_tv);
            final TextView arrearsTv = (TextView) v_pop.findViewById(R.id.arrears_tv);
            final TextView violationTv = (TextView) v_pop.findViewById(R.id.violation_tv);
            final TextView overdueTv = (TextView) v_pop.findViewById(R.id.overdue_tv);
            final ImageView noneImg = (ImageView) v_pop.findViewById(R.id.none_img);
            final ImageView normalImg = (ImageView) v_pop.findViewById(R.id.normal_img);
            final ImageView arrearsImg = (ImageView) v_pop.findViewById(R.id.arrears_img);
            final ImageView violationImg = (ImageView) v_pop.findViewById(R.id.violation_img);
            final ImageView overdueImg = (ImageView) v_pop.findViewById(R.id.overdue_img);
            tvs.add(noneTv);
            tvs.add(normalTv);
            tvs.add(arrearsTv);
            tvs.add(violationTv);
            tvs.add(overdueTv);
            vs.add(noneImg);
            vs.add(normalImg);
            vs.add(arrearsImg);
            vs.add(violationImg);
            vs.add(overdueImg);
            sss = new ArrayList<>();
            pos = new ArrayList<>();
            // The flags start false here because the popup is built only once; after that they
            // persist with the reused view.
            check0 = false;
            check1 = false;
            check2 = false;
            check3 = false;
            check4 = false;
            none.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on an unticked option colours its label with R.color.style, shows its
                    // tick and appends its label and index 0. A tap on a ticked option undoes
                    // those steps and removes its entry from both lists.
                    if(!check0){
                        noneTv.setTextColor(getResources().getColor(R.color.style));
                        noneImg.setVisibility(View.VISIBLE);
                        sss.add("未年审");
                        pos.add(0);
                    }else {
                        noneTv.setTextColor(getResources().getColor(R.color.black));
                        noneImg.setVisibility(View.GONE);
                        // At most one entry can match, because the flag allows only one add before
                        // the next remove.
                        for(int i = 0; i < sss.size(); i++){
                            if(sss.get(i).equals("未年审")){
                                sss.remove(i);
                            }
                        }
                        for(int i = 0; i < pos.size(); i++){
                            if(pos.get(i) == 0){
                                pos.remove(i);
                            }
                        }
                    }
                        check0 = !check0;
                }
            });

            normal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same toggle for the option with index 1 and its label.
                    if(!check1){
                        normalTv.setTextColor(getResources().getColor(R.color.style));
                        normalImg.setVisibility(View.VISIBLE);
                        sss.add("正常挂靠");
                        pos.add(1);
                    }else {
                        normalTv.setTextColor(getResources().getColor(R.color.black));
                        normalImg.setVisibility(View.GONE);
                        for(int i = 0; i < sss.size(); i++){
                            if(sss.get(i).equals("正常挂靠")){
                                sss.remove(i);
                            }
                        }
                        for(int i = 0; i < pos.size(); i++){
                            if(pos.get(i) == 1){
                                pos.remove(i);
                            }
                        }
                    }
                        check1 = !check1;
                }
            });

            arrears.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same toggle with index 2. Each option's index is fixed, while its
                    // position in pos follows the taps.
                    if(!check2){
                        arrearsTv.setTextColor(getResources().getColor(R.color.style));
                        arrearsImg.setVisibility(View.VISIBLE);
                        sss.add("欠费");
                        pos.add(2);
                    }else {
                        arrearsTv.setTextColor(getResources().getColor(R.color.black));
                        arrearsImg.setVisibility(View.GONE);
                        for(int i = 0; i < sss.size(); i++){
                            if(sss.get(i).equals("欠费")){
                                sss.remove(i);
                            }
                        }
                        for(int i = 0; i < pos.size(); i++){
                            if(pos.get(i) == 2){
                                pos.remove(i);
                            }
                        }
                    }
                        check2 = !check2;
                }
            });

            violation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same toggle with index 3.
                    if(!check3){
                        violationTv.setTextColor(getResources().getColor(R.color.style));
                        violationImg.setVisibility(View.VISIBLE);
                        sss.add("违章未处理");
                        pos.add(3);
                    }else {
                        violationTv.setTextColor(getResources().getColor(R.color.black));
                        violationImg.setVisibility(View.GONE);
                        for(int i = 0; i < sss.size(); i++){
                            if(sss.get(i).equals("违章未处理")){
                                sss.remove(i);
                            }
                        }
                        for(int i = 0; i < pos.size(); i++){
                            if(pos.get(i) == 3){
                                pos.remove(i);
                            }
                        }
                    }
                        check3 = !check3;
                }
            });

            overdue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same toggle with index 4, the last option.
                    if(!check4){
                        overdueTv.setTextColor(getResources().getColor(R.color.style));
                        overdueImg.setVisibility(View.VISIBLE);
                        sss.add("逾期");
                        pos.add(4);
                    }else {
                        overdueTv.setTextColor(getResources().getColor(R.color.black));
                        overdueImg.setVisibility(View.GONE);
                        for(int i = 0; i < sss.size(); i++){
                            if(sss.get(i).equals("逾期")){
                                sss.remove(i);
                            }
                        }
                        for(int i = 0; i < pos.size(); i++){
                            if(pos.get(i) == 4){
                                pos.remove(i);
                            }
                        }
                    }
                        check4 = !check4;
                }
            });

            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // s gets the indexes and hState the labels, each joined with commas in tap
                    // order; ticking index 2 then index 0 gives "2,0". s is set first because
                    // setting hState's text fires its watcher, and initData reads s.
                    s =  Joiner.on(",").join(pos);
                    hState.setText(Joiner.on(",").join(sss));
                    pop.dismiss();
                }
            });

            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });

            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                    hState.setTextColor(getResources().getColor(R.color.txt_black));
                }
            });

            pop.setContentView(v_pop);
            pop.showAsDropDown(hState);
        }else {
            backgroundAlpha(0.4f);
            pop.showAsDropDown(hState);
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha)
    {
        // Writes the alpha into the activity window's attributes: 0.4 dims everything behind an
        // open popup and 1 restores it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * Routes picker results by request code, handling only RESULT_OK, so a cancelled picker leaves
     * the field unchanged. Codes 3, 7 and 9 also fill the paired end field by adding a fixed
     * millisecond offset to the parsed start date. The user can still replace that end date with
     * codes 4, 8 and 10.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    hRegisterTime.setText(data.getStringExtra("date"));
                    break;
                case 2:
                    hGkTime.setText(data.getStringExtra("date"));
                    break;
                case 3:
                    hChargeTime.setText(data.getStringExtra("date"));
                    // This local s shadows the field s that holds the state codes; the field is
                    // not changed here.
                    String s = data.getStringExtra("date");
                    // Parses with the yyyy-MM-dd format and adds 31449600000 ms before formatting
                    // back the same way. Both setText calls fire watchers, so initData runs twice
                    // for this result.
                    long l = TimeUtils.string2Millis(s, mSimpleDateFormat);
                    String s1 = TimeUtils.millis2String(l + 31449600000l, mSimpleDateFormat);
                    hChargeExpire.setText(s1);
                    break;
                case 4:
                    hChargeExpire.setText(data.getStringExtra("date"));
                    break;
                case 5:
                    hXszTime.setText(data.getStringExtra("date"));
                    break;
                case 6:
                    hYyzTime.setText(data.getStringExtra("date"));
                    break;
                case 7:
                    hConStart.setText(data.getStringExtra("date"));
                    String s2 = data.getStringExtra("date");
                    // The same start-plus-offset rule fills hConEnd from hConStart.
                    long l2 = TimeUtils.string2Millis(s2, mSimpleDateFormat);
                    String s3 = TimeUtils.millis2String(l2 + 31449600000l, mSimpleDateFormat);
                    hConEnd.setText(s3);
                    break;
                case 8:
                    hConEnd.setText(data.getStringExtra("date"));
                    break;
                case 9:
                    hBusStart.setText(data.getStringExtra("date"));
                    String s4 = data.getStringExtra("date");
                    // The same rule fills hBusEnd from hBusStart.
                    long l3 = TimeUtils.string2Millis(s4, mSimpleDateFormat);
                    String s5 = TimeUtils.millis2String(l3 + 31449600000l, mSimpleDateFormat);
                    hBusEnd.setText(s5);
                    break;
                case 10:
                    hBusEnd.setText(data.getStringExtra("date"));
                    break;
                case 11:
                    // The plate prefix goes into hNumber, and its watcher combines it with
                    // hNumber1 in initData.
                    hNumber.setText(data.getStringExtra("number"));
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handles the carType reply. ret 0 parses it with Gson, stores it on the GKApplication
     * singleton and appends its data to typeList. ret -10 shows the server msg, closes activities
     * through ActivityManager and opens LoginActivity; any other ret only shows msg. A reply that
     * isn't JSON or lacks ret is printed and otherwise ignored.
     */
    public class CarTypeCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                if(job.getInt("ret") == 0){
                    CarTypeInfo carTypeInfo = GsonImpl.get().toObject(response, CarTypeInfo.class);
                    GKApplication.getInstance().setCarTypeInfo(carTypeInfo);
                    // Reads back through the singleton the object just stored, then appends it;
                    // addAll adds to whatever the list already holds.
                    typeList.addAll(GKApplication.getInstance().getCarTypeInfo().getData());
                    // The adapter is null until the popup is first opened. When it is built later,
                    // it wraps typeList and already sees these items.
                    if(typeAdapter != null){
                        typeAdapter.notifyDataSetChanged();
                    }
                }else if( job.getInt("ret") == -10){
                    Toast.makeText(mContext,job.getString("msg"),Toast.LENGTH_SHORT).show();
                    ActivityManager.finishAll();
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    Toast.makeText(mContext,job.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The same reply handling as CarTypeCallBack, for carDrive, filling cardriList.
     */
    public class CarDriCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                if(job.getInt("ret") == 0){
                    CarDriInfo carDriInfo = GsonImpl.get().toObject(response, CarDriInfo.class);
                    GKApplication.getInstance().setCarDriInfo(carDriInfo);
                    cardriList.addAll(GKApplication.getInstance().getCarDriInfo().getData());
                    if(driAdapter != null){
                        driAdapter.notifyDataSetChanged();
                    }
                }else if( job.getInt("ret") == -10){
                    Toast.makeText(mContext,job.getString("msg"),Toast.LENGTH_SHORT).show();
                    ActivityManager.finishAll();
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    Toast.makeText(mContext,job.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The same reply handling for carSafe, filling the insurer list used by both insurer fields.
     */
    public class InsComCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                if(job.getInt("ret") == 0){
                    InsComInfo insComInfo = GsonImpl.get().toObject(response, InsComInfo.class);
                    GKApplication.getInstance().setInsComInfo(insComInfo);
                    insComList.addAll(GKApplication.getInstance().getInsComInfo().getData());
                    if(insComAdapter != null){
                        insComAdapter.notifyDataSetChanged();
                    }
                }else if( job.getInt("ret") == -10){
                    Toast.makeText(mContext,job.getString("msg"),Toast.LENGTH_SHORT).show();
                    ActivityManager.finishAll();
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    Toast.makeText(mContext,job.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The same reply handling for carColor, filling the colour list.
     */
    public class ColorCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                if(job.getInt("ret") == 0){
                    CarColorInfo carColor = GsonImpl.get().toObject(response, CarColorInfo.class);
                    GKApplication.getInstance().setCarColor(carColor);
                    // colorList feeds the colour grid for all three colour fields.
                    colorList.addAll(GKApplication.getInstance().getCarColor().getData());
                    if(cAdapter != null){
                        cAdapter.notifyDataSetChanged();
                    }
                }else if( job.getInt("ret") == -10){
                    Toast.makeText(mContext,job.getString("msg"),Toast.LENGTH_SHORT).show();
                    ActivityManager.finishAll();
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    Toast.makeText(mContext,job.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
