/*
 * Shows one vehicle record, taken from the CarInfo data held by GKApplication, as read-only text,
 * and lets the user switch into an edit mode where a parallel set of input fields and pickers
 * takes its place. onViewCreated starts four signed POST requests. Their callbacks fill the color,
 * vehicle type, drive form and insurer lists behind lazily built PopupWindow pickers, and the same
 * method attaches watchers that keep a running cost total. onStart copies the record into the
 * display views; the commit button then toggles between copying display text into the inputs and
 * copying the inputs back, after which initData hands every value to QueryActivity.initData1.
 * Picked dates and the number come back through onActivityResult by request code, a confirmed
 * delete sends a removal request that closes QueryActivity on success, and EventBus registration
 * is tied to onStart and onStop.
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
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.activity.CarNumberActivity;
import com.dranorio.zygk.activity.DatePickActivity;
import com.dranorio.zygk.activity.EditImageActivity1;
import com.dranorio.zygk.activity.ExamineImgActivity1;
import com.dranorio.zygk.activity.QueryActivity;
import com.dranorio.zygk.adapter.CarDriAdapter;
import com.dranorio.zygk.adapter.CarTypeAdapter;
import com.dranorio.zygk.adapter.ColorAdapter;
import com.dranorio.zygk.adapter.InsComAdapter;
import com.dranorio.zygk.model.CarColorInfo;
import com.dranorio.zygk.model.CarDriInfo;
import com.dranorio.zygk.model.CarInfo;
import com.dranorio.zygk.model.CarTypeInfo;
import com.dranorio.zygk.model.HElseCostInfo1;
import com.dranorio.zygk.model.InsComInfo;
import com.dranorio.zygk.utils.EscUtils;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.dranorio.zygk.view.DoubleButtonDialog;
import com.dranorio.zygk.view.HElseCostDialog1;
import com.dranorio.zygk.view.HElseCostDialog2;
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

//查询详情页的第一个页面
public class QueryFragment1 extends Fragment {

    /**
     * Captured in onAttach and used as the context for popups, dialogs, toasts and preference
     * reads. The request methods called from onViewCreated run after onAttach, so it is already
     * set when they read preferences.
     */
    private Context mContext;
    /**
     * Views whose names end in E are the inputs of edit mode. Each has a read-only twin without
     * the suffix, and the commit button copies text between the two sets in both directions.
     */
    @InjectView(R.id.h_number_e)
    TextView hNumberE;
    @InjectView(R.id.h_number1_e)
    EditText hNumber1E;
    @InjectView(R.id.h_type_e)
    TextView hTypeE;
    @InjectView(R.id.h_djh_e)
    EditText hDjhE;
    @InjectView(R.id.h_engine_e)
    EditText hEngineE;
    @InjectView(R.id.h_brand_type_e)
    EditText hBrandTypeE;
    @InjectView(R.id.h_state_e)
    TextView hStateE;
    @InjectView(R.id.h_color_e)
    TextView hColorE;
    @InjectView(R.id.h_color1_e)
    TextView hColor1E;
    @InjectView(R.id.h_color2_e)
    TextView hColor2E;
    @InjectView(R.id.h_driving_form_e)
    TextView hDrivingFormE;
    @InjectView(R.id.h_xsz_time_e)
    TextView hXszTimeE;
    @InjectView(R.id.h_yyz_time_e)
    TextView hYyzTimeE;
    @InjectView(R.id.h_gk_time_e)
    TextView hGkTimeE;
    @InjectView(R.id.h_register_time_e)
    TextView hRegisterTimeE;
    @InjectView(R.id.h_charge_time_e)
    TextView hChargeTimeE;
    @InjectView(R.id.h_charge_expire_e)
    TextView hChargeExpireE;
    @InjectView(R.id.h_service_cost_e)
    EditText hServiceCostE;
    @InjectView(R.id.h_entrust_cost_e)
    EditText hEntrustCostE;
    @InjectView(R.id.h_operation_cost_e)
    EditText hOperationCostE;
    @InjectView(R.id.h_second_maintain_e)
    EditText hSecondMaintainE;
    @InjectView(R.id.h_gps_cost_e)
    EditText hGpsCostE;
    @InjectView(R.id.h_meeting_cost_e)
    EditText hMeetingCostE;
    @InjectView(R.id.h_else_cost_e)
    TextView hElseCostE;
    @InjectView(R.id.h_total_e)
    TextView hTotalE;
    @InjectView(R.id.h_w_long_e)
    EditText hWLongE;
    @InjectView(R.id.h_w_width_e)
    EditText hWWidthE;
    @InjectView(R.id.h_w_height_e)
    EditText hWHeightE;
    @InjectView(R.id.h_h_long_e)
    EditText hHLongE;
    @InjectView(R.id.h_h_width_e)
    EditText hHWidthE;
    @InjectView(R.id.h_h_height_e)
    EditText hHHeightE;
    @InjectView(R.id.h_constraint_e)
    EditText hConstraintE;
    @InjectView(R.id.h_car_ship_e)
    EditText hCarShipE;
    @InjectView(R.id.h_con_start_e)
    TextView hConStartE;
    @InjectView(R.id.h_con_end_e)
    TextView hConEndE;
    @InjectView(R.id.h_con_company_e)
    TextView hConCompanyE;
    @InjectView(R.id.h_con_agency_e)
    EditText hConAgencyE;
    @InjectView(R.id.h_business_e)
    EditText hBusinessE;
    @InjectView(R.id.h_sdew_e)
    TextView hSdewE;
    @InjectView(R.id.h_third_e)
    EditText hThirdE;
    @InjectView(R.id.h_damage_e)
    TextView hDamageE;
    @InjectView(R.id.h_driver_e)
    EditText hDriverE;
    @InjectView(R.id.h_passenger_e)
    EditText hPassengerE;
    @InjectView(R.id.h_passenger_num_e)
    EditText hPassengerNumE;
    @InjectView(R.id.h_bus_start_e)
    TextView hBusStartE;
    @InjectView(R.id.h_bus_end_e)
    TextView hBusEndE;
    @InjectView(R.id.h_bus_company_e)
    TextView hBusCompanyE;
    @InjectView(R.id.h_bus_agency_e)
    EditText hBusAgencyE;
    @InjectView(R.id.h_else_remind_e)
    EditText hElseRemindE;
    @InjectView(R.id.h_remind_e)
    EditText hRemindE;
    /**
     * From here the read-only TextViews shown in view mode are injected, together with the row
     * layouts that switch between the two modes.
     */
    @InjectView(R.id.h_charge_time)
    TextView hChargeTime;
    /**
     * Rows whose names end in L are made visible on entering edit mode and hidden on leaving it,
     * and the matching Ll rows do the opposite. After each toggle only one row of each pair is
     * visible.
     */
    @InjectView(R.id.h_charge_time_l)
    LinearLayout hChargeTimeL;
    @InjectView(R.id.h_charge_time_ll)
    LinearLayout hChargeTimeLl;
    /**
     * Delete control, made visible only in edit mode; its click checks for a displayed number
     * before asking for confirmation.
     */
    @InjectView(R.id.delete)
    TextView delete;
    /**
     * In view mode this opens the image viewer, in edit mode the image editor; its icon is swapped
     * together with the mode.
     */
    @InjectView(R.id.h_img_upload)
    ImageView hImgUpload;
    /**
     * Edit/commit toggle; each click flips ischeck1 and swaps the icons of this view and
     * hImgUpload.
     */
    @InjectView(R.id.h_img_commit)
    ImageView hImgCommit;
    @InjectView(R.id.h_number)
    TextView hNumber;
    @InjectView(R.id.h_car_num_l)
    LinearLayout hCarNumL;
    @InjectView(R.id.h_car_num_ll)
    LinearLayout hCarNumLl;
    @InjectView(R.id.h_type)
    TextView hType;
    @InjectView(R.id.h_djh_l)
    LinearLayout hDjhL;
    @InjectView(R.id.h_djh_ll)
    LinearLayout hDjhLl;
    @InjectView(R.id.h_djh)
    TextView hDjh;
    @InjectView(R.id.h_engine)
    TextView hEngine;
    @InjectView(R.id.h_engine_l)
    LinearLayout hEngineL;
    @InjectView(R.id.h_engine_ll)
    LinearLayout hEngineLl;
    @InjectView(R.id.h_brand_type_l)
    LinearLayout hBrandTypeL;
    @InjectView(R.id.h_brand_type_ll)
    LinearLayout hBrandTypeLl;
    @InjectView(R.id.h_brand_type)
    TextView hBrandType;
    @InjectView(R.id.h_state)
    TextView hState;
    @InjectView(R.id.h_state_l)
    LinearLayout hStateL;
    @InjectView(R.id.h_state_ll)
    LinearLayout hStateLl;
    @InjectView(R.id.h_color)
    TextView hColor;
    @InjectView(R.id.h_color_l)
    LinearLayout hColorL;
    @InjectView(R.id.h_color_ll)
    LinearLayout hColorLl;
    @InjectView(R.id.h_color1)
    TextView hColor1;
    @InjectView(R.id.h_color2)
    TextView hColor2;
    @InjectView(R.id.h_driving_form)
    TextView hDrivingForm;
    @InjectView(R.id.h_xsz_time)
    TextView hXszTime;
    @InjectView(R.id.h_xsz_time_l)
    LinearLayout hXszTimeL;
    @InjectView(R.id.h_xsz_time_ll)
    LinearLayout hXszTimeLl;
    @InjectView(R.id.h_yyz_time)
    TextView hYyzTime;
    @InjectView(R.id.h_gk_time)
    TextView hGkTime;
    @InjectView(R.id.h_gk_time_l)
    LinearLayout hGkTimeL;
    @InjectView(R.id.h_gk_time_ll)
    LinearLayout hGkTimeLl;
    @InjectView(R.id.h_register_time)
    TextView hRegisterTime;
    @InjectView(R.id.h_charge_expire)
    TextView hChargeExpire;
    @InjectView(R.id.h_service_cost)
    TextView hServiceCost;
    @InjectView(R.id.h_service_cost_l)
    LinearLayout hServiceCostL;
    @InjectView(R.id.h_service_cost_ll)
    LinearLayout hServiceCostLl;
    @InjectView(R.id.h_entrust_cost)
    TextView hEntrustCost;
    @InjectView(R.id.h_operation_cost)
    TextView hOperationCost;
    @InjectView(R.id.h_operation_cost_l)
    LinearLayout hOperationCostL;
    @InjectView(R.id.h_operation_cost_ll)
    LinearLayout hOperationCostLl;
    @InjectView(R.id.h_second_maintain)
    TextView hSecondMaintain;
    @InjectView(R.id.h_gps_cost)
    TextView hGpsCost;
    @InjectView(R.id.h_gps_cost_l)
    LinearLayout hGpsCostL;
    @InjectView(R.id.h_gps_cost_ll)
    LinearLayout hGpsCostLl;
    @InjectView(R.id.h_meeting_cost)
    TextView hMeetingCost;
    @InjectView(R.id.h_else_cost)
    TextView hElseCost;
    @InjectView(R.id.h_else_cost_l)
    LinearLayout hElseCostL;
    @InjectView(R.id.h_else_cost_ll)
    LinearLayout hElseCostLl;
    @InjectView(R.id.h_total)
    TextView hTotal;
    @InjectView(R.id.h_w_long)
    TextView hWLong;
    @InjectView(R.id.h_w_long_l)
    LinearLayout hWLongL;
    @InjectView(R.id.h_w_long_ll)
    LinearLayout hWLongLl;
    @InjectView(R.id.h_w_width)
    TextView hWWidth;
    @InjectView(R.id.h_w_height)
    TextView hWHeight;
    @InjectView(R.id.h_h_long)
    TextView hHLong;
    @InjectView(R.id.h_h_long_l)
    LinearLayout hHLongL;
    @InjectView(R.id.h_h_long_ll)
    LinearLayout hHLongLl;
    @InjectView(R.id.h_h_width)
    TextView hHWidth;
    @InjectView(R.id.h_h_height)
    TextView hHHeight;
    @InjectView(R.id.h_constraint)
    TextView hConstraint;
    @InjectView(R.id.h_constraint_l)
    LinearLayout hConstraintL;
    @InjectView(R.id.h_constraint_ll)
    LinearLayout hConstraintLl;
    @InjectView(R.id.h_car_ship)
    TextView hCarShip;
    @InjectView(R.id.h_con_start)
    TextView hConStart;
    @InjectView(R.id.h_con_start_l)
    LinearLayout hConStartL;
    @InjectView(R.id.h_con_start_ll)
    LinearLayout hConStartLl;
    @InjectView(R.id.h_con_end)
    TextView hConEnd;
    @InjectView(R.id.h_con_company)
    TextView hConCompany;
    @InjectView(R.id.h_con_company_l)
    LinearLayout hConCompanyL;
    @InjectView(R.id.h_con_company_ll)
    LinearLayout hConCompanyLl;
    @InjectView(R.id.h_con_agency)
    TextView hConAgency;
    @InjectView(R.id.h_business)
    TextView hBusiness;
    @InjectView(R.id.h_business_l)
    LinearLayout hBusinessL;
    @InjectView(R.id.h_business_ll)
    LinearLayout hBusinessLl;
    @InjectView(R.id.h_sdew)
    TextView hSdew;
    @InjectView(R.id.h_driver)
    TextView hDriver;
    @InjectView(R.id.h_driver_l)
    LinearLayout hDriverL;
    @InjectView(R.id.h_driver_ll)
    LinearLayout hDriverLl;
    @InjectView(R.id.h_third)
    TextView hThird;
    @InjectView(R.id.h_third_l)
    LinearLayout hThirdL;
    @InjectView(R.id.h_third_ll)
    LinearLayout hThirdLl;
    @InjectView(R.id.h_damage)
    TextView hDamage;
    @InjectView(R.id.h_passenger)
    TextView hPassenger;
    @InjectView(R.id.h_passenger_num)
    TextView hPassengerNum;
    @InjectView(R.id.h_bus_start)
    TextView hBusStart;
    @InjectView(R.id.h_bus_start_l)
    LinearLayout hBusStartL;
    @InjectView(R.id.h_bus_start_ll)
    LinearLayout hBusStartLl;
    @InjectView(R.id.h_bus_end)
    TextView hBusEnd;
    @InjectView(R.id.h_bus_company)
    TextView hBusCompany;
    @InjectView(R.id.h_bus_company_l)
    LinearLayout hBusCompanyL;
    @InjectView(R.id.h_bus_company_ll)
    LinearLayout hBusCompanyLl;
    @InjectView(R.id.h_bus_agency)
    TextView hBusAgency;
    @InjectView(R.id.h_else_remind)
    TextView hElseRemind;
    @InjectView(R.id.h_else_remind_l)
    LinearLayout hElseRemindL;
    @InjectView(R.id.h_else_remind_ll)
    LinearLayout hElseRemindLl;
    @InjectView(R.id.h_remind)
    TextView hRemind;
    @InjectView(R.id.h_remind_l)
    LinearLayout hRemindL;
    @InjectView(R.id.h_remind_ll)
    LinearLayout hRemindLl;
    /**
     * State entries of the record; their messages fill hState in onStart and decide which options
     * the state picker starts with selected.
     */
    private List<CarInfo.DataBean.HeadstatemsgBean> headstatemsg;
    /**
     * Comma-joined indices (0 to 4) of the chosen state options, set when the state picker is
     * confirmed. While it is null, initData sends the record's own head state instead.
     */
    private String s;
    /**
     * "1" or "0" from the non-deductible yes/no popup; null until a choice is made, in which case
     * initData falls back to the record's value.
     */
    private String sd;
    /**
     * "1" or "0" from the damage yes/no popup, with the same null fallback in initData.
     */
    private String d;
    /**
     * Current integer value of each watched cost input, in order: entrust, operation, meeting,
     * GPS, service and second maintenance. Each becomes 0 for an empty input and keeps its last
     * good value when the text does not parse.
     */
    private int hec;
    private int hoc;
    private int hmc;
    private int hgc;
    private int hsc;
    private int hsm;
    /**
     * Sum of the other-cost prices. It is seeded in onStart from the stored record, replaced when
     * the editable other-cost dialog is confirmed, and is the last term of every total.
     */
    private int hElse;
    /**
     * True while the fragment shows the read-only view. The commit button branches on it and then
     * inverts it, so true means the next click enters edit mode.
     */
    public boolean ischeck1 = true;
    /**
     * Both dialogs are created on first use and reused afterwards; the first only displays the
     * stored other costs, the second edits them.
     */
    private HElseCostDialog1 hElseDialog1;
    private HElseCostDialog2 hElseDialog2;
    /**
     * Null until the editable other-cost dialog is confirmed. Afterwards it holds the edited
     * name/price objects, keeps onStart from recomputing hElse, and replaces the record's
     * other-fee text in initData.
     */
    private JSONArray jsonArray;
    /**
     * Static flags readable from other classes: ischecked1 is true while edit mode is open, and
     * checked is set to true on every commit click and is not cleared anywhere in this class.
     */
    public static boolean ischecked1 = false;
    public static boolean checked = false;
    /**
     * Color picker popup. The list below it is filled by ColorCallBack and shared with the
     * adapter, which is created only when the popup is first shown.
     */
    private PopupWindow color;
    private List<CarColorInfo.DataBean> colorList = new ArrayList<>();
    /**
     * The record being shown, reloaded from GKApplication on each onStart. deleteInfo reads its
     * owner and head ids from it, and initData its fallback values.
     */
    private CarInfo.DataBean data;
    private DoubleButtonDialog doubleDialog;
    /**
     * State picker bookkeeping: sss holds the chosen option labels and pos their indices, both in
     * click order, while check0 to check4 tell whether option 0 to 4 is currently selected.
     */
    private List<String> sss;
    private boolean check0;
    private boolean check1;
    private boolean check2;
    private boolean check3;
    private boolean check4;
    /**
     * Label and mark views of the five state options, indexed 0 to 4 in the same order as the pos
     * values; filled once, when the state popup is first built.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();
    private ArrayList<View> vs = new ArrayList<>();
    private List<Integer> pos;
    /**
     * Views of the color popup, looked up once in showColor and reused for as long as the popup
     * lives.
     */
    private TextView cancel;
    private TextView confirm;
    private View back;
    private TextView empty;
    private TextView elseTv;
    private EditText elseEv;
    private ColorAdapter cAdapter;
    private RecyclerView recycle;
    private View colorView;
    /**
     * Which color input the shared color popup writes to: 0 for hColorE, 1 for hColor1E, 2 for
     * hColor2E. onClick sets it right before calling showColor.
     */
    private int cy=0;
    /**
     * Popups for the state choice, the non-deductible choice and the damage choice, each built on
     * its first show and reused afterwards.
     */
    private PopupWindow pop;
    private PopupWindow sSd;
    private PopupWindow damage;
    private int com_2=0;//1: 商业险保险公司, 2: 交强险保险公司
    /**
     * Insurer picker and its views. One popup serves both insurer inputs, and com_2 chooses which
     * one it writes to.
     */
    private PopupWindow insCom;
    private InsComAdapter insComAdapter;
    private View com_view;
    private View com_back;
    private RecyclerView com_rv;
    private TextView com_tv;
    private EditText com_ev;
    private TextView com_cancel;
    private TextView com_confirm;
    private TextView com_empty;
    private List<InsComInfo.DataBean> insComList = new ArrayList<>();
    /**
     * Drive-form picker, built like the insurer picker but with a single target input.
     */
    private PopupWindow carDri;
    private List<CarDriInfo.DataBean> cardriList = new ArrayList<>();
    private CarDriAdapter driAdapter;
    private View driView;
    private View dri_back;
    private RecyclerView dri_rv;
    private TextView dri_tv;
    private EditText dri_ev;
    private TextView dri_cancel;
    private TextView dri_confirm;
    private TextView dri_empty;
    /**
     * Vehicle-type picker, built the same way, writing into hTypeE.
     */
    private PopupWindow type;
    private CarTypeAdapter typeAdapter;
    private List<CarTypeInfo.DataBean> typeList = new ArrayList<>();
    private View typeView;
    private View typeBack;
    private RecyclerView type_rv;
    private TextView type_tv;
    private EditText type_ev;
    private TextView type_cancel;
    private TextView type_confirm;
    private TextView type_empty;
    /**
     * Day-level pattern used to parse picked dates and to format the derived end dates in
     * onActivityResult.
     */
    private SimpleDateFormat mSimpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_query1, container, false);
        ButterKnife.inject(this, view);
        return view;
    }
    /**
     * Keeps the attached context for later use. This runs before onCreateView, so mContext is set
     * before any request or popup code needs it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }
    /**
     * Starts the four list requests and attaches a watcher to each of the six editable cost
     * inputs.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The requests run asynchronously and their callbacks only append data, so the order of
        // these four calls does not matter. A picker opened before its callback arrives shows an
        // empty list until notifyDataSetChanged fires.
        getColor();
        getType();
        getDri();
        getInsCom();
        // Each watcher follows the same pattern: parse the input (empty counts as 0), recompute
        // hTotalE from all seven terms, then call initData. Inside these watchers the parameter s
        // is the Editable, shadowing the field s that holds the state indices.
        hSecondMaintainE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A value that does not parse, such as "12a" or a number beyond int range, throws
                // before the assignment. hsm then keeps its previous value and hTotalE is left as
                // it was, while initData still runs because it sits outside the try.
                try {
                    if (s.toString().equals("")) {
                        hsm=0;
                    }else{
                        hsm=Integer.parseInt(s.toString());
                    }
                    // All seven operands are ints and are added before the empty string turns the
                    // sum into text. With hoc 100, hec 50, hElse 30 and the rest 0, the total
                    // shows "180", not a run of joined digits.
                    hTotalE.setText(hoc+hec+hmc+hgc+hsc+hsm+hElse+"");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // initData reads the read-only TextViews, not these inputs. What it passes to
                // QueryActivity therefore reflects the display text until edit mode is left and
                // the inputs are copied back.
                initData();
            }
        });
        // Service fee watcher; it writes hsc and otherwise matches the one above.
        hServiceCostE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (s.toString().equals("")) {
                        hsc=0;
                    }else{
                        hsc=Integer.parseInt(s.toString());
                    }
                    hTotalE.setText(hoc+hec+hmc+hgc+hsc+hsm+hElse+"");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                initData();
            }
        });
        // Operation fee watcher; writes hoc.
        hOperationCostE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {

                    if (editable.toString().equals("")) {
                        hoc=0;
                    }else{
                        hoc=Integer.parseInt(editable.toString());
                    }
                    hTotalE.setText(hoc+hec+hmc+hgc+hsc+hsm+hElse+"");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                initData();
            }
        });
        // Entrust fee watcher; writes hec. Its local s also shadows the state-index field.
        hEntrustCostE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                try {
                    String s = editable.toString();
                    if (s.equals("")) {
                        hec=0;
                    }else{
                        hec=Integer.parseInt(s);
                    }
                    hTotalE.setText(hoc+hec+hmc+hgc+hsc+hsm+hElse+"");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                initData();
            }
        });
        // Meeting fee watcher; writes hmc.
        hMeetingCostE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    String s = editable.toString();
                    if (s.equals("")) {
                        hmc=0;
                    }else{
                        hmc=Integer.parseInt(s);
                    }
                    hTotalE.setText(hoc+hec+hmc+hgc+hsc+hsm+hElse+"");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                initData();
            }
        });
        // GPS fee watcher; writes hgc. Entering edit mode sets text on all six watched inputs, so
        // the watchers also run then and reload the six ints from the copied display values.
        hGpsCostE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                try {
                    String s = editable.toString();
                    if (s.equals("")) {
                        hgc=0;
                    }else{
                        hgc=Integer.parseInt(s);
                    }
                    hTotalE.setText(hoc+hec+hmc+hgc+hsc+hsm+hElse+"");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                initData();
            }
        });
    }
    /**
     * Requests the insurer list. Every request method here follows the same scheme. msgid is the
     * current time formatted as yyyyMMddHHmmss, and token is the MD5 of the fixed key, msgid and
     * the command name joined by |. The company id and user token come from shared preferences.
     * The reply lands in InsComCallBack.
     */
    private void getInsCom(){
        // The same msgid string goes both into the token and into the msgid parameter, so it is
        // formatted once and reused for both.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMddHHmmss");
        long cd=System.currentTimeMillis();
        String msgid=simpleDateFormat.format(cd);
        // The command name inside the token string is the same literal as the cmd parameter below,
        // and the two are kept in step by hand.
        String token=MD5Utils.getMd5("YOUR_API_SECRET" + "|" + msgid + "|" + "carSafe");
        // Both preference values are read fresh on each call, so a changed login or company is
        // picked up by the next request.
        String comId=SharedPreferencesUtil.get(mContext,"comId");
        String usertoken=SharedPreferencesUtil.get(mContext,"token");
        // Form-encoded POST; the callback runs later and appends the parsed list, leaving this
        // method without a result of its own.
        OkHttpUtils.post()
                .url("https://api.example/api/v100/request")
                .addParams("msgid", msgid)
                .addParams("cmd", "carSafe")
                .addParams("token", token)
                .addParams("deviceType", "android")
                .addParams("companyid", comId)
                .addParams("usertoken", usertoken)
                .build()
                .execute(new InsComCallBack());
    }
    /**
     * Requests the drive-form list with command carDrive; CarDriCallBack fills cardriList from the
     * reply.
     */
    private void getDri(){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMddHHmmss");
        long cd=System.currentTimeMillis();
        String msgid=simpleDateFormat.format(cd);
        String token=MD5Utils.getMd5("YOUR_API_SECRET" + "|" + msgid + "|" + "carDrive");
        String comId=SharedPreferencesUtil.get(mContext,"comId");
        String usertoken=SharedPreferencesUtil.get(mContext,"token");
        OkHttpUtils.post()
                .url("https://api.example/api/v100/request")
                .addParams("msgid", msgid)
                .addParams("cmd", "carDrive")
                .addParams("token", token)
                .addParams("deviceType", "android")
                .addParams("companyid", comId)
                .addParams("usertoken", usertoken)
                .build()
                .execute(new CarDriCallBack());
    }
    /**
     * Requests the vehicle-type list with command carType and an extra carType parameter of "0";
     * CarTypeCallBack fills typeList.
     */
    private void getType(){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMddHHmmss");
        long cd=System.currentTimeMillis();
        String msgid=simpleDateFormat.format(cd);
        String token=MD5Utils.getMd5("YOUR_API_SECRET" + "|" + msgid + "|" + "carType");
        String comId=SharedPreferencesUtil.get(mContext,"comId");
        String usertoken=SharedPreferencesUtil.get(mContext,"token");
        // Same parameters as the other list requests, plus the carType value passed as a literal
        // string.
        OkHttpUtils.post()
                .url("https://api.example/api/v100/request")
                .addParams("msgid", msgid)
                .addParams("cmd", "carType")
                .addParams("token", token)
                .addParams("deviceType", "android")
                .addParams("companyid", comId)
                .addParams("usertoken", usertoken)
                .addParams("carType","0")
                .build()
                .execute(new CarTypeCallBack());
    }
    /**
     * Requests the color list with command carColor; ColorCallBack fills colorList.
     */
    private void getColor(){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMddHHmmss");
        long cd=System.currentTimeMillis();
        String msgid=simpleDateFormat.format(cd);
        String token= MD5Utils.getMd5("YOUR_API_SECRET" + "|" + msgid + "|" + "carColor");
        String companyId= SharedPreferencesUtil.get(mContext,"comId");
        String userToken= SharedPreferencesUtil.get(mContext,"token");
        OkHttpUtils.post()
                .url("https://api.example/api/v100/request")
                .addParams("msgid",msgid)
                .addParams("cmd","carColor")
                .addParams("token",token)
                .addParams("deviceType","android")
                .addParams("companyid",companyId)
                .addParams("usertoken",userToken)
                .build()
                .execute(new ColorCallBack());
    }
    /**
     * Refills every display view from the record held in GKApplication each time the fragment
     * starts. Text copied back from edit mode is therefore replaced by the stored record on the
     * next start.
     */
    @Override
    public void onStart() {
        // Registered before super.onStart and unregistered in onStop. Registering also delivers
        // any sticky String event already posted to onChange.
        EventBus.getDefault().register(this);
        super.onStart();
        // Both reads go through the application singleton, which must already hold a CarInfo with
        // data. The state list must be non-null, since its size is read next.
        data = GKApplication.getInstance().getCarInfo().getData();
        headstatemsg = GKApplication.getInstance().getCarInfo().getData().getHeadstatemsg();
        // Collects the state messages so they can be shown comma-joined in hState. Guava's Joiner
        // rejects null elements, so each message must be non-null.
        ArrayList<String> hs = new ArrayList<>();
        for (int i = 0; i < headstatemsg.size(); i++) {
            hs.add(headstatemsg.get(i).getStatemsg());
        }
        // The other-fee value must be non-null, because equals is called on it. An empty string
        // means there are no other costs and clears the stored info.
        String hotherFee=data.getHotherFee();
        // Wraps the stored value as the data member of a JSON object so Gson can read it into
        // HElseCostInfo1: a value [ ... ] becomes {"data":[ ... ]}.
        String hElseCost="{\"data\":"+hotherFee+"}";
        if(!hotherFee.equals("")){
            // Stored in GKApplication so HElseCostDialog1, opened from the read-only other-cost
            // row, has something to show; onClick checks this same slot for null.
            HElseCostInfo1 info1= GsonImpl.get().toObject(hElseCost,HElseCostInfo1.class);
            GKApplication.getInstance().sethElseCostInfo1(info1);
            // The stored costs count in the total until the other-costs dialog is confirmed.
            if (jsonArray == null && info1.getData() != null) {
                hElse = 0;
                // Each price that GKApplication.isNull does not reject is parsed and added, so
                // prices "20" and "15" give hElse 35. A price that does not parse ends the loop
                // and leaves the sum of the entries before it.
                try {
                    for (HElseCostInfo1.DataBean cost : info1.getData()) {
                        if (!GKApplication.isNull(cost.getPrice())) {
                            hElse = hElse + Integer.parseInt(cost.getPrice());
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }else{
            // With no other costs the slot is cleared, so the read-only other-cost row shows a
            // toast instead of a dialog.
            GKApplication.getInstance().sethElseCostInfo1(null);
        }
        // Display views are filled straight from the record's getters, one per field, in layout
        // order.
        hNumber.setText(data.getHcardNum());
        hType.setText(data.getHcarType());
        hDjh.setText(data.getHframeNum());
        hEngine.setText(data.getHengineNum());
        hBrandType.setText(data.getHlabelModel());
        // State messages A and B are shown as the single text "A,B".
        hState.setText(Joiner.on(",").join(hs));
        hColor.setText(data.getHcolor());
        hColor1.setText(data.getHcolor1());
        hColor2.setText(data.getHcolor2());
        hDrivingForm.setText(data.getHdrive());
        hXszTime.setText(data.getHvehicleExpireDate());
        hYyzTime.setText(data.getHlicenseExpireDate());
        hGkTime.setText(data.getHattachedDate());
        hRegisterTime.setText(data.getHregDate());
        hChargeTime.setText(data.getHchargeDate());
        hChargeExpire.setText(data.getHchargeExplreDate());
        hServiceCost.setText(data.getHattachedFee());
        hEntrustCost.setText(data.getHentrustFee());
        hOperationCost.setText(data.getHtrialFee());
        hSecondMaintain.setText(data.getHtwoMaintain());
        hGpsCost.setText(data.getHgpsFee());
        hMeetingCost.setText(data.getHsafeFee());
        hTotal.setText(data.getHfeeTotal());
        hWLong.setText(data.getHexteriorLong());
        hWWidth.setText(data.getHexteriorWide());
        hWHeight.setText(data.getHexteriorHigh());
        hHLong.setText(data.getHboxLong());
        hHWidth.setText(data.getHboxWide());
        hHHeight.setText(data.getHboxHigh());
        hConstraint.setText(data.getHtciFee());
        hCarShip.setText(data.getHshipTax());
        hConStart.setText(data.getHtciDate());
        hConEnd.setText(data.getHtciExplreDate());
        hConCompany.setText(data.getHtciCompany());
        hConAgency.setText(data.getHtciAgency());
        hBusiness.setText(data.getHvciFee());
        // The record stores the non-deductible flag as "0" for none, and any other value is shown
        // as present. The value must be non-null.
        if (data.getHvciUnClause().equals("0")) {
            hSdew.setText("无不计免赔险");
        } else {
            hSdew.setText("有不计免赔险");
        }
        hThird.setText(data.getHvciThree());
        // Damage cover follows the same rule: "0" means none, anything else means present.
        if (data.getHvciCar().equals("0")) {
            hDamage.setText("无车损险");
        } else {
            hDamage.setText("有车损险");
        }
        hDriver.setText(data.getHvciDrive());
        hPassenger.setText(data.getHvciPassenger());
        hPassengerNum.setText(data.getHvciPassengerPeople());
        hBusStart.setText(data.getHvciDate());
        hBusEnd.setText(data.getHvciExplreDate());
        hBusCompany.setText(data.getHvciCompany());
        hBusAgency.setText(data.getHvciAgency());
        hElseRemind.setText(data.getHsafeNote());
        hRemind.setText(data.getHheadCarNote());

    }
    /**
     * Releases the ButterKnife bindings made in onCreateView when the view hierarchy goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
    /**
     * Single click handler for every bound control, with the view id picking the action. Date
     * inputs open DatePickActivity with a request code that onActivityResult maps back to the same
     * input: 1 hRegisterTimeE, 2 hGkTimeE, 3 hChargeTimeE, 4 hChargeExpireE, 5 hXszTimeE, 6
     * hYyzTimeE, 7 and 8 compulsory start and end, 9 and 10 business start and end, and 11 for the
     * number picker.
     */
    @OnClick({R.id.h_number_e, R.id.h_color_e, R.id.h_driving_form_e, R.id.h_xsz_time_e,
            R.id.h_yyz_time_e, R.id.h_gk_time_e, R.id.h_register_time_e, R.id.h_charge_time_e,
            R.id.h_charge_expire_e, R.id.h_else_cost_e, R.id.delete, R.id.h_con_start_e,
            R.id.h_con_end_e, R.id.h_con_company_e, R.id.h_sdew_e, R.id.h_damage_e, R.id.h_color1_e,
            R.id.h_color2_e, R.id.h_bus_start_e, R.id.h_bus_end_e, R.id.h_bus_company_e,R.id.h_img_commit,
            R.id.h_img_upload,R.id.h_type_e,R.id.h_state_e,R.id.h_else_cost})
    public void onClick(View view) {
        switch (view.getId()) {
            // ischeck1 true means view mode. There it shows the existing images, or a toast when
            // the record has none; in edit mode it opens the image editor instead. getHmore must
            // be non-null.
            case R.id.h_img_upload://查看图片
                if(ischeck1) {
                    if(data.getHmore().size()==0){
                        Toast.makeText(getContext(),"暂无图片",Toast.LENGTH_SHORT).show();
                    }else{
                        Intent intent = new Intent(getContext(), ExamineImgActivity1.class);
                        startActivity(intent);
                    }
                } else{
                    Intent intent = new Intent(getContext(), EditImageActivity1.class);
                    startActivity(intent);
                }
                break;
            // The chosen number comes back under request code 11 and goes into hNumberE only.
            case R.id.h_number_e: {
                Intent hn1 = new Intent(getContext(), CarNumberActivity.class);
                startActivityForResult(hn1, 11);
            }
            break;
            case R.id.h_type_e:
                showType();
                break;
            case R.id.h_state_e:
                showState();
                break;
            // cy must be set before showColor. The popup and its listeners are reused, and they
            // read cy when clicked to pick the target input.
            case R.id.h_color_e:
                cy=0;
                showColor();
                break;
            case R.id.h_color1_e:
                cy=1;
                showColor();
                break;
            case R.id.h_color2_e:
                cy=2;
                showColor();
                break;
            case R.id.h_driving_form_e:
                showDri();
                break;
            // Each date input uses its own request code, so the one picker activity can serve all
            // ten date inputs.
            case R.id.h_xsz_time_e: {
                Intent hxte = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(hxte, 5);
            }
            break;
            case R.id.h_yyz_time_e: {
                Intent hyte = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(hyte, 6);
            }
            break;
            case R.id.h_gk_time_e: {
                Intent hgke = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(hgke, 2);
            }
            break;
            case R.id.h_register_time_e: {
                Intent hrte = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(hrte, 1);
            }
            break;
            case R.id.h_charge_time_e: {
                Intent hcte = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(hcte, 3);
            }
            break;
            case R.id.h_charge_expire_e: {
                Intent hcee = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(hcee, 4);
            }
            break;
            // Read-only other-cost row: it opens the stored costs only when onStart put an
            // HElseCostInfo1 into GKApplication; otherwise a toast says there are none.
            case R.id.h_else_cost:
                if(GKApplication.getInstance().gethElseCostInfo1()==null){
                    Toast.makeText(mContext,"暂无其他费用",Toast.LENGTH_SHORT).show();
                }else{
                    showHElse1();
                }
                break;
            // Edit-mode other-cost row: it opens the editable dialog whose confirmation rebuilds
            // jsonArray and hElse.
            case R.id.h_else_cost_e:
                showHElse2();
                break;
            case R.id.h_con_start_e: {
                Intent hcse = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(hcse, 7);
            }
            break;
            case R.id.h_con_end_e: {
                Intent hcen = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(hcen, 8);
            }
            break;
            // com_2 is set before showInsCom because the popup's listeners and its anchor choice
            // read it at that moment; 2 targets the compulsory insurer input.
            case R.id.h_con_company_e:
                com_2=2;
                showInsCom();
                break;
            case R.id.h_sdew_e:
                showSdew();
                break;
            case R.id.h_damage_e:
                showDamage();
                break;
            case R.id.h_bus_start_e: {
                Intent hbse = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(hbse, 9);
            }
            break;
            case R.id.h_bus_end_e: {
                Intent hbee = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(hbee, 10);
            }
            break;
            // 1 targets the business insurer input of the shared insurer popup.
            case R.id.h_bus_company_e:
                com_2=1;
                showInsCom();
                break;
            // Posts a sticky "edit" String on each click, in either direction of the toggle, then
            // switches mode according to ischeck1.
            case R.id.h_img_commit:
                EventBus.getDefault().postSticky("edit");
                checked = true;
                // Entering edit mode: hide the read-only rows, show the input rows, then seed each
                // input from its read-only twin.
                if (ischeck1) {
                    ischecked1 = true;
                    hImgCommit.setImageResource(R.mipmap.commit);
                    hImgUpload.setImageResource(R.mipmap.amend_img);
                    delete.setVisibility(View.VISIBLE);
                    hCarNumLl.setVisibility(View.GONE);
                    hCarNumL.setVisibility(View.VISIBLE);
                    hDjhLl.setVisibility(View.GONE);
                    hDjhL.setVisibility(View.VISIBLE);
                    hEngineLl.setVisibility(View.GONE);
                    hEngineL.setVisibility(View.VISIBLE);
                    hBrandTypeLl.setVisibility(View.GONE);
                    hBrandTypeL.setVisibility(View.VISIBLE);
                    hStateLl.setVisibility(View.GONE);
                    hStateL.setVisibility(View.VISIBLE);
                    hColorLl.setVisibility(View.GONE);
                    hColorL.setVisibility(View.VISIBLE);
                    hXszTimeLl.setVisibility(View.GONE);
                    hXszTimeL.setVisibility(View.VISIBLE);
                    hGkTimeLl.setVisibility(View.GONE);
                    hGkTimeL.setVisibility(View.VISIBLE);
                    hChargeTimeLl.setVisibility(View.GONE);
                    hChargeTimeL.setVisibility(View.VISIBLE);
                    hServiceCostLl.setVisibility(View.GONE);
                    hServiceCostL.setVisibility(View.VISIBLE);
                    hOperationCostLl.setVisibility(View.GONE);
                    hOperationCostL.setVisibility(View.VISIBLE);
                    hGpsCostLl.setVisibility(View.GONE);
                    hGpsCostL.setVisibility(View.VISIBLE);
                    hElseCostLl.setVisibility(View.GONE);
                    hElseCostL.setVisibility(View.VISIBLE);
                    hWLongLl.setVisibility(View.GONE);
                    hWLongL.setVisibility(View.VISIBLE);
                    hHLongLl.setVisibility(View.GONE);
                    hHLongL.setVisibility(View.VISIBLE);
                    hConstraintLl.setVisibility(View.GONE);
                    hConstraintL.setVisibility(View.VISIBLE);
                    hConStartLl.setVisibility(View.GONE);
                    hConStartL.setVisibility(View.VISIBLE);
                    hConCompanyLl.setVisibility(View.GONE);
                    hConCompanyL.setVisibility(View.VISIBLE);
                    hBusinessLl.setVisibility(View.GONE);
                    hBusinessL.setVisibility(View.VISIBLE);
                    hThirdLl.setVisibility(View.GONE);
                    hThirdL.setVisibility(View.VISIBLE);
                    hDriverLl.setVisibility(View.GONE);
                    hDriverL.setVisibility(View.VISIBLE);
                    hBusStartLl.setVisibility(View.GONE);
                    hBusStartL.setVisibility(View.VISIBLE);
                    hBusCompanyLl.setVisibility(View.GONE);
                    hBusCompanyL.setVisibility(View.VISIBLE);
                    hElseRemindLl.setVisibility(View.GONE);
                    hElseRemindL.setVisibility(View.VISIBLE);
                    hRemindLl.setVisibility(View.GONE);
                    hRemindL.setVisibility(View.VISIBLE);
                    // The number is split into its first two characters and the remainder, one for
                    // each number input: "AB123" gives "AB" and "123". A non-empty number is
                    // expected to hold at least two characters.
                    if (!GKApplication.isNull(hNumber.getText().toString()))
                    {
                        String s = hNumber.getText().toString();
                        String s1 = s.substring(0, 2);
                        String s2 = s.substring(2, s.length());
                    hNumberE.setText(s1);
                    hNumber1E.setText(s2);}
                    else
                    {
                        hNumberE.setText("");
                        hNumber1E.setText("");
                    }
                    // From here each input receives the untrimmed text of its display twin, so the
                    // inputs open with exactly what was shown.
                    hTypeE.setText(hType.getText().toString());
                    hDjhE.setText(hDjh.getText().toString());
                    hEngineE.setText(hEngine.getText().toString());
                    hBrandTypeE.setText(hBrandType.getText().toString());
                    hStateE.setText(hState.getText().toString());
                    hColorE.setText(hColor.getText().toString());
                    hColor1E.setText(hColor1.getText().toString());
                    hColor2E.setText(hColor2.getText().toString());
                    hDrivingFormE.setText(hDrivingForm.getText().toString());
                    hXszTimeE.setText(hXszTime.getText().toString());
                    hYyzTimeE.setText(hYyzTime.getText().toString());
                    hGkTimeE.setText(hGkTime.getText().toString());
                    hRegisterTimeE.setText(hRegisterTime.getText().toString());
                    hChargeTimeE.setText(hChargeTime.getText().toString());
                    hChargeExpireE.setText(hChargeExpire.getText().toString());
                    // Setting text on the watched cost inputs fires their watchers, which reparse
                    // the six ints and call initData.
                    hServiceCostE.setText(hServiceCost.getText().toString());
                    hEntrustCostE.setText(hEntrustCost.getText().toString());
                    hOperationCostE.setText(hOperationCost.getText().toString());
                    hSecondMaintainE.setText(hSecondMaintain.getText().toString());
                    hGpsCostE.setText(hGpsCost.getText().toString());
                    hMeetingCostE.setText(hMeetingCost.getText().toString());
                    // hElseCostE and hTotalE are plain TextViews with no watcher, so copying them
                    // leaves hElse and the ints untouched.
                    hElseCostE.setText(hElseCost.getText().toString());
                    hTotalE.setText(hTotal.getText().toString());
                    hWLongE.setText(hWLong.getText().toString());
                    hWWidthE.setText(hWWidth.getText().toString());
                    hWHeightE.setText(hWHeight.getText().toString());
                    hHLongE.setText(hHLong.getText().toString());
                    hHWidthE.setText(hHWidth.getText().toString());
                    hHHeightE.setText(hHHeight.getText().toString());
                    hConstraintE.setText(hConstraint.getText().toString());
                    hCarShipE.setText(hCarShip.getText().toString());
                    hConStartE.setText(hConStart.getText().toString());
                    hConEndE.setText(hConEnd.getText().toString());
                    hConCompanyE.setText(hConCompany.getText().toString());
                    hConAgencyE.setText(hConAgency.getText().toString());
                    hBusinessE.setText(hBusiness.getText().toString());
                    hSdewE.setText(hSdew.getText().toString());
                    hThirdE.setText(hThird.getText().toString());
                    hDamageE.setText(hDamage.getText().toString());
                    hDriverE.setText(hDriver.getText().toString());
                    hPassengerE.setText(hPassenger.getText().toString());
                    hPassengerNumE.setText(hPassengerNum.getText().toString());
                    hBusStartE.setText(hBusStart.getText().toString());
                    hBusEndE.setText(hBusEnd.getText().toString());
                    hBusCompanyE.setText(hBusCompany.getText().toString());
                    hBusAgencyE.setText(hBusAgency.getText().toString());
                    hElseRemindE.setText(hElseRemind.getText().toString());
                    hRemindE.setText(hRemind.getText().toString());

                } else {
                    // Leaving edit mode: restore the read-only rows and copy each trimmed input
                    // back into its display twin.
                    ischecked1 = false;
                    hImgCommit.setImageResource(R.mipmap.edit_img);
                    hImgUpload.setImageResource(R.mipmap.examine_img);
                    delete.setVisibility(View.GONE);
                    hCarNumLl.setVisibility(View.VISIBLE);
                    hCarNumL.setVisibility(View.GONE);
                    hDjhLl.setVisibility(View.VISIBLE);
                    hDjhL.setVisibility(View.GONE);
                    hEngineLl.setVisibility(View.VISIBLE);
                    hEngineL.setVisibility(View.GONE);
                    hBrandTypeLl.setVisibility(View.VISIBLE);
                    hBrandTypeL.setVisibility(View.GONE);
                    hStateLl.setVisibility(View.VISIBLE);
                    hStateL.setVisibility(View.GONE);
                    hColorLl.setVisibility(View.VISIBLE);
                    hColorL.setVisibility(View.GONE);
                    hXszTimeLl.setVisibility(View.VISIBLE);
                    hXszTimeL.setVisibility(View.GONE);
                    hGkTimeLl.setVisibility(View.VISIBLE);
                    hGkTimeL.setVisibility(View.GONE);
                    hChargeTimeLl.setVisibility(View.VISIBLE);
                    hChargeTimeL.setVisibility(View.GONE);
                    hServiceCostLl.setVisibility(View.VISIBLE);
                    hServiceCostL.setVisibility(View.GONE);
                    hOperationCostLl.setVisibility(View.VISIBLE);
                    hOperationCostL.setVisibility(View.GONE);
                    hGpsCostLl.setVisibility(View.VISIBLE);
                    hGpsCostL.setVisibility(View.GONE);
                    hElseCostLl.setVisibility(View.VISIBLE);
                    hElseCostL.setVisibility(View.GONE);
                    hWLongLl.setVisibility(View.VISIBLE);
                    hWLongL.setVisibility(View.GONE);
                    hHLongLl.setVisibility(View.VISIBLE);
                    hHLongL.setVisibility(View.GONE);
                    hConstraintLl.setVisibility(View.VISIBLE);
                    hConstraintL.setVisibility(View.GONE);
                    hConStartLl.setVisibility(View.VISIBLE);
                    hConStartL.setVisibility(View.GONE);
                    hConCompanyLl.setVisibility(View.VISIBLE);
                    hConCompanyL.setVisibility(View.GONE);
                    hBusinessLl.setVisibility(View.VISIBLE);
                    hBusinessL.setVisibility(View.GONE);
                    hThirdLl.setVisibility(View.VISIBLE);
                    hThirdL.setVisibility(View.GONE);
                    hDriverLl.setVisibility(View.VISIBLE);
                    hDriverL.setVisibility(View.GONE);
                    hBusStartLl.setVisibility(View.VISIBLE);
                    hBusStartL.setVisibility(View.GONE);
                    hBusCompanyLl.setVisibility(View.VISIBLE);
                    hBusCompanyL.setVisibility(View.GONE);
                    hElseRemindLl.setVisibility(View.VISIBLE);
                    hElseRemindL.setVisibility(View.GONE);
                    hRemindLl.setVisibility(View.VISIBLE);
                    hRemindL.setVisibility(View.GONE);
                    // The number is rebuilt from its two inputs, and only the second part is
                    // trimmed.
                    if (!GKApplication.isNull(hNumberE.getText().toString() + hNumber1E.getText().toString()))
                    hNumber.setText(hNumberE.getText().toString() + hNumber1E.getText().toString().trim());
                    else
                    {
                        hNumber.setText("");
                    }
                    // Each copy trims surrounding spaces, so stray spaces typed in an input never
                    // reach the display or initData.
                    hType.setText(hTypeE.getText().toString().trim());
                    hDjh.setText(hDjhE.getText().toString().trim());
                    hEngine.setText(hEngineE.getText().toString().trim());
                    hBrandType.setText(hBrandTypeE.getText().toString().trim());
                    hState.setText(hStateE.getText().toString().trim());
                    hColor.setText(hColorE.getText().toString().trim());
                    hColor1.setText(hColor1E.getText().toString().trim());
                    hColor2.setText(hColor2E.getText().toString().trim());
                    hDrivingForm.setText(hDrivingFormE.getText().toString().trim());
                    hXszTime.setText(hXszTimeE.getText().toString().trim());
                    hYyzTime.setText(hYyzTimeE.getText().toString().trim());
                    hGkTime.setText(hGkTimeE.getText().toString().trim());
                    hRegisterTime.setText(hRegisterTimeE.getText().toString().trim());
                    hChargeTime.setText(hChargeTimeE.getText().toString().trim());
                    hChargeExpire.setText(hChargeExpireE.getText().toString().trim());
                    hServiceCost.setText(hServiceCostE.getText().toString().trim());
                    hEntrustCost.setText(hEntrustCostE.getText().toString().trim());
                    hOperationCost.setText(hOperationCostE.getText().toString().trim());
                    hSecondMaintain.setText(hSecondMaintainE.getText().toString().trim());
                    hGpsCost.setText(hGpsCostE.getText().toString().trim());
                    hMeetingCost.setText(hMeetingCostE.getText().toString().trim());
                    hElseCost.setText(hElseCostE.getText().toString().trim());
                    hTotal.setText(hTotalE.getText().toString().trim());
                    hWLong.setText(hWLongE.getText().toString().trim());
                    hWWidth.setText(hWWidthE.getText().toString().trim());
                    hWHeight.setText(hWHeightE.getText().toString().trim());
                    hHLong.setText(hHLongE.getText().toString().trim());
                    hHWidth.setText(hHWidthE.getText().toString().trim());
                    hHHeight.setText(hHHeightE.getText().toString().trim());
                    hConstraint.setText(hConstraintE.getText().toString().trim());
                    hCarShip.setText(hCarShipE.getText().toString().trim());
                    hConStart.setText(hConStartE.getText().toString().trim());
                    hConEnd.setText(hConEndE.getText().toString().trim());
                    hConCompany.setText(hConCompanyE.getText().toString().trim());
                    hConAgency.setText(hConAgencyE.getText().toString().trim());
                    hBusiness.setText(hBusinessE.getText().toString().trim());
                    hSdew.setText(hSdewE.getText().toString().trim());
                    hThird.setText(hThirdE.getText().toString().trim());
                    hDamage.setText(hDamageE.getText().toString().trim());
                    hDriver.setText(hDriverE.getText().toString().trim());
                    hPassenger.setText(hPassengerE.getText().toString().trim());
                    hPassengerNum.setText(hPassengerNumE.getText().toString().trim());
                    hBusStart.setText(hBusStartE.getText().toString().trim());
                    hBusEnd.setText(hBusEndE.getText().toString().trim());
                    hBusCompany.setText(hBusCompanyE.getText().toString().trim());
                    hBusAgency.setText(hBusAgencyE.getText().toString().trim());
                    hElseRemind.setText(hElseRemindE.getText().toString().trim());
                    hRemind.setText(hRemindE.getText().toString().trim());
                    // The display views now hold the edited values, so initData passes them to
                    // QueryActivity.
                    initData();
                }
                // Flipped after either branch, so the next click takes the other one.
                ischeck1 = !ischeck1;
                break;
            // Deletion needs a displayed number; without one a toast says there is no vehicle
            // information.
            case R.id.delete:
                if (GKApplication.isNull( hNumber.getText().toString())){
                    Toast.makeText(mContext,"没有车辆信息",Toast.LENGTH_SHORT).show();
                }else {
                    showDeleteDialog();
                }
                break;
        }
    }

    /**
     * Builds the confirmation dialog once and reuses it. Only the right button goes on to
     * deleteInfo, after closing the dialog.
     */
    private void showDeleteDialog() {
        if(doubleDialog==null){
            doubleDialog=new DoubleButtonDialog(mContext);
            doubleDialog.setText("您确认要删除此条车辆信息吗?");
            doubleDialog.setRightButtonText("删除");
            doubleDialog.setButtonListener(new DoubleButtonDialog.OnButtonListener() {
                @Override
                public void onLeftButtonClick(DoubleButtonDialog dialog) {
                    doubleDialog.cancel();
                }

                // The dialog is closed first, so it is already gone when the removal request
                // starts.
                @Override
                public void onRightButtonClick(DoubleButtonDialog dialog) {
                    doubleDialog.cancel();
                    deleteInfo();
                }
            });
        }
        doubleDialog.show();
    }

    /**
     * Shows the editable other-cost dialog, built once. Its confirm callback receives the edited
     * list and turns it into jsonArray and hElse.
     */
    private void showHElse2() {
        if (hElseDialog2 == null) {
            hElseDialog2 = new HElseCostDialog2(mContext);
            hElseDialog2.setButtonListener(new HElseCostDialog2.OnButtonListener() {
                @Override
                public void onLeftButtonClick(HElseCostDialog2 dialog) {
                    hElseDialog2.cancel();
                }

                @Override
                public void onRightButtonClick(HElseCostDialog2 dialog, List<HElseCostInfo1.DataBean> list) {
                    // A fresh array on every confirm, so earlier edits are replaced rather than
                    // appended to.
                    jsonArray=new JSONArray();
                    for(int i=0;i<list.size();i++){
                        // An entry that fails to convert is logged and left out of the array, and
                        // the loop goes on with the next one.
                        try {
                            JSONObject job=new JSONObject();
                            job.put("name",list.get(i).getName());
                            job.put("price",list.get(i).getPrice());
                            jsonArray.put(job);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Recomputes hElse from scratch. Prices "20", "" and "15" give 35, since empty
                    // or isNull-rejected prices add 0.
                    hElse = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (!GKApplication.isNull(list.get(i).getPrice())) {
                            if (list.get(i).getPrice().toString().equals("")) {
                                hElse = hElse + 0;
                            } else {
                                hElse = hElse + Integer.parseInt(list.get(i).getPrice().toString());
                            }
                        }else {
                            hElse = hElse + 0;
                        }
                    }

                    // Same seven-term total as the watchers, now using the new hElse.
                    hTotalE.setText(hoc + hec + hmc + hgc + hsc + hsm + hElse + "");
                    initData();
                    // The dialog closes only after the total and initData have been updated.
                    hElseDialog2.cancel();
                }
            });
        }
        hElseDialog2.show();
    }

    /**
     * Read-only other-cost dialog, built once; both of its buttons only close it.
     */
    private void showHElse1() {
        if (hElseDialog1 == null) {
            hElseDialog1 = new HElseCostDialog1(mContext);
            hElseDialog1.setButtonListener(new HElseCostDialog1.OnButtonListener() {
                @Override
                public void onLeftButtonClick(HElseCostDialog1 dialog) {
                    hElseDialog1.cancel();
                }

                @Override
                public void onRightButtonClick(HElseCostDialog1 dialog) {
                    hElseDialog1.cancel();
                }
            });
        }
        hElseDialog1.show();
    }

    /**
     * Sends the removal command cardel for this record's owner and head ids, with footid fixed at
     * "0". The reply goes to DeleteCallBack.
     */
    private void deleteInfo() {
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMddHHmmss");
        long ms=System.currentTimeMillis();
        String msgid=simpleDateFormat.format(ms);
        // Token and msgid are built exactly as in the list requests, with cardel as the command
        // name.
        String token= MD5Utils.getMd5("YOUR_API_SECRET"+"|"+msgid+"|"+"cardel");
        String userToken= SharedPreferencesUtil.get(getContext(),"token");
        String companyId= SharedPreferencesUtil.get(getContext(),"comId");
        OkHttpUtils.post()
                .url("https://api.example/api/v100/request")
                .addParams("msgid",msgid)
                .addParams("cmd","cardel")
                .addParams("token",token)
                .addParams("deviceType","android")
                .addParams("companyid",companyId)
                .addParams("usertoken",userToken)
                .addParams("ownerid",data.getOwnerid())
                .addParams("headid",data.getHeadid())
                .addParams("footid","0")
                .build().execute(new DeleteCallBack());
    }

    /**
     * Handles the removal reply. A ret of 0 means success; any other ret shows the reply's msg
     * text.
     */
    public class DeleteCallBack extends StringCallback{

        /**
         * The body is empty, so a transport error shows nothing to the user.
         */
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            // The reply must be a JSON object with an integer ret; otherwise the exception is
            // logged and nothing else happens.
            try {
                JSONObject job=new JSONObject(response);
                int ret=job.getInt("ret");
                // On success a sticky "listChange" String is posted before QueryActivity is
                // closed. Sticky events stay with EventBus, so a subscriber that registers later
                // still receives it.
                if(ret==0){
                    Toast.makeText(getContext(),"删除成功",Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().postSticky("listChange");
                    // Closes the hosting screen through its static instance accessor, which must
                    // return the live QueryActivity.
                    QueryActivity.getInstance().finish();

                }else{
                    // Error text comes from the reply's msg member, which must be present.
                    Toast.makeText(getContext(),job.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Balances the register call in onStart.
     */
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(priority = 100, sticky = true, threadMode = ThreadMode.MAIN)
    public void onChange(String t) {
    }
    /**
     * Insurer picker. The first call builds the popup, list and listeners and shows it under the
     * input chosen by com_2. Later calls only dim the window, show the same popup and replace the
     * dismiss listener.
     */
    private void showInsCom(){
        if (insCom==null) {
            // Created from the fragment context, with size, background and focus set before the
            // content view is attached.
            insCom = new PopupWindow(mContext);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            insCom.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Height is five sixths of the display height in integer steps: 1920 gives 320 then
            // 1600, while 1000 gives 166 then 830.
            insCom.setHeight(display.getHeight() / 6 * 5);
            // A non-null background together with focus lets the popup close on outside touches
            // and on the back key.
            insCom.setBackgroundDrawable(new BitmapDrawable());
            // Dims the activity window while the popup is open; every dismiss listener restores
            // alpha 1.
            backgroundAlpha(0.4f);
            insCom.setFocusable(true);
            // All picker popups reuse the pop_color layout; only the prompt text, the hint and the
            // list adapter differ.
            com_view = LayoutInflater.from(mContext).inflate(R.layout.pop_color, null);
            com_back = com_view.findViewById(R.id.back);
            com_rv=(RecyclerView)com_view.findViewById(R.id.flexible_rv);
            com_tv = (TextView) com_view.findViewById(R.id.else_tv);
            com_ev = (EditText) com_view.findViewById(R.id.else_ev);
            com_cancel = (TextView) com_view.findViewById(R.id.cancel);
            com_confirm = (TextView) com_view.findViewById(R.id.confirm);
            com_empty = (TextView) com_view.findViewById(R.id.empty);
            com_tv.setText("其他保险公司:");
            com_ev.setHint("请输入其他保险公司");
            // The list takes the popup height minus 80dp, leaving room for the rest of the layout.
            com_rv.getLayoutParams().height = display.getHeight() / 6 * 5 - EscUtils.dip2px(mContext, 80);
            // The adapter holds insComList itself, so items appended later by InsComCallBack
            // appear after its notifyDataSetChanged.
            insComAdapter=new InsComAdapter(getActivity(),insComList);
            com_rv.setAdapter(insComAdapter);
            com_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // Positions index insComList directly. The clicked name goes to the business insurer
            // input when com_2 is 1 and to the compulsory one when it is 2.
            insComAdapter.setItemClickListener(new InsComAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    insCom.dismiss();
                    if(com_2==1){
                        hBusCompanyE.setText(insComList.get(position).getName());
                    }else if(com_2==2){
                        hConCompanyE.setText(insComList.get(position).getName());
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
            // Empty clears the target input.
            com_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    insCom.dismiss();
                    if(com_2==1){
                        hBusCompanyE.setText("");
                    }else if(com_2==2){
                        hConCompanyE.setText("");
                    }
                }
            });
            // Confirm writes the typed entry, trimmed, into the target input, so an empty entry
            // clears it.
            com_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    insCom.dismiss();
                    if(com_2==1){
                        hBusCompanyE.setText(com_ev.getText().toString().trim());
                    }else if(com_2==2){
                        hConCompanyE.setText(com_ev.getText().toString().trim());
                    }

                }
            });

            // This first listener also resets the target input's text color; the reuse path
            // replaces it with one that only restores alpha.
            insCom.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                    if(com_2==1){
                        hBusCompanyE.setTextColor(getResources().getColor(R.color.black));
                    }else if(com_2==2){
                        hConCompanyE.setTextColor(getResources().getColor(R.color.black));
                    }
                }
            });
            insCom.setContentView(com_view);
            // The anchor decides where the popup drops down; com_2 must be 1 or 2 for it to show.
            if(com_2==1) {
                insCom.showAsDropDown(hBusCompanyE);
            }else if(com_2==2){
                insCom.showAsDropDown(hConCompanyE);
            }
        } else {
            // Reuse path: the listener is replaced right after showing, before any dismiss can
            // occur.
            backgroundAlpha(0.4f);
            if(com_2==1) {
                insCom.showAsDropDown(hBusCompanyE);
            }else if(com_2==2) {
                insCom.showAsDropDown(hConCompanyE);
            }
            insCom.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
    }
    /**
     * Drive-form picker: two thirds of the display height, list height minus 80dp, writing into
     * hDrivingFormE. Built once and reshown on later calls.
     */
    private void showDri(){
        if (carDri==null) {
            carDri = new PopupWindow(mContext);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            carDri.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Integer steps again: 1920 gives 640 then 1280.
            carDri.setHeight(display.getHeight() / 3 * 2);
            carDri.setBackgroundDrawable(new BitmapDrawable());
            backgroundAlpha(0.4f);
            carDri.setFocusable(true);
            driView = LayoutInflater.from(mContext).inflate(R.layout.pop_color, null);
            dri_back = driView.findViewById(R.id.back);
            dri_rv=(RecyclerView)driView.findViewById(R.id.flexible_rv);
            dri_tv = (TextView) driView.findViewById(R.id.else_tv);
            dri_ev = (EditText) driView.findViewById(R.id.else_ev);
            dri_cancel = (TextView) driView.findViewById(R.id.cancel);
            dri_confirm = (TextView) driView.findViewById(R.id.confirm);
            dri_empty = (TextView) driView.findViewById(R.id.empty);
            dri_tv.setText("其他驱动形式:");
            dri_ev.setHint("请输入其他驱动形式");
            dri_rv.getLayoutParams().height = display.getHeight() / 3 * 2 - EscUtils.dip2px(mContext, 80);
            driAdapter=new CarDriAdapter(getActivity(),cardriList);
            dri_rv.setAdapter(driAdapter);
            dri_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // Picking a listed form writes its name; confirm writes the typed text instead.
            driAdapter.setItemClickListener(new CarDriAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    carDri.dismiss();
                    hDrivingFormE.setText(cardriList.get(position).getName());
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
                    hDrivingFormE.setText("");
                }
            });
            dri_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    carDri.dismiss();
                    hDrivingFormE.setText(dri_ev.getText().toString().trim());
                }
            });
            // The first-build listener also resets the drive-form input's text color.
            carDri.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                    hDrivingFormE.setTextColor(getResources().getColor(R.color.black));
                }
            });
            carDri.setContentView(driView);
            carDri.showAsDropDown(hDrivingFormE);
        } else {
            // Later calls reuse the popup and swap in a listener that only restores alpha.
            backgroundAlpha(0.4f);
            carDri.showAsDropDown(hDrivingFormE);
            carDri.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
    }
    /**
     * Vehicle-type picker: five sixths of the display height, writing into hTypeE, reshown on
     * later calls.
     */
    private void showType(){
        if (type==null) {
            type = new PopupWindow(mContext);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            type.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            type.setHeight(display.getHeight() / 6 * 5);
            type.setBackgroundDrawable(new BitmapDrawable());
            backgroundAlpha(0.4f);
            type.setFocusable(true);
            typeView = LayoutInflater.from(mContext).inflate(R.layout.pop_color, null);
            typeBack = typeView.findViewById(R.id.back);
            type_rv=(RecyclerView)typeView.findViewById(R.id.flexible_rv);
            type_tv = (TextView) typeView.findViewById(R.id.else_tv);
            type_ev = (EditText) typeView.findViewById(R.id.else_ev);
            type_cancel = (TextView) typeView.findViewById(R.id.cancel);
            type_confirm = (TextView) typeView.findViewById(R.id.confirm);
            type_empty = (TextView) typeView.findViewById(R.id.empty);
            type_tv.setText("其他类型:");
            type_ev.setHint("请输入其他类型");
            type_rv.getLayoutParams().height = display.getHeight() / 6 * 5 - EscUtils.dip2px(mContext, 80);
            typeAdapter=new CarTypeAdapter(getActivity(),typeList);
            type_rv.setAdapter(typeAdapter);
            type_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // A listed type writes its name; the confirm button writes the typed entry instead.
            typeAdapter.setItemClickListener(new CarTypeAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    type.dismiss();
                    hTypeE.setText(typeList.get(position).getName());
                }
            });
            typeBack.setOnClickListener(new View.OnClickListener() {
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
                    hTypeE.setText("");
                }
            });
            type_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type.dismiss();
                    hTypeE.setText(type_ev.getText().toString().trim());
                }
            });
            // The first-build listener also resets the type input's text color.
            type.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                    hTypeE.setTextColor(getResources().getColor(R.color.black));
                }
            });
            type.setContentView(typeView);
            type.showAsDropDown(hTypeE);
        } else {
            backgroundAlpha(0.4f);
            type.showAsDropDown(hTypeE);
            type.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
    }
    /**
     * Color picker shared by the three color inputs. cy, set just before the call, picks the input
     * that is written and, on every call, the anchor.
     */
    private void showColor() {
        if (color==null) {
            color = new PopupWindow(mContext);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            color.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // One third of the display height; 1920 gives 640.
            color.setHeight(display.getHeight() / 3);
            color.setBackgroundDrawable(new BitmapDrawable());
            backgroundAlpha(0.4f);
            color.setFocusable(true);
            colorView = LayoutInflater.from(mContext).inflate(R.layout.pop_color, null);
            back = colorView.findViewById(R.id.back);
            recycle = (RecyclerView) colorView.findViewById(R.id.flexible_rv);
            elseTv = (TextView) colorView.findViewById(R.id.else_tv);
            elseEv = (EditText) colorView.findViewById(R.id.else_ev);
            cancel = (TextView) colorView.findViewById(R.id.cancel);
            confirm = (TextView) colorView.findViewById(R.id.confirm);
            empty = (TextView) colorView.findViewById(R.id.empty);
            // The list height leaves 80dp of the popup for the rest of the layout, so 640 leaves
            // the list 640 pixels less 80dp.
            recycle.getLayoutParams().height = display.getHeight() / 3 - EscUtils.dip2px(mContext, 80);
            elseTv.setText("其他颜色:");
            elseEv.setHint("请输入颜色");

            cAdapter = new ColorAdapter(getActivity(), colorList);
            recycle.setAdapter(cAdapter);
            // Colors are laid out five to a row.
            recycle.setLayoutManager(new GridLayoutManager(mContext, 5));
            // This item click writes first and dismisses afterwards, unlike the other pickers; the
            // order does not change which input is written.
            cAdapter.setItemClickListener(new ColorAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (cy == 0) {
                        hColorE.setText(colorList.get(position).getName());
                    } else if (cy == 1) {
                        hColor1E.setText(colorList.get(position).getName());
                    } else if (cy == 2) {
                        hColor2E.setText(colorList.get(position).getName());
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
            // Empty clears whichever color input cy names.
            empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    color.dismiss();
                    if (cy == 0) {
                        hColorE.setText("");
                    } else if (cy == 1) {
                        hColor1E.setText("");
                    } else if (cy == 2) {
                        hColor2E.setText("");
                    }
                }
            });
            // Confirm writes the typed color, trimmed, into the input cy names.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    color.dismiss();
                    if (cy == 0) {
                        hColorE.setText(elseEv.getText().toString().trim());
                    } else if (cy == 1) {
                        hColor1E.setText(elseEv.getText().toString().trim());
                    } else if (cy == 2) {
                        hColor2E.setText(elseEv.getText().toString().trim());
                    }
                }
            });
            // The first-build listener resets that input's text color along with the window alpha.
            color.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                    if (cy == 0) {
                        hColorE.setTextColor(getResources().getColor(R.color.txt_black));
                    } else if (cy == 1) {
                        hColor1E.setTextColor(getResources().getColor(R.color.txt_black));
                    } else if (cy == 2) {
                        hColor2E.setTextColor(getResources().getColor(R.color.txt_black));
                    }
                }
            });
            color.setContentView(colorView);
            // The reuse branch anchors again by cy, so each call drops below the input that was
            // tapped.
            if (cy == 0) {
                color.showAsDropDown(hColorE);
            } else if (cy == 1) {
                color.showAsDropDown(hColor1E);
            } else if (cy == 2) {
                color.showAsDropDown(hColor2E);
            }
        } else {
            backgroundAlpha(0.4f);
            if (cy == 0) {
                color.showAsDropDown(hColorE);
            } else if (cy == 1) {
                color.showAsDropDown(hColor1E);
            } else if (cy == 2) {
                color.showAsDropDown(hColor2E);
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
     * Yes/no popup for the non-deductible option. The choice sets both the displayed text and sd,
     * the code that initData sends; the popup drops below hDamage.
     */
    private void showSdew() {
        if (sSd==null) {
            sSd = new PopupWindow(getContext());
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            sSd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            sSd.setHeight(display.getHeight() / 3);
            sSd.setBackgroundDrawable(new BitmapDrawable());
            backgroundAlpha(0.4f);
            sSd.setFocusable(true);
            View sdw = LayoutInflater.from(getContext()).inflate(R.layout.pop_sdew, null);
            FrameLayout yes = (FrameLayout) sdw.findViewById(R.id.yes);
            FrameLayout no = (FrameLayout) sdw.findViewById(R.id.no);
            View back = sdw.findViewById(R.id.cancel);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hSdewE.setText("有不计免赔险");
                    // sd is "1" for yes; once set, initData sends it in place of the record's
                    // value.
                    sd="1";
                    sSd.dismiss();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hSdewE.setText("无不计免赔险");
                    sd="0";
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
                    hSdewE.setTextColor(getResources().getColor(R.color.txt_black));
                }
            });
            sSd.setContentView(sdw);
            // Anchored below hDamage on both the first and the later calls.
            sSd.showAsDropDown(hDamage);
        } else {
            backgroundAlpha(0.4f);
            sSd.showAsDropDown(hDamage);
            sSd.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
    }

    /**
     * Yes/no popup for damage cover; same pattern, storing "1" or "0" in d and anchored below
     * hDamageE.
     */
    private void showDamage() {
        if (damage==null) {
            damage = new PopupWindow(getContext());
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            damage.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            damage.setHeight(display.getHeight() / 3);
            damage.setBackgroundDrawable(new BitmapDrawable());
            backgroundAlpha(0.4f);
            damage.setFocusable(true);
            View dmg = LayoutInflater.from(getContext()).inflate(R.layout.pop_damage, null);
            FrameLayout yes = (FrameLayout) dmg.findViewById(R.id.yes);
            FrameLayout no = (FrameLayout) dmg.findViewById(R.id.no);
            View back = dmg.findViewById(R.id.cancel);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hDamageE.setText("有车损险");
                    // d is "1" for yes; initData sends it in place of the record's value once set.
                    d="1";
                    damage.dismiss();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hDamageE.setText("无车损险");
                    d="0";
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
                    hDamageE.setTextColor(getResources().getColor(R.color.txt_black));
                }
            });
            damage.setContentView(dmg);
            damage.showAsDropDown(hDamageE);
        } else {
            backgroundAlpha(0.4f);
            damage.showAsDropDown(hDamageE);
            damage.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
    }

    /**
     * State picker with five toggleable options. The first call builds it, preselects the options
     * whose labels match the record's state messages, and wires toggles that update sss, pos and
     * check0 to check4 at once. Confirm writes the joined labels to hStateE and the joined indices
     * to s.
     */
    private void showState() {
        if (pop == null) {
            pop = new PopupWindow(getContext());
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Half the display height.
            pop.setHeight(display.getHeight() / 2);
            pop.setBackgroundDrawable(new BitmapDrawable());
            backgroundAlpha(0.4f);
            pop.setFocusable(true);
            View v_pop = LayoutInflater.from(getContext()).inflate(R.layout.pop_state, null);
            v_pop.findViewById(R.id.cancel);
            TextView cancelTv = (TextView) v_pop.findViewById(R.id.cancel_tv);
            TextView confirmTv = (TextView) v_pop.findViewById(R.id.confirm_tv);
            View none = v_pop.findViewById(R.id.none);
            View normal = v_pop.findViewById(R.id.normal);
            View arrears = v_pop.findViewById(R.id.arrears);
            View violation = v_pop.findViewById(R.id.violation);
            View overdue = v_pop.findViewById(R.id.overdue);
            TextView noneTv = (TextView) v_pop.findViewById(R.id.none_tv);
            TextView normalTv = (TextView) v_pop.findViewById(R.id.normal_tv);
            TextView arrearsTv = (TextView) v_pop.findViewById(R.id.arrears_tv);
            TextView violationTv = (TextView) v_pop.findViewById(R.id.violation_tv);
            TextView overdueTv = (TextView) v_pop.findViewById(R.id.overdue_tv);
            ImageView noneImg = (ImageView) v_pop.findViewById(R.id.none_img);
            ImageView normalImg = (ImageView) v_pop.findViewById(R.id.normal_img);
            ImageView arrearsImg = (ImageView) v_pop.findViewById(R.id.arrears_img);
            ImageView violationImg = (ImageView) v_pop.findViewById(R.id.violation_img);
            ImageView overdueImg = (ImageView) v_pop.findViewById(R.id.overdue_img);
            // The index order here, none 0 to overdue 4, is the index stored in pos and sent in s.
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
            // The lists and flags start empty and false, then the preselection below fills them
            // from the record.
            sss = new ArrayList<>();
            pos = new ArrayList<>();
            check0 = false;
            check1 = false;
            check2 = false;
            check3 = false;
            check4 = false;
            // Each state message is compared with each option label; a match colors the label,
            // shows its mark and records both label and index. A record whose messages equal
            // options 1 and 3 starts with pos [1, 3].
            for (int x = 0; x < headstatemsg.size(); x++) {
                for (int y = 0; y < tvs.size(); y++) {
                    if (headstatemsg.get(x).getStatemsg().equals(tvs.get(y).getText().toString())) {
                        tvs.get(y).setTextColor(getResources().getColor(R.color.style));
                        vs.get(y).setVisibility(View.VISIBLE);
                        sss.add(tvs.get(y).getText().toString());
                        pos.add(y);
                        if (y == 0) {
                            check0 = true;
                        }
                        if (y == 1) {
                            check1 = true;
                        }
                        if (y == 2) {
                            check2 = true;
                        }
                        if (y == 3) {
                            check3 = true;
                        }
                        if (y == 4) {
                            check4 = true;
                        }
                    }
                }
            }
            // Each option toggles on its check flag: going on appends its label and index, going
            // off removes them from sss and pos.
            none.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!check0) {
                        noneTv.setTextColor(getResources().getColor(R.color.style));
                        noneImg.setVisibility(View.VISIBLE);
                        sss.add("未年审");
                        pos.add(0);
                    } else {
                        noneTv.setTextColor(getResources().getColor(R.color.black));
                        noneImg.setVisibility(View.GONE);
                        // Removal goes by value, comparing the label text and the index; on the
                        // same option label and index are added and removed together.
                        for (int i = 0; i < sss.size(); i++) {
                            if (sss.get(i).equals("未年审")) {
                                sss.remove(i);
                            }
                        }
                        for (int j = 0; j < pos.size(); j++) {
                            if (pos.get(j) == 0) {
                                pos.remove(j);
                            }
                        }
                    }
                    // The flag is inverted after the lists change, keeping it in step with whether
                    // the option is listed.
                    check0 = !check0;
                }
            });
            // Option 1, same toggle pattern.
            normal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!check1) {
                        normalTv.setTextColor(getResources().getColor(R.color.style));
                        normalImg.setVisibility(View.VISIBLE);
                        sss.add("正常挂靠");
                        pos.add(1);
                    } else {
                        normalTv.setTextColor(getResources().getColor(R.color.black));
                        normalImg.setVisibility(View.GONE);
                        for (int k = 0; k < sss.size(); k++) {
                            if (sss.get(k).equals("正常挂靠")) {
                                sss.remove(k);
                            }
                        }
                        for (int l = 0; l < pos.size(); l++) {
                            if (pos.get(l) == 1) {
                                pos.remove(l);
                            }
                        }
                    }
                    check1 = !check1;
                }
            });
            // Option 2, same toggle pattern.
            arrears.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!check2) {
                        arrearsTv.setTextColor(getResources().getColor(R.color.style));
                        arrearsImg.setVisibility(View.VISIBLE);
                        sss.add("欠费");
                        pos.add(2);
                    } else {
                        arrearsTv.setTextColor(getResources().getColor(R.color.black));
                        arrearsImg.setVisibility(View.GONE);
                        for (int m = 0; m < sss.size(); m++) {
                            if (sss.get(m).equals("欠费")) {
                                sss.remove(m);
                            }
                        }
                        for (int n = 0; n < pos.size(); n++) {
                            if (pos.get(n) == 2) {
                                pos.remove(n);
                            }
                        }
                    }
                    check2 = !check2;
                }
            });
            // Option 3, same toggle pattern.
            violation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!check3) {
                        violationTv.setTextColor(getResources().getColor(R.color.style));
                        violationImg.setVisibility(View.VISIBLE);
                        sss.add("违章未处理");
                        pos.add(3);
                    } else {
                        violationTv.setTextColor(getResources().getColor(R.color.black));
                        violationImg.setVisibility(View.GONE);
                        for (int o = 0; o < sss.size(); o++) {
                            if (sss.get(o).equals("违章未处理")) {
                                sss.remove(o);
                            }
                        }
                        for (int p = 0; p < pos.size(); p++) {
                            if (pos.get(p) == 3) {
                                pos.remove(p);
                            }
                        }
                    }
                    check3 = !check3;
                }
            });
            // Option 4, same toggle pattern.
            overdue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!check4) {
                        overdueTv.setTextColor(getResources().getColor(R.color.style));
                        overdueImg.setVisibility(View.VISIBLE);
                        sss.add("逾期");
                        pos.add(4);
                    } else {
                        overdueTv.setTextColor(getResources().getColor(R.color.black));
                        overdueImg.setVisibility(View.GONE);
                        for (int q = 0; q < sss.size(); q++) {
                            if (sss.get(q).equals("逾期")) {
                                sss.remove(q);
                            }
                        }
                        for (int r = 0; r < pos.size(); r++) {
                            if (pos.get(r) == 4) {
                                pos.remove(r);
                            }
                        }
                    }
                    check4 = !check4;
                }
            });
            // Confirm keeps click order: selecting option 2 and then option 0 gives s "2,0" and
            // the two labels in that same order.
            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hStateE.setText(Joiner.on(",").join(sss));
                    // s is only assigned here, so initData keeps sending the record's head state
                    // until the picker is confirmed once.
                    s = Joiner.on(",").join(pos);
                    pop.dismiss();
                }
            });
            // Cancel only closes the popup. Toggles already applied to sss, pos and the flags stay
            // for the next confirm.
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });
            // The first-build listener resets the state input's text color and the window alpha.
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    hStateE.setTextColor(getResources().getColor(R.color.txt_black));
                    backgroundAlpha(1f);
                }
            });
            pop.setContentView(v_pop);
            pop.showAsDropDown(hStateE);
        } else {
            // Later calls reuse the built popup with its current selection and swap in a listener
            // that only restores alpha.
            backgroundAlpha(0.4f);
            pop.showAsDropDown(hStateE);
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }

    }
    /**
     * Sets the activity window's alpha; called with 0.4 when a popup opens and with 1 when it
     * closes.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Collects the display values, not the inputs, and hands them with the picked codes to
     * QueryActivity.initData1. The arguments are positional and must stay in the order of that
     * method's parameter list.
     */
    private void initData() {
        // Most values are trimmed; the drive form, several costs, the sizes, the passenger count
        // and the other remark go out as shown.
        String h_number = hNumber.getText().toString().trim();
        String h_type = hType.getText().toString().trim();
        String h_djh = hDjh.getText().toString().trim();
        String h_engine = hEngine.getText().toString().trim();
        String h_bra_type = hBrandType.getText().toString().trim();
        // The state text itself is not sent; the state goes as indices through s. The same holds
        // for hSdew and hDamage below, sent as sd and d.
        hState.getText().toString().trim();
        String h_color = hColor.getText().toString().trim();
        String h_color1 = hColor1.getText().toString().trim();
        String h_color2 = hColor2.getText().toString().trim();
        String h_driving_form = hDrivingForm.getText().toString();
        String h_xsz_time = hXszTime.getText().toString().trim();
        String h_yyz_time = hYyzTime.getText().toString().trim();
        String h_gk_time = hGkTime.getText().toString().trim();
        String h_reg_time = hRegisterTime.getText().toString().trim();
        String h_ch_time = hChargeTime.getText().toString().trim();
        String h_ch_exp = hChargeExpire.getText().toString().trim();
        String h_service_cost = hServiceCost.getText().toString();
        String h_en_cost = hEntrustCost.getText().toString().trim();
        String h_op_cost = hOperationCost.getText().toString().trim();
        String h_second_maintain = hSecondMaintain.getText().toString();
        String h_gps_cost = hGpsCost.getText().toString().trim();
        String h_meet_cost = hMeetingCost.getText().toString().trim();
        String h_else_cost ="";
        // Before the editable other-cost dialog is confirmed, the record's own value goes out
        // unchanged; afterwards the JSON text of jsonArray is sent.
        h_else_cost=jsonArray==null?data.getHotherFee():jsonArray +"";
        String h_totle = hTotal.getText().toString();
        String h_w_long = hWLong.getText().toString();
        String h_w_width = hWWidth.getText().toString();
        String h_w_height = hWHeight.getText().toString();
        String h_h_long = hHLong.getText().toString();
        String h_h_width = hHWidth.getText().toString();
        String h_h_height = hHHeight.getText().toString();
        String h_constraint = hConstraint.getText().toString().trim();
        String h_car_ship = hCarShip.getText().toString().trim();
        String h_con_start = hConStart.getText().toString().trim();
        String h_con_end = hConEnd.getText().toString().trim();
        String h_con_com = hConCompany.getText().toString().trim();
        String h_con_agency = hConAgency.getText().toString().trim();
        String h_business = hBusiness.getText().toString().trim();
        hSdew.getText().toString().trim();
        String h_third = hThird.getText().toString().trim();
        hDamage.getText().toString().trim();
        String h_driver = hDriver.getText().toString().trim();
        String h_passenger = hPassenger.getText().toString().trim();
        String h_passenger_num = hPassengerNum.getText().toString();
        String h_bus_start = hBusStart.getText().toString().trim();
        String h_bus_end = hBusEnd.getText().toString().trim();
        String h_bus_com = hBusCompany.getText().toString().trim();
        String h_bus_agency = hBusAgency.getText().toString().trim();
        String h_else_remind = hElseRemind.getText().toString();
        String h_remind = hRemind.getText().toString().trim();
        // s, sd and d fall back to the record's values while null, so anything never touched in a
        // picker keeps its stored code.
        QueryActivity.initData1(h_number, h_type, h_djh, h_engine, h_bra_type, s==null?data.getHeadstate():s, h_color, h_color1, h_color2, h_driving_form, h_xsz_time, h_yyz_time, h_gk_time, h_reg_time, h_ch_time, h_ch_exp, h_service_cost, h_en_cost, h_op_cost, h_second_maintain, h_gps_cost, h_meet_cost, h_else_cost, h_totle, h_w_long, h_w_width, h_w_height, h_h_long, h_h_width, h_h_height, h_constraint, h_car_ship, h_con_start, h_con_end, h_con_com, h_con_agency, h_business, sd==null?data.getHvciUnClause():sd, h_third, d==null?data.getHvciCar():d, h_driver, h_passenger, h_passenger_num, h_bus_start, h_bus_end, h_bus_com, h_bus_agency, h_else_remind, h_remind);
    }

    /**
     * Only RESULT_OK is handled, and the request code picks the input. Codes 3, 7 and 9 also fill
     * the matching end date 364 days later.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    hRegisterTimeE.setText(data.getStringExtra("date"));
                    break;
                case 2:
                    hGkTimeE.setText(data.getStringExtra("date"));
                    break;
                // Charge date: sets it and derives the charge expiry.
                case 3: {
                    hChargeTimeE.setText(data.getStringExtra("date"));

                    String chargeDate = data.getStringExtra("date");
                    // Parses the returned date with the yyyy-MM-dd formatter, adds 364 days of
                    // milliseconds and formats it back.
                    long l2 = TimeUtils.string2Millis(chargeDate, mSimpleDateFormat);
                    // The L suffix makes the product a long: 364 times 86,400,000 is
                    // 31,449,600,000, which would not fit in an int.
                    long newL2 = l2 + 364 * 86400000L;
                    String newDate = TimeUtils.millis2String(newL2, mSimpleDateFormat);
                    hChargeExpireE.setText(newDate);
                }
                break;
                case 4:
                    hChargeExpireE.setText(data.getStringExtra("date"));
                    break;
                case 5:
                    hXszTimeE.setText(data.getStringExtra("date"));
                    break;
                case 6:
                    hYyzTimeE.setText(data.getStringExtra("date"));
                    break;
                // Compulsory start date: sets it and derives the compulsory end date the same way.
                case 7: {
                    hConStartE.setText(data.getStringExtra("date"));

                    String startDate = data.getStringExtra("date");
                    long l2 = TimeUtils.string2Millis(startDate, mSimpleDateFormat);
                    long newL2 = l2 + 364 * 86400000L;
                    String newDate = TimeUtils.millis2String(newL2, mSimpleDateFormat);
                    hConEndE.setText(newDate);
                }
                break;
                case 8:
                    hConEndE.setText(data.getStringExtra("date"));
                    break;
                // Business start date: sets it and derives the business end date the same way.
                case 9: {
                    hBusStartE.setText(data.getStringExtra("date"));

                    String startDate = data.getStringExtra("date");
                    long l2 = TimeUtils.string2Millis(startDate, mSimpleDateFormat);
                    long newL2 = l2 + 364 * 86400000L;
                    String newDate = TimeUtils.millis2String(newL2, mSimpleDateFormat);
                    hBusEndE.setText(newDate);
                }
                break;
                case 10:
                    hBusEndE.setText(data.getStringExtra("date"));
                    break;
                // The number picker's result goes into the first number input only.
                case 11:
                    hNumberE.setText(data.getStringExtra("number"));
                    break;
            }
            // super is called only for OK results.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Handles the color list reply. On ret 0 the whole reply is parsed into CarColorInfo, stored
     * in GKApplication, and its data appended to colorList.
     */
    public class ColorCallBack extends StringCallback{

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job=new JSONObject(response);
                int ret=job.getInt("ret");
                // ret is read first with org.json, so the Gson parse runs only on replies that
                // report success.
                if(ret==0){
                    // The list is read back from GKApplication right after storing, so the
                    // appended items are the ones just stored.
                    CarColorInfo carColor=GsonImpl.get().toObject(response,CarColorInfo.class);
                    GKApplication.getInstance().setCarColor(carColor);
                    // addAll appends to whatever colorList already holds.
                    colorList.addAll(GKApplication.getInstance().getCarColor().getData());
                    // The adapter exists only after showColor first runs; before that, the new
                    // items are picked up when the adapter is created around this list.
                    if(cAdapter!=null){
                        cAdapter.notifyDataSetChanged();
                    }
                }else {
                    // A non-zero ret shows the reply's msg text.
                    Toast.makeText(mContext,job.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Vehicle-type reply, same pattern: it fills typeList and refreshes typeAdapter when it
     * exists.
     */
    public class CarTypeCallBack extends StringCallback{

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job=new JSONObject(response);
                int ret=job.getInt("ret");
                if(ret==0){
                    CarTypeInfo carTypeInfo=GsonImpl.get().toObject(response,CarTypeInfo.class);
                    GKApplication.getInstance().setCarTypeInfo(carTypeInfo);
                    typeList.addAll(GKApplication.getInstance().getCarTypeInfo().getData());
                    if(typeAdapter!=null){
                        typeAdapter.notifyDataSetChanged();
                    }
                }else {
                    Toast.makeText(mContext,job.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Drive-form reply, same pattern: it fills cardriList and refreshes driAdapter when it exists.
     */
    public class CarDriCallBack extends StringCallback{

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job=new JSONObject(response);
                int ret=job.getInt("ret");
                if(ret==0){
                    CarDriInfo carDriInfo=GsonImpl.get().toObject(response,CarDriInfo.class);
                    GKApplication.getInstance().setCarDriInfo(carDriInfo);
                    cardriList.addAll(GKApplication.getInstance().getCarDriInfo().getData());
                    if(driAdapter!=null){
                        driAdapter.notifyDataSetChanged();
                    }
                }else {
                    Toast.makeText(mContext,job.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Insurer reply, same pattern: it fills insComList and refreshes insComAdapter when it exists.
     */
    public class InsComCallBack extends StringCallback{

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job=new JSONObject(response);
                int ret=job.getInt("ret");
                if(ret==0){
                    InsComInfo insComInfo=GsonImpl.get().toObject(response,InsComInfo.class);
                    GKApplication.getInstance().setInsComInfo(insComInfo);
                    insComList.addAll(GKApplication.getInstance().getInsComInfo().getData());
                    if(insComAdapter!=null){
                        insComAdapter.notifyDataSetChanged();
                    }
                }else {
                    Toast.makeText(mContext,job.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
