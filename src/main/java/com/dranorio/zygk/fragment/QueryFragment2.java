/*
 * Shows one stored vehicle record as read-only labels and lets the user switch into an edit mode,
 * where each label is replaced by an input; leaving edit mode copies the edited values back and
 * forwards them to QueryActivity.initData2. onViewCreated starts three signed POST requests whose
 * callbacks fill the color, vehicle-type and insurance-company lists shown by the lazily built
 * popup pickers. onStart fills the labels from the car info held by GKApplication. The four cost
 * inputs and the other-costs dialog share the int fields ssc, sec, soc, ssm and sElse, and their
 * sum is written to the total input. Date and plate inputs round-trip through DatePickActivity and
 * CarNumberActivity, and a confirmed delete request finishes QueryActivity.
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
import com.dranorio.zygk.activity.EditImageActivity2;
import com.dranorio.zygk.activity.ExamineImgActivity2;
import com.dranorio.zygk.activity.QueryActivity;
import com.dranorio.zygk.adapter.CarTypeAdapter;
import com.dranorio.zygk.adapter.ColorAdapter;
import com.dranorio.zygk.adapter.InsComAdapter;
import com.dranorio.zygk.model.CarColorInfo;
import com.dranorio.zygk.model.CarInfo;
import com.dranorio.zygk.model.CarTypeInfo;
import com.dranorio.zygk.model.InsComInfo;
import com.dranorio.zygk.model.SElseCostInfo1;
import com.dranorio.zygk.utils.EscUtils;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.dranorio.zygk.view.DoubleButtonDialog;
import com.dranorio.zygk.view.SElseCostDialog1;
import com.dranorio.zygk.view.SElseCostDialog2;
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

/**
 * State is split three ways: the bound views, the pending-choice fields (s, sd, d, jsonArray) and
 * the integer cost parts. The pending fields start null, and while they are null initData falls
 * back to the stored record's values.
 */
public class QueryFragment2 extends Fragment {


    /**
     * Static, so its value is shared by every instance. It is set true when the commit button
     * enters edit mode and false when it leaves, so after each toggle it equals the negation of
     * ischeck2.
     */
    public static boolean isChecked2 = false;
    /**
     * Set true on every click of the commit button and never cleared in this class; because it is
     * static, it stays true for later instances as well.
     */
    public static boolean checked = false;
    /**
     * Bound by ButterKnife.inject in onCreateView and cleared by ButterKnife.reset in
     * onDestroyView. Fields come in groups: a read-only TextView such as sNumber, its input with
     * an E suffix, and layouts with L and Ll suffixes. Edit mode shows the L layout and hides the
     * Ll one; view mode does the reverse.
     */
    @InjectView(R.id.s_number)
    TextView sNumber;
    @InjectView(R.id.s_number_e)
    TextView sNumberE;
    /**
     * Holds the part of the plate after its first two characters; sNumberE holds those two
     * characters.
     */
    @InjectView(R.id.s_number1_e)
    EditText sNumber1E;
    @InjectView(R.id.s_car_num_l)
    LinearLayout sCarNumL;
    @InjectView(R.id.s_car_num_ll)
    LinearLayout sCarNumLl;
    @InjectView(R.id.s_type)
    TextView sType;
    @InjectView(R.id.s_type_e)
    TextView sTypeE;
    @InjectView(R.id.s_djh)
    TextView sDjh;
    @InjectView(R.id.s_djh_e)
    EditText sDjhE;
    @InjectView(R.id.s_djh_l)
    LinearLayout sDjhL;
    @InjectView(R.id.s_djh_ll)
    LinearLayout sDjhLl;
    @InjectView(R.id.s_brand_type)
    TextView sBrandType;
    @InjectView(R.id.s_brand_type_e)
    EditText sBrandTypeE;
    @InjectView(R.id.s_brand_type_l)
    LinearLayout sBrandTypeL;
    @InjectView(R.id.s_brand_type_ll)
    LinearLayout sBrandTypeLl;
    @InjectView(R.id.s_state)
    TextView sState;
    @InjectView(R.id.s_state_e)
    TextView sStateE;
    @InjectView(R.id.s_state_l)
    LinearLayout sStateL;
    @InjectView(R.id.s_state_ll)
    LinearLayout sStateLl;
    @InjectView(R.id.s_color)
    TextView sColor;
    @InjectView(R.id.s_color_e)
    TextView sColorE;
    @InjectView(R.id.s_color1)
    TextView sColor1;
    @InjectView(R.id.s_color1_e)
    TextView sColor1E;
    @InjectView(R.id.s_color2)
    TextView sColor2;
    @InjectView(R.id.s_color2_e)
    TextView sColor2E;
    @InjectView(R.id.s_color_l)
    LinearLayout sColorL;
    @InjectView(R.id.s_color_ll)
    LinearLayout sColorLl;
    @InjectView(R.id.s_xsz_time)
    TextView sXszTime;
    @InjectView(R.id.s_xsz_time_e)
    TextView sXszTimeE;
    @InjectView(R.id.s_xsz_time_l)
    LinearLayout sXszTimeL;
    @InjectView(R.id.s_xsz_time_ll)
    LinearLayout sXszTimeLl;
    @InjectView(R.id.s_yyz_time)
    TextView sYyzTime;
    @InjectView(R.id.s_yyz_time_e)
    TextView sYyzTimeE;
    @InjectView(R.id.s_gk_time)
    TextView sGkTime;
    @InjectView(R.id.s_gk_time_e)
    TextView sGkTimeE;
    @InjectView(R.id.s_gk_time_l)
    LinearLayout sGkTimeL;
    @InjectView(R.id.s_gk_time_ll)
    LinearLayout sGkTimeLl;
    @InjectView(R.id.s_register_time)
    TextView sRegisterTime;
    @InjectView(R.id.s_register_time_e)
    TextView sRegisterTimeE;
    @InjectView(R.id.s_charge_time)
    TextView sChargeTime;
    @InjectView(R.id.s_charge_time_e)
    TextView sChargeTimeE;
    @InjectView(R.id.s_charge_time_l)
    LinearLayout sChargeTimeL;
    @InjectView(R.id.s_charge_time_ll)
    LinearLayout sChargeTimeLl;
    @InjectView(R.id.s_charge_expire)
    TextView sChargeExpire;
    @InjectView(R.id.s_charge_expire_e)
    TextView sChargeExpireE;
    @InjectView(R.id.s_service_cost)
    TextView sServiceCost;
    @InjectView(R.id.s_service_cost_e)
    EditText sServiceCostE;
    @InjectView(R.id.s_service_cost_l)
    LinearLayout sServiceCostL;
    @InjectView(R.id.s_service_cost_ll)
    LinearLayout sServiceCostLl;
    @InjectView(R.id.s_entrust_cost)
    TextView sEntrustCost;
    @InjectView(R.id.s_entrust_cost_e)
    EditText sEntrustCostE;
    @InjectView(R.id.s_operation_cost)
    TextView sOperationCost;
    @InjectView(R.id.s_operation_cost_e)
    EditText sOperationCostE;
    @InjectView(R.id.s_operation_cost_l)
    LinearLayout sOperationCostL;
    @InjectView(R.id.s_operation_cost_ll)
    LinearLayout sOperationCostLl;
    @InjectView(R.id.s_second_maintain)
    TextView sSecondMaintain;
    @InjectView(R.id.s_second_maintain_e)
    EditText sSecondMaintainE;
    @InjectView(R.id.s_else_cost)
    TextView sElseCost;
    /**
     * Only copied to and from the sElseCost label; the cost items themselves live in the dialogs
     * and in jsonArray.
     */
    @InjectView(R.id.s_else_cost_e)
    TextView sElseCostE;
    @InjectView(R.id.s_else_cost_l)
    LinearLayout sElseCostL;
    @InjectView(R.id.s_else_cost_ll)
    LinearLayout sElseCostLl;
    @InjectView(R.id.s_total)
    TextView sTotal;
    /**
     * Written by every cost watcher and by the other-costs dialog with ssc + sec + soc + ssm +
     * sElse. It is overwritten with the stored total when edit mode starts.
     */
    @InjectView(R.id.s_total_e)
    TextView sTotalE;
    @InjectView(R.id.s_w_long)
    TextView sWLong;
    @InjectView(R.id.s_w_long_e)
    EditText sWLongE;
    @InjectView(R.id.s_w_long_l)
    LinearLayout sWLongL;
    @InjectView(R.id.s_w_long_ll)
    LinearLayout sWLongLl;
    @InjectView(R.id.s_w_width)
    TextView sWWidth;
    @InjectView(R.id.s_w_width_e)
    EditText sWWidthE;
    @InjectView(R.id.s_w_height)
    TextView sWHeight;
    @InjectView(R.id.s_w_height_e)
    EditText sWHeightE;
    @InjectView(R.id.s_h_long)
    TextView sHLong;
    @InjectView(R.id.s_h_long_e)
    EditText sHLongE;
    @InjectView(R.id.s_h_long_l)
    LinearLayout sHLongL;
    @InjectView(R.id.s_h_long_ll)
    LinearLayout sHLongLl;
    @InjectView(R.id.s_h_width)
    TextView sHWidth;
    @InjectView(R.id.s_h_width_e)
    EditText sHWidthE;
    @InjectView(R.id.s_h_height)
    TextView sHHeight;
    @InjectView(R.id.s_h_height_e)
    EditText sHHeightE;
    @InjectView(R.id.s_business)
    TextView sBusiness;
    @InjectView(R.id.s_business_e)
    EditText sBusinessE;
    @InjectView(R.id.s_business_l)
    LinearLayout sBusinessL;
    @InjectView(R.id.s_business_ll)
    LinearLayout sBusinessLl;
    @InjectView(R.id.s_sdew)
    TextView sSdew;
    @InjectView(R.id.s_sdew_e)
    TextView sSdewE;
    @InjectView(R.id.s_third)
    TextView sThird;
    @InjectView(R.id.s_third_e)
    EditText sThirdE;
    @InjectView(R.id.s_third_l)
    LinearLayout sThirdL;
    @InjectView(R.id.s_third_ll)
    LinearLayout sThirdLl;
    @InjectView(R.id.s_damage)
    TextView sDamage;
    @InjectView(R.id.s_damage_e)
    TextView sDamageE;
    @InjectView(R.id.s_bus_start)
    TextView sBusStart;
    @InjectView(R.id.s_bus_start_e)
    TextView sBusStartE;
    @InjectView(R.id.s_bus_start_l)
    LinearLayout sBusStartL;
    @InjectView(R.id.s_bus_start_ll)
    LinearLayout sBusStartLl;
    @InjectView(R.id.s_bus_company)
    TextView sBusCompany;
    @InjectView(R.id.s_bus_company_e)
    TextView sBusCompanyE;
    @InjectView(R.id.s_bus_company_l)
    LinearLayout sBusCompanyL;
    @InjectView(R.id.s_bus_company_ll)
    LinearLayout sBusCompanyLl;
    @InjectView(R.id.s_bus_agency)
    TextView sBusAgency;
    @InjectView(R.id.s_bus_agency_e)
    EditText sBusAgencyE;
    @InjectView(R.id.s_service_remind)
    TextView sServiceRemind;
    @InjectView(R.id.s_service_remind_e)
    EditText sServiceRemindE;
    @InjectView(R.id.s_service_remind_l)
    LinearLayout sServiceRemindL;
    @InjectView(R.id.s_service_remind_ll)
    LinearLayout sServiceRemindLl;
    @InjectView(R.id.s_remind)
    TextView sRemind;
    @InjectView(R.id.s_remind_e)
    EditText sRemindE;
    @InjectView(R.id.s_remind_l)
    LinearLayout sRemindL;
    @InjectView(R.id.s_remind_ll)
    LinearLayout sRemindLl;
    @InjectView(R.id.s_bus_end)
    TextView sBusEnd;
    @InjectView(R.id.s_bus_end_e)
    TextView sBusEndE;
    /**
     * Its image and its click target change with the mode: view mode opens the image viewer, edit
     * mode the image editor.
     */
    @InjectView(R.id.s_img_upload)
    ImageView sImgUpload;
    @InjectView(R.id.s_img_commit)
    ImageView sImgCommit;
    /**
     * Visible only while in edit mode; the commit toggle shows and hides it.
     */
    @InjectView(R.id.delete)
    TextView delete;

