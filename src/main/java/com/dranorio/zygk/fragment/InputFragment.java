/*
 * Runs the vehicle-entry screen: a tabbed pager of three child pages for main vehicle, trailer and
 * owner, a company picker, and a submit button in the title bar. Form values reach this class
 * through the static initData1, initData2 and initData3 setters. commitData reads those values and
 * the photo lists held on GKApplication, checks them, and posts one signed caradd request. A
 * signed companylists request fills comBean for the picker popup, and the picked id is kept in
 * comId. onAttach sets mContext, onViewCreated reads login data and the token before the first
 * fetch, and EventBus registration lasts from onStart to onStop.
 */
package com.dranorio.zygk.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.activity.LoginActivity;
import com.dranorio.zygk.activity.MainActivity;
import com.dranorio.zygk.adapter.CompanyAdapter;
import com.dranorio.zygk.adapter.InputFragAdapter;
import com.dranorio.zygk.model.CompanyDetailInfo;
import com.dranorio.zygk.model.InImgInfo1;
import com.dranorio.zygk.model.InImgInfo2;
import com.dranorio.zygk.model.InImgInfo3;
import com.dranorio.zygk.model.LoginInfo;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.dranorio.zygk.view.SpinKitDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputFragment extends Fragment {
    /**
     * Every annotated view field is filled by ButterKnife.inject in onCreateView, so they are null
     * before the view exists.
     */
    @InjectView(R.id.company_name)
    TextView companyName;
    @InjectView(R.id.company_img)
    ImageView companyImg;
    @InjectView(R.id.company)
    LinearLayout company;
    @InjectView(R.id.file_number)
    EditText fileNumber;
    @InjectView(R.id.xTablayout)
    XTabLayout xTablayout;
    @InjectView(R.id.viewPager)
    ViewPager viewPager;
    @InjectView(R.id.title_left)
    ImageView titleLeft;
    @InjectView(R.id.title_text)
    TextView titleText;
    @InjectView(R.id.title_right)
    TextView titleRight;
    @InjectView(R.id.principal)
    EditText principal;

    /**
     * Holds only the dialog created by the latest showProgress call; hideProgress dismisses that
     * one.
     */
    private SpinKitDialog mSpinKitDialog;
    /**
     * Set in onAttach and used for toasts, dialogs, preference reads, inflation and intents.
     */
    private Context mContext;
    /**
     * Company records from the last successful companylists response, stored as the list held on
     * GKApplication; null until that response arrives.
     */
    private List<CompanyDetailInfo.DataBean.RecordBean> comBean;
    /**
     * Companies from the login data, read in onViewCreated; the entry at index 1 supplies
     * companyid for the list request and for the submit fallback, so the list needs at least two
     * entries.
     */
    private List<LoginInfo.DataBean.CompanyBean> logBean;
    private String token;
    /**
     * Company id picked in the popup, as a string; while empty, commitData uses the index-1
     * default instead.
     */
    private String comId;
    private String companyId, file_num;
    /**
     * JSON-array strings of photo names and paths for each section, rebuilt by every submit that
     * passes validation and blanked in onDestroy.
     */
    private String h_img_name, h_img_path, s_img_name, s_img_path, o_img_name, o_img_path;
    /**
     * Main-vehicle values stored by initData1. Being static they belong to the class, not the
     * instance, so they outlive this fragment being destroyed and recreated; nothing in this class
     * clears them.
     */
    private static String h_number, h_number1, h_type, h_djh, h_engine, h_reg_time, h_gk_time, h_ch_time, h_ch_exp, h_bra_type, h_color,
            h_color1, h_color2, h_state, h_driving_form, h_service_cost, h_second_maintain, h_total, h_w_long, h_w_width, h_w_height,
            h_h_long, h_h_width, h_h_height, h_xsz_time, h_yyz_time, h_op_cost, h_en_cost, h_meet_cost, h_gps_cost, h_else_cost,
            h_constraint, h_con_start, h_con_end, h_con_com, h_con_agency, h_business, h_bus_start, h_bus_end,
            h_bus_com, h_bus_agency, h_third, h_damage, h_driver, h_sdew, h_passenger, h_passenger_num, h_car_ship, h_else_remind, h_remind;
    /**
     * Trailer values stored by initData2, static like the main-vehicle fields and kept across
     * fragment instances.
     */
    private static String s_number, s_number1, s_type, s_djh, s_reg_time, s_gk_time, s_xsz_time, s_yyz_time, s_brand_type, s_char_time, s_char_exp,
            s_state, s_color, s_color1, s_color2, s_service_cost, s_second_maintain, s_totle, s_sdew, s_w_long, s_w_width, s_w_height,
            s_h_long, s_h_width, s_h_height, s_oper_cost, s_ent_cost, s_else_cost, s_business, s_bus_start, s_bus_end, s_bus_comp, s_bus_agency,
            s_third, s_damage, s_ser_remind, s_remind;
    /**
     * Owner values stored by initData3, static and kept across fragment instances.
     */
    private static String o_name, o_identity, o_area, o_addr, o_tel, o_tel_spare, o_driver, o_driving, o_station, o_remind;
    private CompanyAdapter companyAdapter;
    /**
     * Company picker popup, created on the first showPopCompany call and reused after that.
     */
    private PopupWindow com_2;
    private View companyV;

    public static InputFragment newInstance() {
        return new InputFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates activity_input and binds the annotated fields before the view is returned, so
        // they can be used from onViewCreated on.
        View view = inflater.inflate(R.layout.activity_input, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        // Stored before super runs so that the context is there for everything later in the
        // lifecycle, including the preference read in onViewCreated.
        this.mContext = context;
        super.onAttach(context);
    }

    /**
     * Sticky, so the last String posted as sticky is delivered as soon as onStart registers, on
     * the main thread and at priority 100. Only the exact text "change" starts a new company
     * fetch; the catch also swallows a null event and any failure inside initCompany, such as a
     * login company list with fewer than two entries.
     */
    @Subscribe(priority = 100, sticky = true, threadMode = ThreadMode.MAIN)
    public void onChange(String t) {
        try {
            if (t.equals("change")) {
                initCompany();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        // Registration lasts only from start to stop; a sticky "change" posted while the fragment
        // is stopped is replayed on the next start.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // logBean and token must be set before initCompany, which sends both with the request.
        logBean = GKApplication.getInstance().getLoginInfo().getData().getCompany();
        token = SharedPreferencesUtil.get(mContext, "token");
        initCompany();
        // The title shows a fixed heading, hides the left icon and turns the right text into the
        // submit button coloured with R.color.style; its clicks reach onClick through the
        // injector.
        titleText.setText("车辆信息录入");
        titleLeft.setVisibility(View.GONE);
        titleRight.setText("提交");
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setTextColor(getResources().getColor(R.color.style));
        initViewPager();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the instance photo strings are blanked; the static form values set through
        // initData1/2/3 stay as they were.
        h_img_name = "";
        h_img_path = "";
        s_img_name = "";
        s_img_path = "";
        o_img_name = "";
        o_img_path = "";
    }

    private void initViewPager() {
        // Fragments and titles are matched by index, so tab i shows titles[i] above fragments[i];
        // both lists must keep the same order and length.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new InputFragment1());
        fragments.add(new InputFragment2());
        fragments.add(new InputFragment3());

        List<String> titles = new ArrayList<>();
        titles.add("主车信息");
        titles.add("挂车信息");
        titles.add("车主信息");

        // The child fragment manager ties the three pages to this fragment's lifecycle rather than
        // to the activity's.
        InputFragAdapter adapter = new InputFragAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        xTablayout.setupWithViewPager(viewPager);
        // A limit of 3 covers more than the at most two neighbours any of the three pages has, so
        // every page stays created while swiping and its inputs are not rebuilt.
        viewPager.setOffscreenPageLimit(3);
    }

    private void initCompany() {
        // The timestamp is 14 digits of local time (year, month, day, hour, minute, second) and is
        // sent as msgid.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = simpleDateFormat.format(System.currentTimeMillis());
        String code = "API_SECRET_PLACEHOLDER|";
        // The request token is the MD5 of the fixed prefix, the same timestamp sent as msgid, a
        // pipe and the command name, so msgid and token must come from one timestamp value.
        String stu = MD5Utils.getMd5(code + timestamp + "|" + "companylists");

        // Sent asynchronously and answered in ComCallBack; the date and paging fields go out
        // empty.
        OkHttpUtils.post()
                .url("https://car.example/api/v100/request")
                .addParams("msgid", timestamp)
                .addParams("cmd", "companylists")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", logBean.get(1).getCompanyid() + "")
                .addParams("usertoken", token)
                .addParams("startDate", "")
                .addParams("endDate", "")
                .addParams("startRecord", "")
                .addParams("queryRecord", "")
                .build()
                .execute(new ComCallBack());
    }

    /**
     * Overwrites every main-vehicle static field in one call, nulls included; commitData later
     * maps each null to an empty string.
     */
    public static void initData1(String hNumber, String hNumber1, String hType, String hDjh, String hEngine, String hRegisterTime, String hGkTime, String hChargeTime,
                                 String hChargeExpire, String hBrandType, String hColor, String hColor1, String hColor2, String hState, String hDrivingForm, String hServiceCost,
                                 String hSecondMaintain, String hTotal, String hWLong, String hWWidth, String hWHeight, String hHLong, String hHWidth, String hHHeight,
                                 String hXszTime, String hYyzTime, String hOperationCost, String hEntrustCost, String hMeetingCost, String hGpsCost, String hElseCost,
                                 String hConstraint, String hConStart, String hConEnd, String hConCompany, String hConAgency, String hBusiness, String hBusStart, String hBusEnd,
                                 String hBusCompany, String hBusAgency, String hThird, String hDamage, String hDriver, String hSdew, String hPassenger,
                                 String hPassengerNum, String hCarShip, String hElseRemind, String hRemind) {
        h_number = hNumber;
        h_number1 = hNumber1;
        h_type = hType;
        h_djh = hDjh;
        h_engine = hEngine;
        h_reg_time = hRegisterTime;
        h_gk_time = hGkTime;
        h_ch_time = hChargeTime;
        h_ch_exp = hChargeExpire;
        h_bra_type = hBrandType;
        h_color = hColor;
        h_color1 = hColor1;
        h_color2 = hColor2;
        h_state = hState;
        h_driving_form = hDrivingForm;
        h_service_cost = hServiceCost;
        h_second_maintain = hSecondMaintain;
        h_total = hTotal;
        h_w_long = hWLong;
        h_w_width = hWWidth;
        h_w_height = hWHeight;
        h_h_long = hHLong;
        h_h_width = hHWidth;
        h_h_height = hHHeight;
        h_xsz_time = hXszTime;
        h_yyz_time = hYyzTime;
        h_op_cost = hOperationCost;
        h_en_cost = hEntrustCost;
        h_meet_cost = hMeetingCost;
        h_gps_cost = hGpsCost;
        h_else_cost = hElseCost;
        h_constraint = hConstraint;
        h_con_start = hConStart;
        h_con_end = hConEnd;
        h_con_com = hConCompany;
        h_con_agency = hConAgency;
        h_business = hBusiness;
        h_bus_start = hBusStart;
        h_bus_end = hBusEnd;
        h_bus_com = hBusCompany;
        h_bus_agency = hBusAgency;
        h_third = hThird;
        h_damage = hDamage;
        h_driver = hDriver;
        h_sdew = hSdew;
        h_passenger = hPassenger;
        h_passenger_num = hPassengerNum;
        h_car_ship = hCarShip;
        h_else_remind = hElseRemind;
        h_remind = hRemind;
    }

    /**
     * Overwrites every trailer static field in one call; the parameter order differs from
     * initData1, so callers must follow this signature.
     */
    public static void initData2(String sNumber, String sNumber1, String sType, String sDjh, String sRegisterTime, String sGkTime, String sXszTime,
                                 String sYyzTime, String sBrandType, String sChargeTime, String sChargeExpire, String sState, String sColor,
                                 String sColor1, String sColor2, String sServiceCost, String sSecondMaintain, String sTotal, String sSdew,
                                 String sWLong, String sWWidth, String sWHeight, String sHLong, String sHWidth, String sHHeight, String sOperationCost,
                                 String sEntrustCost, String sElseCost, String sBusiness, String sBusStart, String sBusEnd, String sBusCompany,
                                 String sBusAgency, String sThird, String sDamage, String sServiceRemind, String sRemind) {
        s_number = sNumber;
        s_number1 = sNumber1;
        s_type = sType;
        s_djh = sDjh;
        s_reg_time = sRegisterTime;
        s_gk_time = sGkTime;
        s_xsz_time = sXszTime;
        s_yyz_time = sYyzTime;
        s_brand_type = sBrandType;
        s_char_time = sChargeTime;
        s_char_exp = sChargeExpire;
        s_state = sState;
        s_color = sColor;
        s_color1 = sColor1;
        s_color2 = sColor2;
        s_service_cost = sServiceCost;
        s_second_maintain = sSecondMaintain;
        s_totle = sTotal;
        s_sdew = sSdew;
        s_w_long = sWLong;
        s_w_width = sWWidth;
        s_w_height = sWHeight;
        s_h_long = sHLong;
        s_h_width = sHWidth;
        s_h_height = sHHeight;
        s_oper_cost = sOperationCost;
        s_ent_cost = sEntrustCost;
        s_else_cost = sElseCost;
        s_business = sBusiness;
        s_bus_start = sBusStart;
        s_bus_end = sBusEnd;
        s_bus_comp = sBusCompany;
        s_bus_agency = sBusAgency;
        s_third = sThird;
        s_damage = sDamage;
        s_ser_remind = sServiceRemind;
        s_remind = sRemind;
    }

    /**
     * Overwrites all ten owner static fields in one call.
     */
    public static void initData3(String oName, String oIdentity, String oArea, String oAddr, String oTel,
                                 String oTelSpare, String oDriver, String oDriving, String oStation, String oRemind) {
        o_name = oName;
        o_identity = oIdentity;
        o_area = oArea;
        o_addr = oAddr;
        o_tel = oTel;
        o_tel_spare = oTelSpare;
        o_driver = oDriver;
        o_driving = oDriving;
        o_station = oStation;
        o_remind = oRemind;
    }

    /**
     * Reached through the injector's listeners for the company row and the title's right text; any
     * other id falls through without effect.
     */
    @OnClick({R.id.company, R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.company:
                showPopCompany();
                break;
            case R.id.title_right:
                commitData();
                break;
        }
    }

    /**
     * Reads the static values, validates them, serialises the photo lists, shows the progress
     * dialog and posts caradd; nothing is sent when validation fails.
     */
    private void commitData() {
        // Each static field is copied into a local with null turned into "", so every form
        // parameter sent below is non-null.
        String hNum = h_number == null ? "" : h_number;
        String hTy = h_type == null ? "" : h_type;
        String hDjh = h_djh == null ? "" : h_djh;
        String hEng = h_engine == null ? "" : h_engine;
        String hReg = h_reg_time == null ? "" : h_reg_time;
        String hGkt = h_gk_time == null ? "" : h_gk_time;
        String hCht = h_ch_time == null ? "" : h_ch_time;
        String hChe = h_ch_exp == null ? "" : h_ch_exp;
        String hBrt = h_bra_type == null ? "" : h_bra_type;
        String hCol = h_color == null ? "" : h_color;
        String hCo1 = h_color1 == null ? "" : h_color1;
        String hCo2 = h_color2 == null ? "" : h_color2;
        String hSta = h_state == null ? "" : h_state;
        String hdf = h_driving_form == null ? "" : h_driving_form;
        String hSc = h_service_cost == null ? "" : h_service_cost;
        String hSm = h_second_maintain == null ? "" : h_second_maintain;
        String hTo = h_total == null ? "" : h_total;
        String hWl = h_w_long == null ? "" : h_w_long;
        String hWw = h_w_width == null ? "" : h_w_width;
        String hWh = h_w_height == null ? "" : h_w_height;
        String hHl = h_h_long == null ? "" : h_h_long;
        String hHw = h_h_width == null ? "" : h_h_width;
        String hHh = h_h_height == null ? "" : h_h_height;
        String hXsz = h_xsz_time == null ? "" : h_xsz_time;
        String hYyz = h_yyz_time == null ? "" : h_yyz_time;
        String hOpc = h_op_cost == null ? "" : h_op_cost;
        String hEnc = h_en_cost == null ? "" : h_en_cost;
        String hMec = h_meet_cost == null ? "" : h_meet_cost;
        String hGps = h_gps_cost == null ? "" : h_gps_cost;
        String hElc = h_else_cost == null ? "" : h_else_cost;
        String hCon = h_constraint == null ? "" : h_constraint;
        String hCs = h_con_start == null ? "" : h_con_start;
        String hCe = h_con_end == null ? "" : h_con_end;
        String hCc = h_con_com == null ? "" : h_con_com;
        String hCa = h_con_agency == null ? "" : h_con_agency;
        String hBus = h_business == null ? "" : h_business;
        String hBs = h_bus_start == null ? "" : h_bus_start;
        String hBe = h_bus_end == null ? "" : h_bus_end;
        String hBc = h_bus_com == null ? "" : h_bus_com;
        String hBa = h_bus_agency == null ? "" : h_bus_agency;
        String hThd = h_third == null ? "" : h_third;
        String hDa = h_damage == null ? "" : h_damage;
        String hDr = h_driver == null ? "" : h_driver;
        String hSd = h_sdew == null ? "" : h_sdew;
        String hpa = h_passenger == null ? "" : h_passenger;
        String hPn = h_passenger_num == null ? "" : h_passenger_num;
        String hcs = h_car_ship == null ? "" : h_car_ship;
        String hSr = h_else_remind == null ? "" : h_else_remind;
        String hRm = h_remind == null ? "" : h_remind;


        // Trailer values; s_number1, like h_number1, gets no local because it is only checked
        // below and never sent.
        String sNum = s_number == null ? "" : s_number;
        String sTy = s_type == null ? "" : s_type;
        String sDjh = s_djh == null ? "" : s_djh;
        String sRge = s_reg_time == null ? "" : s_reg_time;
        String sGkt = s_gk_time == null ? "" : s_gk_time;
        String sXsz = s_xsz_time == null ? "" : s_xsz_time;
        String sYyz = s_yyz_time == null ? "" : s_yyz_time;
        String sBrT = s_brand_type == null ? "" : s_brand_type;
        String sCht = s_char_time == null ? "" : s_char_time;
        String sChe = s_char_exp == null ? "" : s_char_exp;
        String sSta = s_state == null ? "" : s_state;
        String sCol = s_color == null ? "" : s_color;
        String sCo1 = s_color1 == null ? "" : s_color1;
        String sCo2 = s_color2 == null ? "" : s_color2;
        String sSc = s_service_cost == null ? "" : s_service_cost;
        String sSm = s_second_maintain == null ? "" : s_second_maintain;
        String sTo = s_totle == null ? "" : s_totle;
        String sSdw = s_sdew == null ? "" : s_sdew;
        String sWl = s_w_long == null ? "" : s_w_long;
        String sWw = s_w_width == null ? "" : s_w_width;
        String sWh = s_w_height == null ? "" : s_w_height;
        String sHl = s_h_long == null ? "" : s_h_long;
        String sHw = s_h_width == null ? "" : s_h_width;
        String sHh = s_h_height == null ? "" : s_h_height;
        String sOpc = s_oper_cost == null ? "" : s_oper_cost;
        String sEnc = s_ent_cost == null ? "" : s_ent_cost;
        String sElc = s_else_cost == null ? "" : s_else_cost;
        String sBus = s_business == null ? "" : s_business;
        String sBs = s_bus_start == null ? "" : s_bus_start;
        String sBe = s_bus_end == null ? "" : s_bus_end;
        String sBc = s_bus_comp == null ? "" : s_bus_comp;
        String sBa = s_bus_agency == null ? "" : s_bus_agency;
        String sThd = s_third == null ? "" : s_third;
        String sDam = s_damage == null ? "" : s_damage;
        String sSr = s_ser_remind == null ? "" : s_ser_remind;
        String sRem = s_remind == null ? "" : s_remind;

        // Owner values; the owner name is the only owner field that validation requires.
        String oNa = o_name == null ? "" : o_name;
        String oId = o_identity == null ? "" : o_identity;
        String oAr = o_area == null ? "" : o_area;
        String oAdd = o_addr == null ? "" : o_addr;
        String oTel = o_tel == null ? "" : o_tel;
        String oTelSpa = o_tel_spare == null ? "" : o_tel_spare;
        String oDriver = o_driver == null ? "" : o_driver;
        String oDriving = o_driving == null ? "" : o_driving;
        String oStation = o_station == null ? "" : o_station;
        String oRemind = o_remind == null ? "" : o_remind;

        // Checks run in order and only the first failure shows a toast: no plate for either
        // vehicle, main plate without h_number1, trailer plate without s_number1, then missing
        // owner name. Example: hNum "A" with h_number1 null gives the main-vehicle toast even when
        // the owner name is also empty.
        if (GKApplication.isNull(sNum) && GKApplication.isNull(hNum)) {
            Toast.makeText(mContext, "请添加车辆信息", Toast.LENGTH_SHORT).show();
        } else if (!GKApplication.isNull(hNum) && GKApplication.isNull(h_number1)) {
            Toast.makeText(mContext, "请完善主车车牌号信息", Toast.LENGTH_SHORT).show();
        } else if (!GKApplication.isNull(sNum) && GKApplication.isNull(s_number1)) {
            Toast.makeText(mContext, "请完善挂车车牌号信息", Toast.LENGTH_SHORT).show();
        } else if (GKApplication.isNull(oNa)) {
            Toast.makeText(mContext, "请输入车主姓名", Toast.LENGTH_SHORT).show();
        } else {
            /**
             * 主车照片
             *
             */
            ArrayList<Object> name1 = new ArrayList<>();
            // Names and paths are copied in list order, so index i of the name array matches index
            // i of the path array. Entries named a and b give the name string ["a","b"]; a holder
            // with no entries gives "[]", and no holder at all gives an empty string.
            ArrayList<Object> path1 = new ArrayList<>();
            JSONArray jsonArray1 = new JSONArray();
            JSONArray jsonArray2 = new JSONArray();
            if (GKApplication.getInstance().getInImgInfo1() != null) {
                List<InImgInfo1.DataBean> data1 = GKApplication.getInstance().getInImgInfo1().getData();
                int size1 = GKApplication.getInstance().getInImgInfo1().getData().size();
                for (int i = 0; i < size1; i++) {
                    name1.add(data1.get(i).getName());
                    path1.add(data1.get(i).getFilepath());
                }
                for (int u = 0; u < name1.size(); u++) {
                    jsonArray1.put(name1.get(u));
                }
                h_img_name = jsonArray1.toString();
                for (int v = 0; v < path1.size(); v++) {
                    jsonArray2.put(path1.get(v));
                }
                h_img_path = jsonArray2.toString();
            } else {
                h_img_name = "";
                h_img_path = "";
            }

            /**
             *    挂车照片
             *
             */
            ArrayList<Object> name2 = new ArrayList<>();
            // Same serialisation for the trailer photos held in InImgInfo2.
            ArrayList<Object> path2 = new ArrayList<>();
            JSONArray jsonArray3 = new JSONArray();
            JSONArray jsonArray4 = new JSONArray();
            if (GKApplication.getInstance().getInImgInfo2() != null) {
                List<InImgInfo2.DataBean> data2 = GKApplication.getInstance().getInImgInfo2().getData();
                int size2 = GKApplication.getInstance().getInImgInfo2().getData().size();
                for (int i = 0; i < size2; i++) {
                    name2.add(data2.get(i).getName());
                    path2.add(data2.get(i).getFilepath());
                }
                for (int w = 0; w < name2.size(); w++) {
                    jsonArray3.put(name2.get(w));
                }
                s_img_name = jsonArray3.toString();
                for (int x = 0; x < path2.size(); x++) {
                    jsonArray4.put(path2.get(x));
                }
                s_img_path = jsonArray4.toString();
            } else {
                s_img_name = "";
                s_img_path = "";
            }


            /**
             *    车主照片
             *
             */
            ArrayList<String> name3 = new ArrayList<>();
            // Same serialisation for the owner photos held in InImgInfo3.
            ArrayList<String> path3 = new ArrayList<>();
            JSONArray jsonArray5 = new JSONArray();
            JSONArray jsonArray6 = new JSONArray();
            if (GKApplication.getInstance().getInImgInfo3() != null) {
                List<InImgInfo3.DataBean> data3 = GKApplication.getInstance().getInImgInfo3().getData();
                int size3 = GKApplication.getInstance().getInImgInfo3().getData().size();
                for (int i = 0; i < size3; i++) {
                    name3.add(data3.get(i).getName());
                    path3.add(data3.get(i).getFilepath());
                }
                for (int y = 0; y < name3.size(); y++) {
                    jsonArray5.put(name3.get(y));
                }
                o_img_name = jsonArray5.toString();
                for (int z = 0; z < path3.size(); z++) {
                    jsonArray6.put(path3.get(z));
                }
                o_img_path = jsonArray6.toString();
            } else {
                o_img_name = "";
                o_img_path = "";
            }

            // The dialog appears only after validation passes; both outcomes of CommitCallBack
            // hide it.
            showProgress();

            // Signed the same way as the company-list request, but with the caradd command and a
            // new timestamp.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String timestamp = simpleDateFormat.format(System.currentTimeMillis());
            String code = "API_SECRET_PLACEHOLDER|";
            String stu = MD5Utils.getMd5(code + timestamp + "|" + "caradd");
            // An empty comId means no company was picked in the popup, so the entry at index 1 of
            // comBean is used. That is the same entry ComCallBack shows in companyName. comBean is
            // filled only by ComCallBack; until the company list has loaded (or when it failed),
            // the entry at index 1 of the login's company list, the same default, is used.
            if (GKApplication.isNull(comId)) {
                companyId = (comBean == null ? logBean.get(1).getCompanyid() : comBean.get(1).getCompanyid()) + "";
            } else {
                companyId = comId;
            }
            // File number and principal are read straight from this fragment's own inputs,
            // trimmed, and sent in the user section.
            file_num = fileNumber.getText().toString().trim();
            String prin = principal.getText().toString().trim();
            // Parameters are grouped as head[...] for the main vehicle, foot[...] for the trailer
            // and user[...] for the owner, and several keys are sent as constant empty strings.
            // The key-to-local pairs are the only link between form fields and server fields, so a
            // rename on either side needs both sides changed.
            OkHttpUtils.post()
                    .url("https://car.example/api/v100/request")
                    .addParams("msgid", timestamp)
                    .addParams("cmd", "caradd")
                    .addParams("token", stu)
                    .addParams("deviceType", "android")
                    .addParams("companyid", companyId)
                    .addParams("usertoken", token)
                    .addParams("head[hcardNum]", hNum)
                    .addParams("head[hframeNum]", hDjh)
                    .addParams("head[hcarType]", hTy)
                    .addParams("head[hlabelModel]", hBrt)
                    .addParams("head[hengineNum]", hEng)
                    .addParams("head[hcolor]", hCol)
                    .addParams("head[hcolor1]", hCo1)
                    .addParams("head[hcolor2]", hCo2)
                    .addParams("head[hexteriorLong]", hWl)
                    .addParams("head[hexteriorWide]", hWw)
                    .addParams("head[hexteriorHigh]", hWh)
                    .addParams("head[hboxLong]", hHl)
                    .addParams("head[hboxWide]", hHw)
                    .addParams("head[hboxHigh]", hHh)
                    .addParams("head[hdrive]", hdf)
                    .addParams("head[htwoMaintain]", hSm)
                    .addParams("head[hfeeTotal]", hTo)
                    .addParams("head[hregDate]", hReg)
                    .addParams("head[hvehicleExpireDate]", hXsz)
                    .addParams("head[hlicenseExpireDate]", hYyz)
                    .addParams("head[hattachedFee]", hSc)
                    .addParams("head[htrialFee]", hOpc)
                    .addParams("head[hentrustFee]", hEnc)
                    .addParams("head[hgpsFee]", hGps)
                    .addParams("head[hsafeFee]", hMec)
                    .addParams("head[hotherFee]", hElc)
                    .addParams("head[hattachedDate]", hGkt)
                    .addParams("head[hchargeDate]", hCht)
                    .addParams("head[hchargeExplreDate]", hChe)
                    .addParams("head[hattachednote]", "")//暂无
                    .addParams("head[hheadCarNote]", hRm)
                    .addParams("head[headstate]", hSta)
                    .addParams("head[hvciDate]", hBs)
                    .addParams("head[hvciExplreDate]", hBe)
                    .addParams("head[hvciFee]", hBus)
                    .addParams("head[hvciCompany]", hBc)
                    .addParams("head[hvciAgency]", hBa)
                    .addParams("head[hvciThree]", hThd)
                    .addParams("head[hvciCar]", hDa)
                    .addParams("head[hvciDrive]", hDr)
                    .addParams("head[hvciPassenger]", hpa)
                    .addParams("head[hvciPassengerPeople]", hPn)
                    .addParams("head[hvciUnClause]", hSd)
                    .addParams("head[htciDate]", hCs)
                    .addParams("head[htciExplreDate]", hCe)
                    .addParams("head[htciFee]", hCon)
                    .addParams("head[hshipTax]", hcs)
                    .addParams("head[htciCompany]", hCc)
                    .addParams("head[htciAgency]", hCa)
                    .addParams("head[hsafeNote]", hSr)
                    .addParams("head[hheadmore_urls]", h_img_path)
                    .addParams("head[hheadmore_names]", h_img_name)
                    .addParams("foot[fcardNum]", sNum)
                    .addParams("foot[fframeNum]", sDjh)
                    .addParams("foot[fcarType]", sTy)
                    .addParams("foot[flabelModel]", sBrT)
                    .addParams("foot[fregDate]", sRge)
                    .addParams("foot[fvehicleExpireDate]", sXsz)
                    .addParams("foot[flicenseExpireDate]", sYyz)
                    .addParams("foot[fcolor]", sCol)
                    .addParams("foot[fcolor1]", sCo1)
                    .addParams("foot[fcolor2]", sCo2)
                    .addParams("foot[ftwoMaintain]", sSm)
                    .addParams("foot[fvciUnClause]", sSdw)
                    .addParams("foot[ffeeTotal]", sTo)
                    .addParams("foot[fexteriorLong]", sWl)
                    .addParams("foot[fexteriorWide]", sWw)
                    .addParams("foot[fexteriorHigh]", sWh)
                    .addParams("foot[fboxLong]", sHl)
                    .addParams("foot[fboxWide]", sHw)
                    .addParams("foot[fboxHigh]", sHh)
                    .addParams("foot[fattachedFee]", sSc)
                    .addParams("foot[ftrialFee]", sOpc)
                    .addParams("foot[fentrustFee]", sEnc)
                    .addParams("foot[fgpsFee]", "")//暂无
                    .addParams("foot[fsafeFee]", "")//暂无
                    .addParams("foot[fotherFee]", sElc)
                    .addParams("foot[fattachedDate]", sGkt)
                    .addParams("foot[fchargeDate]", sCht)
                    .addParams("foot[fchargeExplreDate]", sChe)
                    .addParams("foot[fattachednote]", sRem)
                    .addParams("foot[footstate]", sSta)
                    .addParams("foot[fvciDate]", sBs)
                    .addParams("foot[fvciExplreDate]", sBe)
                    .addParams("foot[fvciFee]", sBus)
                    .addParams("foot[fvciCompany]", sBc)
                    .addParams("foot[fvciAgency]", sBa)
                    .addParams("foot[fvciThree]", sThd)
                    .addParams("foot[fvciCar]", sDam)
                    .addParams("foot[fvciGoods]", "")//暂无
                    .addParams("foot[fsafeNote]", sSr)
                    .addParams("foot[ffootmore_urls]", s_img_path)
                    .addParams("foot[ffootmore_names]", s_img_name)
                    .addParams("user[number]", file_num)
                    .addParams("user[principal]", prin)
                    .addParams("user[realName]", oNa)
                    .addParams("user[telephone]", oTel)
                    .addParams("user[telephone2]", oTelSpa)
                    .addParams("user[region]", oAr)
                    .addParams("user[address]", oAdd)
                    .addParams("user[cardId]", oId)
                    .addParams("user[driverName]", oDriver)
                    .addParams("user[driverNum]", oDriving)
                    .addParams("user[certificateNum]", oStation)
                    .addParams("user[note]", oRemind)
                    .addParams("user[usermore_urls]", o_img_path)
                    .addParams("user[usermore_names]", o_img_name)
                    .build()
                    .execute(new CommitCallBack());
        }
    }

    public void showProgress() {
        // A new dialog is created on each call and replaces the stored reference.
        mSpinKitDialog = new SpinKitDialog(mContext, R.style.dialog);
        mSpinKitDialog.show();
    }

    public void hideProgress() {
        // Does nothing if showProgress has never run.
        if (mSpinKitDialog != null) {
            mSpinKitDialog.dismiss();
        }
    }

    private void showPopCompany() {
        // The popup is built only on the first call, with full width, a third of the display
        // height (a 1920-pixel-high display gives 640) and the window dimmed to 0.4. Being
        // focusable with a background set lets a touch outside close it.
        if (com_2 == null) {
            com_2 = new PopupWindow(mContext);
            WindowManager wm = getActivity().getWindowManager();
            int height = wm.getDefaultDisplay().getHeight();
            com_2.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            com_2.setHeight(height / 3);
            com_2.setBackgroundDrawable(new BitmapDrawable());
            backgroundAlpha(0.4f);
            com_2.setFocusable(true);

            companyV = LayoutInflater.from(mContext).inflate(R.layout.pop_recycler, null);
            View back = companyV.findViewById(R.id.back);
            RecyclerView companyRv = (RecyclerView) companyV.findViewById(R.id.flexible_rv);
            // comBean may still be null here if the list has not loaded yet; ComCallBack pushes
            // the list into this adapter once the adapter exists.
            if (companyAdapter == null) {
                companyAdapter = new CompanyAdapter(R.layout.item_flexible, null);
                companyRv.setAdapter(companyAdapter);
                companyAdapter.setNewData(comBean);
                companyAdapter.notifyDataSetChanged();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                companyRv.setLayoutManager(linearLayoutManager);
            } else {
                companyAdapter.setNewData(comBean);
                companyAdapter.notifyDataSetChanged();
            }

            // Picking a row shows that company's name and stores its id in comId, which commitData
            // then uses instead of the index-1 default.
            companyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                    switch (view.getId()) {
                        case R.id.item:
                            companyName.setText(comBean.get(position).getCompanyName());
                            comId = comBean.get(position).getCompanyid() + "";
                            companyAdapter.notifyDataSetChanged();
                            com_2.dismiss();
                            break;
                    }
                }
            });
            // The popup's back view only closes it; comId keeps its earlier value.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com_2.dismiss();
                }
            });

            // Restores full window opacity whenever the popup closes, whether by a pick, the back
            // view or a touch outside.
            com_2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1);
                }
            });

            //设置弹窗位置
            com_2.setContentView(companyV);
            com_2.showAsDropDown(company);
        } else {
            // Later calls reuse the built popup and list, dim the window again and set the dismiss
            // listener again; the list data is refreshed by ComCallBack, not here.
            backgroundAlpha(0.4f);
            com_2.showAsDropDown(company);
            com_2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1);
                }
            });
        }
    }

    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, from 0 (transparent) to 1 (opaque); 0.4
        // dims everything behind the popup.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    public class CommitCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            // A network failure only hides the dialog; no message is shown, and the form values
            // stay for another attempt.
            hideProgress();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                // The dialog is hidden before parsing, so a malformed body, which throws
                // JSONException and is only logged, still closes it.
                hideProgress();
                JSONObject job = new JSONObject(response);
                // ret 0 means success: the three shared photo lists are emptied so the next entry
                // starts without them, then ActivityManager.finishAll runs and MainActivity opens.
                // ret -10 shows the server message and opens LoginActivity after the same
                // finishAll. Any other ret only shows the message. The static form values are not
                // cleared in any branch.
                if (job.getInt("ret") == 0) {
                    Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
                    if (GKApplication.getInstance().getInImgInfo1() != null) {
                        GKApplication.getInstance().getInImgInfo1().getData().clear();
                    }
                    if (GKApplication.getInstance().getInImgInfo2() != null) {
                        GKApplication.getInstance().getInImgInfo2().getData().clear();
                    }
                    if (GKApplication.getInstance().getInImgInfo3() != null) {
                        GKApplication.getInstance().getInImgInfo3().getData().clear();
                    }
                    ActivityManager.finishAll();
                    startActivity(new Intent(mContext, MainActivity.class));
                } else if (job.getInt("ret") == -10) {
                    Toast.makeText(mContext, job.getString("msg"), Toast.LENGTH_SHORT).show();
                    ActivityManager.finishAll();
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Toast.makeText(mContext, job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class ComCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                if (job.getInt("ret") == 0) {
                    // The whole body is parsed again with Gson and stored on the application
                    // object, and comBean is read back from there, so it is the list held by that
                    // object.
                    CompanyDetailInfo detailInfo = GsonImpl.get().toObject(response, CompanyDetailInfo.class);
                    GKApplication.getInstance().setCompanyDetailInfo(detailInfo);
                    comBean = GKApplication.getInstance().getCompanyDetailInfo().getData().getRecord();
                    // Shows the record at index 1 as the default company, the same index
                    // commitData falls back to; the record list needs at least two entries. comId
                    // is not reset, so an earlier pick still wins on submit.
                    companyName.setText(comBean.get(1).getCompanyName());
                    // Updates the popup's list only if the popup has been opened before; otherwise
                    // showPopCompany loads comBean when it first builds the list.
                    if (companyAdapter != null) {
                        companyAdapter.setNewData(comBean);
                    }
                } else if (job.getInt("ret") == -10) {
                    // ret -10 shows the server message, runs ActivityManager.finishAll and opens
                    // LoginActivity, the same handling as for a failed submit.
                    Toast.makeText(mContext, job.getString("msg"), Toast.LENGTH_SHORT).show();
                    ActivityManager.finishAll();
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Toast.makeText(getContext(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