    /**
     * True while the fragment is in view mode. The commit click reads it to pick a branch and then
     * inverts it; the image click reads it to choose between the viewer and the editor.
     */
    public boolean ischeck2 = true;

    private Context mContext;
    private PopupWindow color;
    private View colorView;
    private View back;
    private RecyclerView recycle;
    private ColorAdapter cAdapter;
    private TextView confirm;
    private TextView cancel;
    private EditText elseEv;
    private TextView elseTv;
    private TextView empty;
    /**
     * Selects which color input the shared color popup writes to: 0 for sColorE, 1 for sColor1E, 2
     * for sColor2E. The click handler sets it before calling showColor, and the popup's handlers
     * read it when they fire, so one popup serves all three inputs.
     */
    private int cy = 0;
    /**
     * Filled by ColorCallBack and passed by reference to ColorAdapter, so items added after the
     * adapter exists appear once notifyDataSetChanged runs. If the response arrives before the
     * popup is built, the adapter simply starts with the filled list.
     */
    private List<CarColorInfo.DataBean> colorList = new ArrayList<>();
    private RecyclerView com_rv;
    private TextView com_tv;
    private EditText com_ev;
    private TextView com_cancel;
    private TextView com_confirm;
    private View com_back;
    private PopupWindow insCom;
    private InsComAdapter insComAdapter;
    /**
     * Shared with InsComAdapter in the same way colorList is shared with ColorAdapter;
     * InsComCallBack appends to it.
     */
    private List<InsComInfo.DataBean> insComList = new ArrayList<>();
    private PopupWindow type;
    private View typeView;
    private View typeBack;
    private RecyclerView type_rv;
    private TextView type_tv;
    private EditText type_ev;
    private TextView type_cancel;
    private TextView type_confirm;
    private TextView type_empty;
    private CarTypeAdapter typeAdapter;
    /**
     * Shared with CarTypeAdapter; CarTypeCallBack appends to it, and showType's item click reads
     * names from it by position.
     */
    private List<CarTypeInfo.DataBean> typeList = new ArrayList<>();
    private PopupWindow pop;
    private TextView noneTv;
    private TextView normalTv;
    private TextView arrearsTv;
    private TextView violationTv;
    private TextView overdueTv;
    private ImageView noneImg;
    private ImageView normalImg;
    private ImageView arrearsImg;
    private ImageView violationImg;
    private ImageView overdueImg;
    /**
     * Parallel lists indexed 0 to 4 in the order none, normal, arrears, violation, overdue. Index
     * j in tvs and vs, the flag checkj and the number j stored in pos all refer to the same status
     * option.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();
    private ArrayList<View> vs = new ArrayList<>();
    /**
     * Labels of the selected status options in selection order; on confirm they are joined with
     * commas into sStateE.
     */
    private List<String> sss;
    /**
     * Comma-joined option indexes taken from pos, set only when the status popup is confirmed;
     * while it is null, initData sends data.getFootstate() instead.
     */
    private String s;
    /**
     * Indexes of the selected status options, kept in step with sss by every option click.
     */
    private List<Integer> pos;
    /**
     * Per-option selected flags for the status popup. They are seeded from the stored statuses
     * when the popup is first built and flipped by each option click.
     */
    private boolean check0;
    private boolean check1;
    private boolean check2;
    private boolean check3;
    private boolean check4;
    private PopupWindow sSd;
    /**
     * "1" or "0" from the showSdew popup, null until the user picks; while it is null, initData
     * falls back to data.getFvciUnClause().
     */
    private String sd;
    private PopupWindow damage;
    /**
     * "1" or "0" from the showDamage popup, null until chosen; while it is null, initData sends
     * data.getFvciCar().
     */
    private String d;
    /**
     * Both other-cost dialogs and the delete dialog are created on first use and reused on later
     * clicks.
     */
    private SElseCostDialog1 sElseDialog1;
    private SElseCostDialog2 sElseDialog2;
    private DoubleButtonDialog doubleDialog;
    /**
     * The stored record, read from GKApplication in onStart. deleteInfo, initData and the image
     * click read ids and fallback values from it, so it has to be set before any of them runs.
     */
    private CarInfo.DataBean data;
    /**
     * Status entries of the stored record. onStart turns them into the state label, and showState
     * uses them to preselect options.
     */
    private List<CarInfo.DataBean.FootstatemsgBean> footstatemsg;


    /**
     * Inflates fragment_query2 and binds the annotated fields to it; those fields stay usable
     * until onDestroyView resets them.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_query2, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for requests, toasts, popups and dialogs. The requests in onViewCreated read
        // SharedPreferences through it, which works because onAttach runs before the view is
        // created.
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The three list requests run asynchronously and only append to the shared lists, so a
        // picker opened before its response arrives shows an empty list until the callback
        // notifies its adapter.
        getColor();
        getType();
        getInsCom();


        // Each cost watcher updates one part and rewrites the total as the sum of all five parts.
        // Empty text counts as 0. Text that Integer.parseInt rejects, such as a value above
        // 2147483647, keeps the previous part and skips the total update, because the exception is
        // thrown first. Example: parts 100, 50, 0, 0 and sElse 30 give a total of 180.
        sServiceCostE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String s1 = s.toString();
                    if (s1.equals("")) {
                        ssc = 0;
                    } else {
                        ssc = Integer.parseInt(s1);
                    }
                    sTotalE.setText("" + (ssc + sec + soc + ssm + sElse));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // initData reads the read-only labels rather than these inputs. While editing, it
                // forwards the values last copied back plus any pending choices; typed costs reach
                // QueryActivity only after edit mode is left.
                initData();
            }
        });


        // Same pattern as the service-cost watcher, keeping sec in step with the entrust-cost
        // input.
        sEntrustCostE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    String s1 = editable.toString();
                    if (s1.equals("")) {
                        sec = 0;
                    } else {
                        sec = Integer.parseInt(s1);
                    }
                    sTotalE.setText("" + (ssc + sec + soc + ssm + sElse));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                initData();
            }
        });
        // Same pattern, keeping soc in step with the operation-cost input.
        sOperationCostE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    String s1 = editable.toString();
                    if (s1.equals("")) {
                        soc = 0;
                    } else {
                        soc = Integer.parseInt(s1);
                    }
                    sTotalE.setText("" + (ssc + sec + soc + ssm + sElse));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                initData();
            }
        });

        // Same pattern, keeping ssm in step with the second-maintenance input.
        sSecondMaintainE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String s1 = s.toString();
                    if (s1.equals("")) {
                        ssm = 0;
                    } else {
                        ssm = Integer.parseInt(s1);
                    }
                    sTotalE.setText("" + (ssc + sec + soc + ssm + sElse));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                initData();
            }
        });


    }

    /**
     * Requests the color list. msgid is the current local time as a 14-digit yyyyMMddHHmmss
     * string. The token parameter carries the MD5 of a fixed secret, that same time string and the
     * command name, joined with '|'. The stored login token travels separately as usertoken, and
     * the company id comes from the "comId" preference.
     */
    private void getColor() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(System.currentTimeMillis());
        String stu = MD5Utils.getMd5("YOUR_SIGN_SECRET" + "|" + time + "|" + "carColor");
        String token = SharedPreferencesUtil.get(mContext, "token");
        String companyId = SharedPreferencesUtil.get(mContext, "comId");
        OkHttpUtils
                .post()
                .url("https://vehicle-api.example/api/v100/request")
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
     * Requests the vehicle-type list with the same signing scheme as getColor, using the command
     * carType plus the extra parameter carType=1; CarTypeCallBack handles the reply.
     */
    private void getType() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(System.currentTimeMillis());
        String stu = MD5Utils.getMd5("YOUR_SIGN_SECRET" + "|" + time + "|" + "carType");
        String comId = SharedPreferencesUtil.get(mContext, "comId");
        String token = SharedPreferencesUtil.get(mContext, "token");
        OkHttpUtils
                .post()
                .url("https://vehicle-api.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", "carType")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", comId)
                .addParams("usertoken", token)
                .addParams("carType", "1")
                .build()
                .execute(new CarTypeCallBack());
    }


    /**
     * Requests the insurance-company list with the command carSafe under the same signing scheme
     * and passes the reply to InsComCallBack.
     */
    private void getInsCom() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(System.currentTimeMillis());
        String stu = MD5Utils.getMd5("YOUR_SIGN_SECRET" + "|" + time + "|" + "carSafe");
        String comId = SharedPreferencesUtil.get(mContext, "comId");
        String token = SharedPreferencesUtil.get(mContext, "token");
        OkHttpUtils
                .post()
                .url("https://vehicle-api.example/api/v100/request")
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
     * Registers with EventBus before anything else so the sticky String subscriber can receive,
     * then loads the stored record into the labels. onStart runs again whenever the host returns
     * to the foreground, for instance after DatePickActivity, CarNumberActivity or an image
     * activity closes. Each time, the read-only labels are rewritten from the stored record while
     * the edit inputs keep their text.
     */
    @Override
    public void onStart() {
        EventBus.getDefault().register(this);
        super.onStart();
        data = GKApplication.getInstance().getCarInfo().getData();

        footstatemsg = GKApplication.getInstance().getCarInfo().getData().getFootstatemsg();
        // fs collects each status message in order; joined with commas it becomes the state label,
        // so two entries A and B show as "A,B".
        ArrayList<String> fs = new ArrayList<>();
        for (int i = 0; i < footstatemsg.size(); i++) {
            fs.add(footstatemsg.get(i).getStatemsg());
        }

        String fotherFee = data.getFotherFee();
        // The stored other-fee text is treated as a JSON array and wrapped as {"data": ...} so
        // Gson can map it onto SElseCostInfo1's data list; for example [{"name":"x","price":"10"}]
        // becomes {"data":[{"name":"x","price":"10"}]}.
        String fElseCost = "{\"data\":" + fotherFee + "}";
        // An empty stored value clears the application's other-cost info, which makes the
        // s_else_cost click show a toast instead of opening SElseCostDialog1.
        if (!fotherFee.equals("")){
            SElseCostInfo1 info2 = GsonImpl.get().toObject(fElseCost, SElseCostInfo1.class);
            // Stored on GKApplication; the s_else_cost click checks this value before it opens
            // SElseCostDialog1.
            GKApplication.getInstance().setsElseCostInfo1(info2);
            // The stored costs count in the total until the other-costs dialog is confirmed.
            if (jsonArray == null && info2.getData() != null) {
                // Reset to zero on each start so repeated onStart calls do not add the stored
                // prices twice. Prices for which GKApplication.isNull is false are summed: "20"
                // and "15" give 35. A price Integer.parseInt rejects ends the loop, leaving the
                // sum of the prices before it.
                sElse = 0;
                try {
                    for (SElseCostInfo1.DataBean cost : info2.getData()) {
                        if (!GKApplication.isNull(cost.getPrice())) {
                            sElse = sElse + Integer.parseInt(cost.getPrice());
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            GKApplication.getInstance().setsElseCostInfo1(null);
        }


        // Labels are filled straight from the record's getters. initData later forwards their
        // text, so any label left unchanged sends the stored value back.
        sNumber.setText(data.getFcardNum());
        sType.setText(data.getFcarType());
        sDjh.setText(data.getFframeNum());
        sBrandType.setText(data.getFlabelModel());
        sState.setText(Joiner.on(",").join(fs));
        sColor.setText(data.getFcolor());
        sColor1.setText(data.getFcolor1());
        sColor2.setText(data.getFcolor2());
        sXszTime.setText(data.getFvehicleExpireDate());
        sYyzTime.setText(data.getFlicenseExpireDate());
        sGkTime.setText(data.getFattachedDate());
        sRegisterTime.setText(data.getFregDate());
        sChargeTime.setText(data.getFchargeDate());
        sChargeExpire.setText(data.getFchargeExplreDate());
        sServiceCost.setText(data.getFattachedFee());
        sEntrustCost.setText(data.getFentrustFee());
        sOperationCost.setText(data.getFtrialFee());
        sSecondMaintain.setText(data.getFtwoMaintain());
        sTotal.setText(data.getFfeeTotal());
        sWLong.setText(data.getFexteriorLong());
        sWWidth.setText(data.getFexteriorWide());
        sWHeight.setText(data.getFexteriorHigh());
        sHLong.setText(data.getFboxLong());
        sHWidth.setText(data.getFboxWide());
        sHHeight.setText(data.getFboxHigh());
        sBusiness.setText(data.getFvciFee());


        // Only the exact string "0" chooses the negative label; any other value, such as "1",
        // chooses the positive one. showSdew writes the same two codes to sd.
        if (data.getFvciUnClause().equals("0")) {
            sSdew.setText("无不计免赔险");
        } else {
            sSdew.setText("有不计免赔险");
        }

        sThird.setText(data.getFvciThree());

        // Same rule for the damage flag: "0" gives the negative label and anything else the
        // positive one, matching the codes showDamage writes to d.
        if (data.getFvciCar().equals("0")) {
            sDamage.setText("无车损险");
        } else {
            sDamage.setText("有车损险");
        }

        sBusStart.setText(data.getFvciDate());
        sBusEnd.setText(data.getFvciExplreDate());
        sBusCompany.setText(data.getFvciCompany());
        sBusAgency.setText(data.getFvciAgency());
        sServiceRemind.setText(data.getFsafeNote());
        sRemind.setText(data.getFattachednote());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null so they do not keep referring to the destroyed
        // layout.
        ButterKnife.reset(this);
    }

    /**
     * One handler for every clickable bound view; the view id picks the action. Each date input
     * starts DatePickActivity with its own request code, and onActivityResult routes the result by
     * that code: 1 sRegisterTimeE, 2 sGkTimeE, 3 sXszTimeE, 4 sYyzTimeE, 5 sChargeTimeE, 6
     * sBusStartE, 7 sBusEndE, 8 sNumberE, 9 sChargeExpireE.
     */
    @OnClick({R.id.s_else_cost, R.id.s_img_upload, R.id.s_number_e, R.id.s_type_e, R.id.s_state_e, R.id.s_color_e, R.id.s_color1_e, R.id.s_color2_e, R.id.s_xsz_time_e, R.id.s_yyz_time_e, R.id.s_gk_time_e, R.id.s_register_time_e, R.id.s_charge_time_e, R.id.s_charge_expire_e, R.id.s_else_cost_e, R.id.s_sdew_e, R.id.s_damage_e, R.id.s_bus_start_e, R.id.s_bus_end_e, R.id.s_bus_company_e, R.id.s_img_commit, R.id.delete})

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:

                // Deletion needs a plate in the label. When GKApplication.isNull reports it empty,
                // only a toast is shown and no request is sent.
                if (!GKApplication.isNull(sNumber.getText().toString())) {
                    showDeleteDialog();
                } else {
                    Toast.makeText(mContext, "没有车辆信息", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.s_number_e:
                Intent sn1 = new Intent(getContext(), CarNumberActivity.class);
                // Request code 8: onActivityResult puts the returned "number" extra into sNumberE
                // only, not into sNumber1E.
                startActivityForResult(sn1, 8);
                break;
            case R.id.s_type_e:
                showType();
                break;
            case R.id.s_state_e:
                showState();
                break;
            case R.id.s_color_e:
                // cy must be set before showColor, because the popup's item, clear and confirm
                // handlers use it to choose the target input.
                cy = 0;
                showColor();
                break;

            case R.id.s_color1_e:
                cy = 1;
                showColor();
                break;

            case R.id.s_color2_e:
                cy = 2;
                showColor();
                break;

            case R.id.s_xsz_time_e:
                Intent sxte = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(sxte, 3);
                break;

            case R.id.s_yyz_time_e:
                Intent syte = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(syte, 4);
                break;

            case R.id.s_gk_time_e:
                Intent sgte = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(sgte, 2);
                break;

            case R.id.s_register_time_e:
                Intent srte = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(srte, 1);
                break;

            case R.id.s_charge_time_e:
                Intent scte = new Intent(getContext(), DatePickActivity.class);
                // Code 5 also fills sChargeExpireE with a computed expiry date; see
                // onActivityResult.
                startActivityForResult(scte, 5);
                break;

            case R.id.s_charge_expire_e:
                Intent scee = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(scee, 9);
                break;
            case R.id.s_else_cost_e:
                showSElse2();
                break;
            case R.id.s_sdew_e:
                showSdew();
                break;
            case R.id.s_damage_e:
                showDamage();
                break;

            case R.id.s_bus_start_e:
                Intent sbse = new Intent(getContext(), DatePickActivity.class);
                // Code 6 also fills sBusEndE with a computed end date, which code 7 can later
                // override.
                startActivityForResult(sbse, 6);
                break;

            case R.id.s_bus_end_e:
                Intent sbee = new Intent(getContext(), DatePickActivity.class);
                startActivityForResult(sbee, 7);
                break;

            case R.id.s_bus_company_e:
                showInsCom();
                break;
            case R.id.s_img_commit:
                // The "edit" sticky event is posted on every toggle, in both directions; this
                // fragment's own onChange receives it too and ignores it.
                EventBus.getDefault().postSticky("edit");
                checked = true;
                // Entering edit mode: swap every L/Ll pair, switch the two button images, show
                // delete, then copy each label into its input.
                if (ischeck2) {
                    isChecked2 = true;
                    sImgCommit.setImageResource(R.mipmap.commit);
                    sImgUpload.setImageResource(R.mipmap.amend_img);
                    delete.setVisibility(View.VISIBLE);
                    sCarNumLl.setVisibility(View.GONE);
                    sCarNumL.setVisibility(View.VISIBLE);
                    sDjhLl.setVisibility(View.GONE);
                    sDjhL.setVisibility(View.VISIBLE);
                    sBrandTypeLl.setVisibility(View.GONE);
                    sBrandTypeL.setVisibility(View.VISIBLE);
                    sStateLl.setVisibility(View.GONE);
                    sStateL.setVisibility(View.VISIBLE);
                    sColorLl.setVisibility(View.GONE);
                    sColorL.setVisibility(View.VISIBLE);
                    sXszTimeLl.setVisibility(View.GONE);
                    sXszTimeL.setVisibility(View.VISIBLE);
                    sGkTimeLl.setVisibility(View.GONE);
                    sGkTimeL.setVisibility(View.VISIBLE);
                    sChargeTimeLl.setVisibility(View.GONE);
                    sChargeTimeL.setVisibility(View.VISIBLE);
                    sServiceCostLl.setVisibility(View.GONE);
                    sServiceCostL.setVisibility(View.VISIBLE);
                    sOperationCostLl.setVisibility(View.GONE);
                    sOperationCostL.setVisibility(View.VISIBLE);
                    sElseCostLl.setVisibility(View.GONE);
                    sElseCostL.setVisibility(View.VISIBLE);
                    sWLongLl.setVisibility(View.GONE);
                    sWLongL.setVisibility(View.VISIBLE);
                    sHLongLl.setVisibility(View.GONE);
                    sHLongL.setVisibility(View.VISIBLE);
                    sBusinessLl.setVisibility(View.GONE);
                    sBusinessL.setVisibility(View.VISIBLE);
                    sThirdLl.setVisibility(View.GONE);
                    sThirdL.setVisibility(View.VISIBLE);
                    sBusStartLl.setVisibility(View.GONE);
                    sBusStartL.setVisibility(View.VISIBLE);
                    sBusCompanyLl.setVisibility(View.GONE);
                    sBusCompanyL.setVisibility(View.VISIBLE);
                    sServiceRemindLl.setVisibility(View.GONE);
                    sServiceRemindL.setVisibility(View.VISIBLE);
                    sRemindLl.setVisibility(View.GONE);
                    sRemindL.setVisibility(View.VISIBLE);

                    // The plate is split after its second character, so "XY12345" becomes "XY" in
                    // sNumberE and "12345" in sNumber1E. A label that isNull treats as empty
                    // clears both inputs.
                    if (!GKApplication.isNull(sNumber.getText().toString())) {
                        String s = sNumber.getText().toString();
                        String s1 = s.substring(0, 2);
                        String s2 = s.substring(2, s.length());
                        sNumberE.setText(s1);
                        sNumber1E.setText(s2);
                    } else {
                        sNumberE.setText("");
                        sNumber1E.setText("");
                    }

                    sTypeE.setText(sType.getText().toString());
                    sDjhE.setText(sDjh.getText().toString());
                    sBrandTypeE.setText(sBrandType.getText().toString());
                    sStateE.setText(sState.getText().toString());
                    sColorE.setText(sColor.getText().toString());
                    sColor1E.setText(sColor1.getText().toString());
                    sColor2E.setText(sColor2.getText().toString());

                    sXszTimeE.setText(sXszTime.getText().toString());
                    sYyzTimeE.setText(sYyzTime.getText().toString());
                    sGkTimeE.setText(sGkTime.getText().toString());
                    sRegisterTimeE.setText(sRegisterTime.getText().toString());
                    sChargeTimeE.setText(sChargeTime.getText().toString());
                    sChargeExpireE.setText(sChargeExpire.getText().toString());
                    // Setting the cost inputs fires their watchers. The watchers reload ssc, sec,
                    // soc and ssm from the stored costs, recompute sTotalE and call initData.
                    sServiceCostE.setText(sServiceCost.getText().toString());
                    sEntrustCostE.setText(sEntrustCost.getText().toString());
                    sOperationCostE.setText(sOperationCost.getText().toString());
                    sSecondMaintainE.setText(sSecondMaintain.getText().toString());
                    sElseCostE.setText(sElseCost.getText().toString());
                    // This runs after the four cost inputs are set, so the stored total replaces
                    // the sum the watchers just wrote; the computed sum returns on the next cost
                    // edit.
                    sTotalE.setText(sTotal.getText().toString());
                    sWLongE.setText(sWLong.getText().toString());
                    sWWidthE.setText(sWWidth.getText().toString());
                    sWHeightE.setText(sWHeight.getText().toString());
                    sHLongE.setText(sHLong.getText().toString());
                    sHWidthE.setText(sHWidth.getText().toString());
                    sHHeightE.setText(sHHeight.getText().toString());
                    sBusinessE.setText(sBusiness.getText().toString());
                    sSdewE.setText(sSdew.getText().toString());
                    sThirdE.setText(sThird.getText().toString());
                    sDamageE.setText(sDamage.getText().toString());
                    sBusStartE.setText(sBusStart.getText().toString());
                    sBusEndE.setText(sBusEnd.getText().toString());
                    sBusCompanyE.setText(sBusCompany.getText().toString());
                    sBusAgencyE.setText(sBusAgency.getText().toString());
                    sServiceRemindE.setText(sServiceRemind.getText().toString());
                    sRemindE.setText(sRemind.getText().toString());

                } else {
                    // Leaving edit mode: restore the view-mode layouts and images, hide delete,
                    // copy each trimmed input back into its label, then forward everything with
                    // initData.
                    isChecked2 = false;
                    sImgCommit.setImageResource(R.mipmap.edit_img);
                    sImgUpload.setImageResource(R.mipmap.examine_img);
                    delete.setVisibility(View.GONE);
                    sCarNumLl.setVisibility(View.VISIBLE);
                    sCarNumL.setVisibility(View.GONE);
                    sDjhLl.setVisibility(View.VISIBLE);
                    sDjhL.setVisibility(View.GONE);
                    sBrandTypeLl.setVisibility(View.VISIBLE);
                    sBrandTypeL.setVisibility(View.GONE);
                    sStateLl.setVisibility(View.VISIBLE);
                    sStateL.setVisibility(View.GONE);
                    sColorLl.setVisibility(View.VISIBLE);
                    sColorL.setVisibility(View.GONE);
                    sXszTimeLl.setVisibility(View.VISIBLE);
                    sXszTimeL.setVisibility(View.GONE);
                    sGkTimeLl.setVisibility(View.VISIBLE);
                    sGkTimeL.setVisibility(View.GONE);
                    sChargeTimeLl.setVisibility(View.VISIBLE);
                    sChargeTimeL.setVisibility(View.GONE);
                    sServiceCostLl.setVisibility(View.VISIBLE);
                    sServiceCostL.setVisibility(View.GONE);
                    sOperationCostLl.setVisibility(View.VISIBLE);
                    sOperationCostL.setVisibility(View.GONE);
                    sElseCostLl.setVisibility(View.VISIBLE);
                    sElseCostL.setVisibility(View.GONE);
                    sWLongLl.setVisibility(View.VISIBLE);
                    sWLongL.setVisibility(View.GONE);
                    sHLongLl.setVisibility(View.VISIBLE);
                    sHLongL.setVisibility(View.GONE);
                    sBusinessLl.setVisibility(View.VISIBLE);
                    sBusinessL.setVisibility(View.GONE);
                    sThirdLl.setVisibility(View.VISIBLE);
                    sThirdL.setVisibility(View.GONE);
                    sBusStartLl.setVisibility(View.VISIBLE);
                    sBusStartL.setVisibility(View.GONE);
                    sBusCompanyLl.setVisibility(View.VISIBLE);
                    sBusCompanyL.setVisibility(View.GONE);
                    sServiceRemindLl.setVisibility(View.VISIBLE);
                    sServiceRemindL.setVisibility(View.GONE);
                    sRemindLl.setVisibility(View.VISIBLE);
                    sRemindL.setVisibility(View.GONE);

                    // The label is rebuilt as the prefix plus the trimmed rest, so "XY" and "
                    // 12345 " give "XY12345". If isNull reports the joined text as empty, the
                    // label is cleared.
                    if (!GKApplication.isNull(sNumberE.getText().toString() + sNumber1E.getText().toString())) {
                        sNumber.setText(sNumberE.getText().toString() + sNumber1E.getText().toString().trim());
                    } else {
                        sNumber.setText("");
                    }

                    sType.setText(sTypeE.getText().toString().trim());
                    sDjh.setText(sDjhE.getText().toString().trim());
                    sBrandType.setText(sBrandTypeE.getText().toString().trim());
                    sState.setText(sStateE.getText().toString().trim());
                    sColor.setText(sColorE.getText().toString().trim());
                    sColor1.setText(sColor1E.getText().toString().trim());
                    sColor2.setText(sColor2E.getText().toString().trim());
                    sXszTime.setText(sXszTimeE.getText().toString().trim());
                    sYyzTime.setText(sYyzTimeE.getText().toString().trim());
                    sGkTime.setText(sGkTimeE.getText().toString().trim());
                    sRegisterTime.setText(sRegisterTimeE.getText().toString().trim());
                    sChargeTime.setText(sChargeTimeE.getText().toString().trim());
                    sChargeExpire.setText(sChargeExpireE.getText().toString().trim());
                    sServiceCost.setText(sServiceCostE.getText().toString().trim());
                    sEntrustCost.setText(sEntrustCostE.getText().toString().trim());
                    sOperationCost.setText(sOperationCostE.getText().toString().trim());
                    sSecondMaintain.setText(sSecondMaintainE.getText().toString().trim());
                    sElseCost.setText(sElseCostE.getText().toString().trim());
                    sTotal.setText(sTotalE.getText().toString().trim());
                    sWLong.setText(sWLongE.getText().toString().trim());
                    sWWidth.setText(sWWidthE.getText().toString().trim());
                    sWHeight.setText(sWHeightE.getText().toString().trim());
                    sHLong.setText(sHLongE.getText().toString().trim());
                    sHWidth.setText(sHWidthE.getText().toString().trim());
                    sHHeight.setText(sHHeightE.getText().toString().trim());
                    sBusiness.setText(sBusinessE.getText().toString().trim());
                    sSdew.setText(sSdewE.getText().toString().trim());
                    sThird.setText(sThirdE.getText().toString().trim());
                    sDamage.setText(sDamageE.getText().toString().trim());
                    sBusStart.setText(sBusStartE.getText().toString().trim());
                    sBusEnd.setText(sBusEndE.getText().toString().trim());
                    sBusCompany.setText(sBusCompanyE.getText().toString().trim());
                    sBusAgency.setText(sBusAgencyE.getText().toString().trim());
                    sServiceRemind.setText(sServiceRemindE.getText().toString().trim());
                    sRemind.setText(sRemindE.getText().toString().trim());

                    // Called only after every label has been updated, because initData reads the
                    // labels rather than the inputs.
                    initData();
                }
                // Flipped after either branch, so the next click takes the other branch.
                ischeck2 = !ischeck2;
                break;
            case R.id.s_img_upload:
                // In view mode, the viewer opens only when the record has at least one entry in
                // getFmore(); an empty list shows a toast instead. In edit mode, the editor always
                // opens.
                if (ischeck2) {
                    if (data.getFmore().size()==0){
                        Toast.makeText(getContext(), "暂无图片", Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent = new Intent(getContext(), ExamineImgActivity2.class);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(getContext(), EditImageActivity2.class));
                }
                break;
            case R.id.s_else_cost:
                // The read-only list dialog opens only when other-cost info with a data list is
                // stored. onStart sets or clears that info from the record's other-fee value.
                if (GKApplication.getInstance().getsElseCostInfo1()==null || GKApplication.getInstance().getsElseCostInfo1().getData()==null){
                    Toast.makeText(mContext, "暂无其他费用", Toast.LENGTH_SHORT).show();
                }else {
                    showSElse1();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Built on first use and reused. Only the right button leads to deleteInfo, and both buttons
     * close the dialog before doing anything else.
     */
    private void showDeleteDialog() {
        if (doubleDialog == null) {
            doubleDialog = new DoubleButtonDialog(mContext);
            doubleDialog.setText("您确认要删除此条车辆信息吗?");
            doubleDialog.setRightButtonText("删除");
            doubleDialog.setButtonListener(new DoubleButtonDialog.OnButtonListener() {
                @Override
                public void onLeftButtonClick(DoubleButtonDialog doubleButtonDialog) {
                    doubleDialog.cancel();
                }

                @Override
                public void onRightButtonClick(DoubleButtonDialog doubleButtonDialog) {
                    doubleDialog.cancel();
                    deleteInfo();
                }
            });
        }
        doubleDialog.show();
    }


    /**
     * Editable other-costs dialog, built once and reused. On confirm the returned items become
     * jsonArray, which initData sends in place of the stored other-fee value. Once jsonArray is
     * set, onStart also stops recomputing sElse from the stored record.
     */
    private void showSElse2() {
        if (sElseDialog2 == null) {
            sElseDialog2 = new SElseCostDialog2(mContext);
            sElseDialog2.setButtonListener(new SElseCostDialog2.OnButtonListener() {
                @Override
                public void onLeftButtonClick(SElseCostDialog2 sElseCostDialog2) {
                    sElseDialog2.cancel();
                }

                @Override
                public void onRightButtonClick(SElseCostDialog2 sElseCostDialog2, List<SElseCostInfo1.DataBean> list) {
                    // A fresh array on each confirm, so the last confirmed list replaces earlier
                    // ones instead of adding to them.
                    jsonArray = new JSONArray();

                    for (int i = 0; i < list.size(); i++) {
                        try {
                            JSONObject job = new JSONObject();
                            job.put("name", list.get(i).getName());
                            job.put("price", list.get(i).getPrice());
                            jsonArray.put(job);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // The sum restarts at zero. Prices flagged by GKApplication.isNull and empty
                    // strings add nothing. Example: prices "10", "" and "25" give sElse 35, and
                    // with ssc 100 and the other parts 0 the total shows 135.
                    sElse = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (!GKApplication.isNull(list.get(i).getPrice())) {
                            if (list.get(i).getPrice().toString().equals("")){
                                sElse = sElse + 0;
                            }else {
                                sElse = sElse + Integer.parseInt(list.get(i).getPrice().toString());
                            }
                        }else {
                            sElse = sElse + 0;
                        }
                    }
                    // The total is refreshed here because no text watcher tracks sElse; initData
                    // then forwards the new jsonArray.
                    sTotalE.setText(""+(ssc + sec + soc + ssm + sElse));
                    initData();
                    sElseDialog2.cancel();
                }
            });
        }
        sElseDialog2.show();
    }

    /**
     * Read-only other-costs dialog for view mode; both buttons just close it, so nothing in this
     * fragment changes.
     */
    private void showSElse1() {
        if (sElseDialog1 == null) {
            sElseDialog1 = new SElseCostDialog1(mContext);
            sElseDialog1.setButtonListener(new SElseCostDialog1.OnButtonListener() {
                @Override
                public void onLeftButtonClick(SElseCostDialog1 sElseCostDialog1) {
                    sElseDialog1.cancel();
                }

                @Override
                public void onRightButtonClick(SElseCostDialog1 sElseCostDialog1) {
                    sElseDialog1.cancel();
                }
            });
        }
        sElseDialog1.show();
    }

    /**
     * Sends the delete command for the current record, identified by its ownerid and footid with
     * headid fixed at "0". It is signed the same way as the list requests, and DeleteCallBack
     * handles the reply.
     */
    private void deleteInfo() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(System.currentTimeMillis());
        String stu = MD5Utils.getMd5("YOUR_SIGN_SECRET" + "|" + time + "|" + "cardel");
        String token = SharedPreferencesUtil.get(getContext(), "token");
        String companyId = SharedPreferencesUtil.get(getContext(), "comId");
        OkHttpUtils
                .post()
                .url("https://vehicle-api.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", "cardel")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", companyId)
                .addParams("usertoken", token)
                .addParams("ownerid", data.getOwnerid())
                .addParams("headid", "0")
                .addParams("footid", data.getFootid())
                .build()
                .execute(new DeleteCallBack());
    }

    @Override
    public void onStop() {
        // Pairs with the register in onStart, so nothing is delivered while the fragment is
        // stopped; the latest sticky String is delivered again on the next register.
        EventBus.getDefault().unregister(this);
        super.onStop();

    }

    @Subscribe(priority = 100, sticky = true, threadMode = ThreadMode.MAIN)
    public void onChange(String t) {

    }

    /**
     * Insurance-company picker, built on the first call and reused. It uses the pop_color layout
     * with a vertical list and a field for another name. Picking an item, clearing or confirming
     * the typed text each dismisses the popup and writes sBusCompanyE.
     */
    private void showInsCom() {
        if (insCom == null) {
            insCom = new PopupWindow(mContext);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            insCom.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            // Height is computed in integer steps, dividing first: a 1000 px display gives 1000 /
            // 6 = 166, times 5 = 830 px rather than 833.
            insCom.setHeight(display.getHeight() / 6 * 5);
            insCom.setBackgroundDrawable(new BitmapDrawable());
            // Dims the host window while the popup is open; the dismiss listener restores alpha 1.
            backgroundAlpha(0.4f);
            insCom.setFocusable(true);
            com_view = LayoutInflater.from(mContext).inflate(R.layout.pop_color, null);
            com_back = com_view.findViewById(R.id.back);
            com_rv = (RecyclerView) com_view.findViewById(R.id.flexible_rv);
            com_tv = (TextView) com_view.findViewById(R.id.else_tv);
            com_ev = (EditText) com_view.findViewById(R.id.else_ev);
            com_cancel = (TextView) com_view.findViewById(R.id.cancel);
            com_confirm = (TextView) com_view.findViewById(R.id.confirm);
            com_empty = (TextView) com_view.findViewById(R.id.empty);
            com_tv.setText("其他保险公司:");
            com_ev.setHint("请输入其他保险公司");

            // The list gets the popup height minus 80 dp converted by EscUtils.dip2px; a 1920 px
            // display gives a 1600 px popup and a list that is 80 dp shorter.
            com_rv.getLayoutParams().height = display.getHeight() / 6 * 5 - EscUtils.dip2px(mContext, 80);

            // The adapter shares insComList, so results that arrive later in InsComCallBack show
            // after notifyDataSetChanged.
            insComAdapter = new InsComAdapter(getActivity(), insComList);
            com_rv.setAdapter(insComAdapter);
            com_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            insComAdapter.setItemClickListener(new InsComAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    insCom.dismiss();
                    sBusCompanyE.setText(insComList.get(position).getName());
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
                    sBusCompanyE.setText("");
                }
            });
            com_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    insCom.dismiss();
                    sBusCompanyE.setText(com_ev.getText().toString().trim());
                }
            });
            // Only the listener set on the first showing also resets the input's text color to
            // black.
            insCom.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                    sBusCompanyE.setTextColor(getResources().getColor(R.color.black));
                }
            });
            insCom.setContentView(com_view);
            insCom.showAsDropDown(sBusCompanyE);
        } else {
            // Later openings replace the dismiss listener with one that only restores the window
            // alpha, so the text-color reset happens only after the first showing.
            backgroundAlpha(0.4f);
            insCom.showAsDropDown(sBusCompanyE);
            insCom.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });

        }
    }

    /**
     * Vehicle-type picker with the same structure and sizing as showInsCom. It writes sTypeE from
     * a typeList item, from the empty action, or from the typed text.
     */
    private void showType() {

        if (type == null) {
            type = new PopupWindow(mContext);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            type.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            type.setHeight(display.getHeight() / 6 * 5);
            type.setBackgroundDrawable(new BitmapDrawable());
            backgroundAlpha(0.4f);
            type.setFocusable(true);
            typeView = LayoutInflater.from(mContext).inflate(R.layout.pop_color, null);
            typeBack = typeView.findViewById(R.id.back);
            type_rv = (RecyclerView) typeView.findViewById(R.id.flexible_rv);
            type_tv = (TextView) typeView.findViewById(R.id.else_tv);
            type_ev = (EditText) typeView.findViewById(R.id.else_ev);
            type_cancel = (TextView) typeView.findViewById(R.id.cancel);
            type_confirm = (TextView) typeView.findViewById(R.id.confirm);
            type_empty = (TextView) typeView.findViewById(R.id.empty);
            type_tv.setText("其他类型:");
            type_ev.setHint("请输入其他类型");

            // Same sizing rule as the insurance picker: five sixths of the display height, with
            // the list 80 dp shorter than the popup.
            type_rv.getLayoutParams().height = display.getHeight() / 6 * 5 - EscUtils.dip2px(mContext, 80);

            typeAdapter = new CarTypeAdapter(getActivity(), typeList);
            type_rv.setAdapter(typeAdapter);
            type_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            typeAdapter.setItemClickListener(new CarTypeAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    type.dismiss();
                    sTypeE.setText(typeList.get(position).getName());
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
                    sTypeE.setText("");
                }
            });
            type_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type.dismiss();
                    sTypeE.setText(type_ev.getText().toString().trim());
                }
            });
            type.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                    sTypeE.setTextColor(getResources().getColor(R.color.black));
                }
            });
            type.setContentView(typeView);
            type.showAsDropDown(sTypeE);
        } else {
            backgroundAlpha(0.4f);
            type.showAsDropDown(sTypeE);
            type.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });

        }
    }

    /**
     * Color picker, built on the first call and reused for all three color inputs. The popup is
     * one third of the display height and lays colors out in a five-column grid. Every action
     * routes through cy, so the target is whichever color input was clicked last.
     */
    private void showColor() {


        if (color == null) {
            color = new PopupWindow(mContext);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            color.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            // Integer division again: a 1920 px display gives a 640 px popup.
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

            recycle.getLayoutParams().height = display.getHeight() / 3 - EscUtils.dip2px(mContext, 80);

            elseTv.setText("其他颜色:");
            elseEv.setHint("请输入颜色");

            cAdapter = new ColorAdapter(getActivity(), colorList);
            recycle.setAdapter(cAdapter);
            // Five columns per row, so 12 colors fill two full rows and two cells of a third.
            recycle.setLayoutManager(new GridLayoutManager(mContext, 5));
            cAdapter.setItemClickListener(new ColorAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A cy other than 0, 1 or 2 writes nothing, but the popup still closes.
                    if (cy == 0) {
                        sColorE.setText(colorList.get(position).getName());
                    } else if (cy == 1) {
                        sColor1E.setText(colorList.get(position).getName());
                    } else if (cy == 2) {
                        sColor2E.setText(colorList.get(position).getName());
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
                    if (cy == 0) {
                        sColorE.setText("");
                    } else if (cy == 1) {
                        sColor1E.setText("");
                    } else if (cy == 2) {
                        sColor2E.setText("");
                    }
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    color.dismiss();
                    if (cy == 0) {
                        sColorE.setText(elseEv.getText().toString().trim());
                    } else if (cy == 1) {
                        sColor1E.setText(elseEv.getText().toString().trim());
                    } else if (cy == 2) {
                        sColor2E.setText(elseEv.getText().toString().trim());
                    }
                }
            });
            color.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                    if (cy == 0) {
                        sColorE.setTextColor(getResources().getColor(R.color.txt_black));
                    } else if (cy == 1) {
                        sColor1E.setTextColor(getResources().getColor(R.color.txt_black));
                    } else if (cy == 2) {
                        sColor2E.setTextColor(getResources().getColor(R.color.txt_black));
                    }
                }
            });
            color.setContentView(colorView);
            // Anchors the popup under the input being edited, so it opens below the field it will
            // fill.
            if (cy == 0) {
                color.showAsDropDown(sColorE);
            } else if (cy == 1) {
                color.showAsDropDown(sColor1E);
            } else if (cy == 2) {
                color.showAsDropDown(sColor2E);
            }
        } else {
            backgroundAlpha(0.4f);
            if (cy == 0) {
                color.showAsDropDown(sColorE);
            } else if (cy == 1) {
                color.showAsDropDown(sColor1E);
            } else if (cy == 2) {
                color.showAsDropDown(sColor2E);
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
     * Yes/no picker built from pop_sdew on first use. Yes writes the positive label and sd "1", no
     * writes the negative label and sd "0", and the cancel view only closes. The codes match those
     * onStart reads from getFvciUnClause().
     */
    private void showSdew() {
        if (sSd == null) {
            sSd = new PopupWindow(getContext());
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            sSd.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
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
                    sSdewE.setText("有不计免赔险");
                    sd = "1";
                    sSd.dismiss();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sSdewE.setText("无不计免赔险");
                    sd = "0";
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
                    sSdewE.setTextColor(getResources().getColor(R.color.txt_black));
                }
            });
            sSd.setContentView(sdw);
            sSd.showAsDropDown(sSdewE);
        } else {
            backgroundAlpha(0.4f);
            sSd.showAsDropDown(sSdewE);
            sSd.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });

        }
    }


    /**
     * Same yes/no structure as showSdew, built from pop_damage. It writes sDamageE and d ("1" or
     * "0"), matching the codes onStart reads from getFvciCar().
     */
    private void showDamage() {
        if (damage == null) {
            damage = new PopupWindow(getContext());
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            damage.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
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
                    sDamageE.setText("有车损险");
                    d = "1";
                    damage.dismiss();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sDamageE.setText("无车损险");
                    d = "0";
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
                    sDamageE.setTextColor(getResources().getColor(R.color.txt_black));
                }
            });
            damage.setContentView(dmg);
            damage.showAsDropDown(sDamageE);
        } else {
            backgroundAlpha(0.4f);
            damage.showAsDropDown(sDamageE);
            damage.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });

        }


    }

    /**
     * Multi-select status picker, built on the first call only. Option TextViews and check images
     * go into tvs and vs. Any stored status whose text equals an option's text is preselected: it
     * is recorded in sss and pos and marked in check0 to check4. Later calls reopen the same
     * popup, so selections carry over between openings.
     */
    private void showState() {
        if (pop == null) {
            pop = new PopupWindow(getContext());
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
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
            noneTv = (TextView) v_pop.findViewById(R.id.none_tv);
            normalTv = (TextView) v_pop.findViewById(R.id.normal_tv);
            arrearsTv = (TextView) v_pop.findViewById(R.id.arrears_tv);
            violationTv = (TextView) v_pop.findViewById(R.id.violation_tv);
            overdueTv = (TextView) v_pop.findViewById(R.id.overdue_tv);
            noneImg = (ImageView) v_pop.findViewById(R.id.none_img);
            normalImg = (ImageView) v_pop.findViewById(R.id.normal_img);
            arrearsImg = (ImageView) v_pop.findViewById(R.id.arrears_img);
            violationImg = (ImageView) v_pop.findViewById(R.id.violation_img);
            overdueImg = (ImageView) v_pop.findViewById(R.id.overdue_img);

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
            check0 = false;
            check1 = false;
            check2 = false;
            check3 = false;
            check4 = false;

            // Matching compares each stored statemsg with the option's displayed text. A stored
            // status whose text no option shows is not preselected, so it is absent from sStateE
            // after a confirm.
            for (int i = 0; i < footstatemsg.size(); i++) {
                for (int j = 0; j < tvs.size(); j++) {
                    if (footstatemsg.get(i).getStatemsg().equals(tvs.get(j).getText().toString())) {
                        tvs.get(j).setTextColor(getResources().getColor(R.color.style));
                        vs.get(j).setVisibility(View.VISIBLE);
                        sss.add(tvs.get(j).getText().toString());
                        pos.add(j);
                        if (j==0){
                            check0 = true;
                        }
                        if (j==1){
                            check1 = true;
                        }
                        if (j==2){
                            check2 = true;
                        }
                        if (j==3){
                            check3 = true;
                        }
                        if (j==4){
                            check4 = true;
                        }
                    }
                }
            }

            // Each option click toggles its flag. When the option was off, it is highlighted and
            // its label and index are appended; when it was on, the plain color returns, the mark
            // is hidden and its entries are removed from sss and pos.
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
                        for (int i = 0; i < sss.size(); i++) {
                            if (sss.get(i).equals("未年审")) {
                                sss.remove(i);
                            }
                        }
                        for (int i = 0; i < pos.size(); i++) {
                            if (pos.get(i)==0) {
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
                    if (!check1) {
                        normalTv.setTextColor(getResources().getColor(R.color.style));
                        normalImg.setVisibility(View.VISIBLE);
                        sss.add("正常挂靠");
                        pos.add(1);
                    } else {
                        normalTv.setTextColor(getResources().getColor(R.color.black));
                        normalImg.setVisibility(View.GONE);
                        for (int i = 0; i < sss.size(); i++) {
                            if (sss.get(i).equals("正常挂靠")) {
                                sss.remove(i);
                            }
                        }
                        for (int i = 0; i < pos.size(); i++) {
                            if (pos.get(i)==1) {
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
                    if (!check2) {
                        arrearsTv.setTextColor(getResources().getColor(R.color.style));
                        arrearsImg.setVisibility(View.VISIBLE);
                        sss.add("欠费");
                        pos.add(2);
                    } else {
                        arrearsTv.setTextColor(getResources().getColor(R.color.black));
                        arrearsImg.setVisibility(View.GONE);
                        for (int i = 0; i < sss.size(); i++) {
                            if (sss.get(i).equals("欠费")) {
                                sss.remove(i);
                            }
                        }
                        for (int i = 0; i < pos.size(); i++) {
                            if (pos.get(i)==2) {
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
                    if (!check3) {
                        violationTv.setTextColor(getResources().getColor(R.color.style));
                        violationImg.setVisibility(View.VISIBLE);
                        sss.add("违章未处理");
                        pos.add(3);
                    } else {
                        violationTv.setTextColor(getResources().getColor(R.color.black));
                        violationImg.setVisibility(View.GONE);
                        for (int i = 0; i < sss.size(); i++) {
                            if (sss.get(i).equals("违章未处理")) {
                                sss.remove(i);
                            }
                        }
                        for (int i = 0; i < pos.size(); i++) {
                            if (pos.get(i)==3) {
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
                    if (!check4) {
                        overdueTv.setTextColor(getResources().getColor(R.color.style));
                        overdueImg.setVisibility(View.VISIBLE);
                        sss.add("逾期");
                        pos.add(4);
                    } else {
                        overdueTv.setTextColor(getResources().getColor(R.color.black));
                        overdueImg.setVisibility(View.GONE);
                        for (int i = 0; i < sss.size(); i++) {
                            if (sss.get(i).equals("逾期")) {
                                sss.remove(i);
                            }
                        }
                        for (int i = 0; i < pos.size(); i++) {
                            if (pos.get(i)==4) {
                                pos.remove(i);
                            }
                        }
                    }
                    check4 = !check4;
                }
            });

            // Confirm writes the labels to sStateE and the indexes to s, both in selection order:
            // choosing option 3 and then option 1 gives s = "3,1". Confirming with nothing
            // selected gives an empty string, which initData then sends instead of the stored
            // state.
            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sStateE.setText(Joiner.on(",").join(sss));
                    s = Joiner.on(",").join(pos);
                    pop.dismiss();
                }
            });
            // Cancel only closes the popup; toggles made before it stay in sss, pos and the check
            // flags for the next opening.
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
                    sStateE.setTextColor(getResources().getColor(R.color.txt_black));
                }
            });
            pop.setContentView(v_pop);
            pop.showAsDropDown(sStateE);
        } else {
            backgroundAlpha(0.4f);
            pop.showAsDropDown(sStateE);
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
    }


    //设置背景透明度
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the host activity's whole window, not just the fragment's views:
        // 0.4 while a popup is open and 1 after dismissal. getActivity() is used directly, so this
        // only works while the fragment is attached.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * Collects the current label texts and passes them to the static QueryActivity.initData2 as 36
     * arguments in a fixed order. Four arguments come from pending choices instead of labels when
     * those are set: the status index list s, the other-cost array jsonArray, and the codes sd and
     * d. While each is null, the stored record's value is sent.
     */
    private void initData() {

        String s_number = sNumber.getText().toString().trim();
        String s_type = sType.getText().toString().trim();
        String s_djh = sDjh.getText().toString().trim();
        String s_brand_type = sBrandType.getText().toString().trim();
        sState.getText().toString().trim();
        String s_color = sColor.getText().toString().trim();
        String s_color1 = sColor1.getText().toString().trim();
        String s_color2 = sColor2.getText().toString().trim();
        String s_xsz_time = sXszTime.getText().toString().trim();
        String s_yyz_time = sYyzTime.getText().toString().trim();
        String s_gk_time = sGkTime.getText().toString().trim();
        String s_reg_time = sRegisterTime.getText().toString().trim();
        String s_char_time = sChargeTime.getText().toString().trim();
        String s_char_exp = sChargeExpire.getText().toString().trim();
        String s_service_cost = sServiceCost.getText().toString().trim();
        String s_ent_cost = sEntrustCost.getText().toString().trim();
        String s_oper_cost = sOperationCost.getText().toString().trim();
        String s_second_maintain = sSecondMaintain.getText().toString();
        // jsonArray is sent in its string form, e.g. [{"name":"fee","price":"10"}]; until the edit
        // dialog has been confirmed, the stored other-fee text is sent unchanged.
        String s_else_cost = jsonArray==null?data.getFotherFee():jsonArray+"";
        String s_totle = sTotal.getText().toString();
        String s_w_long = sWLong.getText().toString().trim();
        String s_w_width = sWWidth.getText().toString().trim();
        String s_w_height = sWHeight.getText().toString().trim();
        String s_h_long = sHLong.getText().toString().trim();
        String s_h_width = sHWidth.getText().toString().trim();
        String s_h_height = sHHeight.getText().toString().trim();
        String s_business = sBusiness.getText().toString().trim();
        sSdew.getText().toString();
        String s_third = sThird.getText().toString().trim();
        sDamage.getText().toString().trim();
        String s_bus_start = sBusStart.getText().toString().trim();
        String s_bus_end = sBusEnd.getText().toString().trim();
        String s_bus_comp = sBusCompany.getText().toString().trim();
        String s_bus_agency = sBusAgency.getText().toString().trim();
        String s_ser_remind = sServiceRemind.getText().toString().trim();
        String s_remind = sRemind.getText().toString().trim();

        // Argument order has to match initData2's parameter list exactly; the state, deductible
        // and damage slots carry codes rather than label text.
        QueryActivity.initData2(s_number, s_type, s_djh, s_brand_type,
                s==null?data.getFootstate():s, s_color, s_color1, s_color2, s_xsz_time, s_yyz_time,
                s_gk_time, s_reg_time, s_char_time, s_char_exp, s_service_cost,
                s_ent_cost, s_oper_cost, s_second_maintain, s_else_cost, s_totle,
                s_w_long, s_w_width, s_w_height, s_h_long, s_h_width,
                s_h_height, s_business, sd==null?data.getFvciUnClause():sd, s_third, d==null?data.getFvciCar():d,
                s_bus_start, s_bus_end, s_bus_comp, s_bus_agency, s_ser_remind,
                s_remind);
    }


    private View com_view;
    private TextView com_empty;
    /**
     * Cost parts summed into the total: sec entrust, ssc service, soc operation, ssm second
     * maintenance, sElse other costs. They start at 0 and change only through the cost watchers,
     * the other-costs edit dialog and onStart's recomputation of sElse.
     */
    private int sec=0;
    private int ssc=0;
    private int soc=0;
    private int ssm=0;
    private int sElse=0;
    /**
     * Set on the first confirm of the other-costs edit dialog and never cleared. Once set,
     * initData sends it instead of the stored other-fee value and onStart stops recomputing sElse.
     */
    private JSONArray jsonArray;
    /**
     * Used to parse a picked date and format the computed expiry; the expiry is only right when
     * the picked date text follows this yyyy-MM-dd pattern.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");




    /**
     * Only RESULT_OK results are applied; a cancelled picker leaves the input as it was. Inside
     * this method, the Intent parameter named data hides the data field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    sRegisterTimeE.setText(data.getStringExtra("date"));
                    break;
                case 2:
                    sGkTimeE.setText(data.getStringExtra("date"));
                    break;
                case 3:
                    sXszTimeE.setText(data.getStringExtra("date"));
                    break;
                case 4:
                    sYyzTimeE.setText(data.getStringExtra("date"));
                    break;
                case 5:
                    // Picking a charge start also fills the expiry. The date is parsed as
                    // yyyy-MM-dd at local midnight, the fixed offset 31449600000 ms is added, and
                    // the result is formatted back with the same pattern. The expiry input can
                    // still be changed afterwards through request code 9.
                    sChargeTimeE.setText(data.getStringExtra("date"));

                    String date = data.getStringExtra("date");
                    long millis = TimeUtils.string2Millis(date, mSimpleDateFormat);
                    long l = millis + 31449600000L;
                    String expire = TimeUtils.millis2String(l, mSimpleDateFormat);

                    sChargeExpireE.setText(expire);
                    break;
                case 6:
                    // Same computation for the policy period: the end input gets the start plus
                    // 31449600000 ms and can be overridden through request code 7.
                    sBusStartE.setText(data.getStringExtra("date"));

                    String date1 = data.getStringExtra("date");
                    long millis1 = TimeUtils.string2Millis(date1, mSimpleDateFormat);
                    long l1 = millis1 + 31449600000L;
                    String expire1 = TimeUtils.millis2String(l1, mSimpleDateFormat);

                    sBusEndE.setText(expire1);
                    break;
                case 7:
                    sBusEndE.setText(data.getStringExtra("date"));
                    break;
                case 8:
                    // Only the prefix input receives the returned plate value; sNumber1E keeps its
                    // text.
                    sNumberE.setText(data.getStringExtra("number"));
                    break;
                case 9:
                    sChargeExpireE.setText(data.getStringExtra("date"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles the delete reply. A JSON body with ret 0 shows a success toast, posts the sticky
     * String "listChange" and finishes QueryActivity through its static getInstance. Any other ret
     * shows the body's msg text. A body that is not JSON or lacks these keys is only logged.
     */
    public class DeleteCallBack extends StringCallback {

        /**
         * Transport failures end here with no toast and no retry.
         */
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                if (job.getInt("ret") == 0) {
                    Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().postSticky("listChange");
                    QueryActivity.getInstance().finish();
                } else {
                    Toast.makeText(getContext(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * On ret 0, the body is mapped to InsComInfo with Gson, stored on GKApplication and appended
     * to insComList. The adapter is notified only if showInsCom has already created it; otherwise
     * the adapter built later starts with the filled list. Any other ret toasts the server's msg.
     */
    public class InsComCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                if (job.getInt("ret") == 0) {
                    InsComInfo insComInfo = GsonImpl.get().toObject(response, InsComInfo.class);
                    GKApplication.getInstance().setInsComInfo(insComInfo);
                    // addAll appends to the existing entries rather than replacing them.
                    insComList.addAll(GKApplication.getInstance().getInsComInfo().getData());
                    if (insComAdapter != null) {
                        insComAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(mContext, job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Same flow as InsComCallBack for vehicle types: Gson maps the body to CarTypeInfo,
     * GKApplication stores it, typeList is extended, and typeAdapter is notified only once
     * showType has created it.
     */
    public class CarTypeCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                if (job.getInt("ret") == 0) {
                    CarTypeInfo carTypeInfo = GsonImpl.get().toObject(response, CarTypeInfo.class);
                    GKApplication.getInstance().setCarTypeInfo(carTypeInfo);
                    typeList.addAll(GKApplication.getInstance().getCarTypeInfo().getData());
                    if (typeAdapter != null) {
                        typeAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(mContext, job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow for colors: the body becomes CarColorInfo, is stored on GKApplication and appended
     * to colorList, and cAdapter is refreshed only once showColor has built it.
     */
    public class ColorCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                if (job.getInt("ret") == 0) {
                    CarColorInfo carColor = GsonImpl.get().toObject(response, CarColorInfo.class);
                    GKApplication.getInstance().setCarColor(carColor);
                    colorList.addAll(GKApplication.getInstance().getCarColor().getData());
                    if (cAdapter != null) {
                        cAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(mContext, job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
