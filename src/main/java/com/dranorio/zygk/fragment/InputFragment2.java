/*
 * Collects a trailer's registration, size, date, fee and insurance fields and keeps
 * InputFragment's trailer data in step with them. Once its view exists, it requests three pick
 * lists (colours, trailer types, insurance companies) and attaches one TextWatcher to every input.
 * Any edit then runs initData, which recomputes the fee total and passes all 37 values, by
 * position, to InputFragment.initData2. Values come from typing, from popups that write into
 * whichever field target points at, from picker activities returned through onActivityResult, and
 * from the other-cost dialog, which also sets sElse and jsonArray.
 */
package com.dranorio.zygk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.R;
import com.dranorio.zygk.activity.CarNumberActivity;
import com.dranorio.zygk.activity.DatePickActivity;
import com.dranorio.zygk.activity.LoginActivity;
import com.dranorio.zygk.activity.UploadImageActivity2;
import com.dranorio.zygk.adapter.CarTypeAdapter;
import com.dranorio.zygk.adapter.ColorAdapter;
import com.dranorio.zygk.adapter.InsComAdapter;
import com.dranorio.zygk.model.CarColorInfo;
import com.dranorio.zygk.model.CarTypeInfo;
import com.dranorio.zygk.model.ElseCostInfo;
import com.dranorio.zygk.model.InsComInfo;
import com.dranorio.zygk.utils.EscUtils;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.dranorio.zygk.view.ElseCostDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆录入的"挂车信息"页，与 InputFragment1 的主车页同样录入，只有挂车的字段。
 * 每次输入都把全部字段写入 InputFragment.initData2，由 InputFragment 提交。
 */
public class InputFragment2 extends Fragment {

    /**
     * Bound by ButterKnife.inject in onCreateView and nulled by ButterKnife.reset in
     * onDestroyView, so these fields are usable only between those two calls.
     */
    @InjectView(R.id.s_number)
    TextView sNumber;
    @InjectView(R.id.s_number1)
    EditText sNumber1;
    @InjectView(R.id.s_type)
    TextView sType;
    @InjectView(R.id.s_djh)
    EditText sDjh;
    @InjectView(R.id.s_brand_type)
    EditText sBrandType;
    @InjectView(R.id.s_state)
    TextView sState;
    @InjectView(R.id.s_color)
    TextView sColor;
    @InjectView(R.id.s_color1)
    TextView sColor1;
    @InjectView(R.id.s_color2)
    TextView sColor2;
    @InjectView(R.id.s_w_long)
    EditText sWLong;
    @InjectView(R.id.s_w_width)
    EditText sWWidth;
    @InjectView(R.id.s_w_height)
    EditText sWHeight;
    @InjectView(R.id.s_h_long)
    EditText sHLong;
    @InjectView(R.id.s_h_width)
    EditText sHWidth;
    @InjectView(R.id.s_h_height)
    EditText sHHeight;
    @InjectView(R.id.s_register_time)
    TextView sRegisterTime;
    @InjectView(R.id.s_xsz_time)
    TextView sXszTime;
    @InjectView(R.id.s_yyz_time)
    TextView sYyzTime;
    @InjectView(R.id.s_gk_time)
    TextView sGkTime;
    @InjectView(R.id.s_charge_time)
    TextView sChargeTime;
    @InjectView(R.id.s_charge_expire)
    TextView sChargeExpire;
    @InjectView(R.id.s_service_cost)
    EditText sServiceCost;
    @InjectView(R.id.s_second_maintain)
    EditText sSecondMaintain;
    @InjectView(R.id.s_operation_cost)
    EditText sOperationCost;
    @InjectView(R.id.s_entrust_cost)
    EditText sEntrustCost;
    @InjectView(R.id.s_else_cost)
    TextView sElseCost;
    @InjectView(R.id.s_total)
    TextView sTotal;
    @InjectView(R.id.s_business)
    EditText sBusiness;
    @InjectView(R.id.s_bus_start)
    TextView sBusStart;
    @InjectView(R.id.s_bus_end)
    TextView sBusEnd;
    @InjectView(R.id.s_bus_company)
    TextView sBusCompany;
    @InjectView(R.id.s_bus_agency)
    EditText sBusAgency;
    @InjectView(R.id.s_third)
    EditText sThird;
    @InjectView(R.id.s_damage)
    TextView sDamage;
    @InjectView(R.id.s_sdew)
    TextView sSdew;
    @InjectView(R.id.s_service_remind)
    EditText sServiceRemind;
    @InjectView(R.id.s_remind)
    EditText sRemind;

    /**
     * Index i of STATES is the state code i sent in s, so this order fixes the codes: reordering
     * the array changes what the server receives.
     */
    private static final String[] STATES = {"未年审", "正常挂靠", "欠费", "违章未处理", "逾期"};

    private Context mContext;
    /**
     * Each popup is built on first use and reused after that. The colour popup serves sColor,
     * sColor1 and sColor2 alike.
     */
    private PopupWindow type, color, insCom, sSd, damage, pop;
    /**
     * Set by show before every popup opens; each list, yes/no and free-text handler writes its
     * result into this field.
     */
    private TextView target;//当前弹窗要填写的字段
    /**
     * Filled by ListCallBack when the matching request succeeds. A popup's adapter takes whatever
     * list reference is held at the moment that popup is first built.
     */
    private List<CarTypeInfo.DataBean> typeList;
    private List<CarColorInfo.DataBean> colorList;
    private List<InsComInfo.DataBean> insComList;
    private ElseCostDialog elseDialog;
    /**
     * Holds the other costs as objects with "name" and "price", rebuilt on each dialog confirm. It
     * is null until then, and initData sends null as an empty string.
     */
    private JSONArray jsonArray;
    /**
     * Holds the comma-joined codes from the state popup, for example "1,4". It stays null until
     * the popup is first confirmed and is passed to initData2 as it is.
     */
    private String s;//状态选择
    /**
     * Integer sum of the dialog rows' prices, which initData adds into the total.
     */
    private int sElse;//其他费用总额

    //日期格式
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input2, container, false);
        // Binds the @InjectView fields and the @OnClick handler to this view. It must run before
        // onViewCreated, which reads those fields.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        // Context used for toasts, popups, adapters and the preference reads in requests.
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The three requests run asynchronously. Each ListCallBack stores its own list when its
        // response arrives, in whatever order they come.
        getList("carColor");
        getList("carType");
        getList("carSafe");
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A change in any watched field recomputes and republishes every value, not only
                // the one that changed.
                initData();
            }
        };
        // sTotal is left out of this array on purpose: initData sets its text, so a watcher on it
        // would call initData again from inside itself. All 36 other inputs, typed or picked, are
        // watched.
        TextView[] tvs = {sNumber, sNumber1, sType, sDjh, sBrandType, sState, sColor, sColor1, sColor2, sWLong, sWWidth, sWHeight,
                sHLong, sHWidth, sHHeight, sRegisterTime, sXszTime, sYyzTime, sGkTime, sChargeTime, sChargeExpire, sServiceCost,
                sSecondMaintain, sOperationCost, sEntrustCost, sElseCost, sBusiness, sBusStart, sBusEnd, sBusCompany, sBusAgency,
                sThird, sDamage, sSdew, sServiceRemind, sRemind};
        for (TextView tv : tvs) {
            tv.addTextChangedListener(watcher);
        }
    }

    //carColor、carType(挂车 carType=1)、carSafe 三个下拉列表
    private void getList(String cmd) {
        // One timestamp, accurate to the second, serves both as msgid and inside the signed
        // string, so both must come from this single value.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(System.currentTimeMillis());
        // token is the MD5 of a fixed prefix, the timestamp and cmd, joined by "|". Changing that
        // order or the separator changes the signature.
        String stu = MD5Utils.getMd5("YOUR_API_SECRET|" + time + "|" + cmd);
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url("https://car.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", cmd)
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", SharedPreferencesUtil.get(mContext, "comId"))
                .addParams("usertoken", SharedPreferencesUtil.get(mContext, "token"));
        if (cmd.equals("carType")) {
            builder.addParams("carType", "1");
        }
        // The callback keeps cmd so that the response is parsed into the matching list.
        builder.build().execute(new ListCallBack(cmd));
    }

    private static String text(TextView tv) {
        // Returns the trimmed text. Every value published through initData passes through here,
        // except the plate prefix taken from sNumber.
        return tv.getText().toString().trim();
    }

    private static int num(String text) {
        try {
            // Accepts whole numbers only: "12.5", "", "abc" and values outside the int range all
            // give 0, so an unparsable fee adds nothing to the total.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    //"1" 有，"0" 无，未选为 ""
    private static String flag(TextView tv, String yes) {
        // Any non-empty text other than yes counts as "0". For example, flag(sDamage, "有车损险")
        // gives "1" after the yes option and "0" after the no option.
        return text(tv).equals("") ? "" : text(tv).equals(yes) ? "1" : "0";
    }

    private void initData() {
        // The ints are summed before the "" concatenation, so this is arithmetic, not string
        // joining. For example, costs "100", "50", "" and "abc" with sElse 30 give 100+50+0+0+30,
        // which is "180".
        String total = num(text(sServiceCost)) + num(text(sSecondMaintain)) + num(text(sOperationCost)) + num(text(sEntrustCost)) + sElse + "";
        // Setting sTotal does not re-enter initData, because sTotal has no watcher.
        sTotal.setText(total);
        // The 37 arguments are positional and must match initData2's parameter order. The plate is
        // the picked prefix in sNumber followed by the trimmed sNumber1, and sNumber1 is also
        // passed on its own as the second argument.
        InputFragment.initData2(sNumber.getText().toString() + text(sNumber1), text(sNumber1), text(sType), text(sDjh), text(sRegisterTime), text(sGkTime),
                text(sXszTime), text(sYyzTime), text(sBrandType), text(sChargeTime), text(sChargeExpire), s, text(sColor), text(sColor1), text(sColor2),
                text(sServiceCost), text(sSecondMaintain), total, flag(sSdew, "有不计免赔险"), text(sWLong), text(sWWidth), text(sWHeight), text(sHLong),
                text(sHWidth), text(sHHeight), text(sOperationCost), text(sEntrustCost), jsonArray == null ? "" : jsonArray.toString(), text(sBusiness),
                text(sBusStart), text(sBusEnd), text(sBusCompany), text(sBusAgency), text(sThird), flag(sDamage, "有车损险"), text(sServiceRemind), text(sRemind));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields become null here. The call below then sets InputFragment's trailer data
        // to 37 empty strings, so that data no longer holds this view's values.
        ButterKnife.reset(this);
        InputFragment.initData2("", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "");
    }

    @OnClick({R.id.s_number, R.id.s_type, R.id.s_state, R.id.s_color, R.id.s_color1, R.id.s_color2, R.id.s_register_time,
            R.id.s_xsz_time, R.id.s_yyz_time, R.id.s_gk_time, R.id.s_charge_time, R.id.s_charge_expire, R.id.s_else_cost,
            R.id.s_bus_start, R.id.s_bus_end, R.id.s_bus_company, R.id.s_damage, R.id.s_sdew, R.id.s_img_upload})
    public void onClick(View view) {
        // Date pickers use request codes 1 to 6, 9 and 10, and the plate picker uses 11.
        // onActivityResult maps each code back to its field, so the codes here and there must stay
        // in step.
        switch (view.getId()) {
            case R.id.s_img_upload:
                // Opened without a request code, so nothing comes back through onActivityResult.
                startActivity(new Intent(getContext(), UploadImageActivity2.class));
                break;
            case R.id.s_number:
                startActivityForResult(new Intent(getContext(), CarNumberActivity.class), 11);
                break;
            case R.id.s_type:
                showType();
                break;
            case R.id.s_state:
                showState();
                break;
            case R.id.s_color:
            case R.id.s_color1:
            case R.id.s_color2:
                // The three colour fields share one popup; passing the tapped view makes it the
                // field the choice is written to.
                showColor((TextView) view);
                break;
            case R.id.s_register_time:
                startActivityForResult(new Intent(getContext(), DatePickActivity.class), 1);
                break;
            case R.id.s_gk_time:
                startActivityForResult(new Intent(getContext(), DatePickActivity.class), 2);
                break;
            case R.id.s_charge_time:
                startActivityForResult(new Intent(getContext(), DatePickActivity.class), 3);
                break;
            case R.id.s_charge_expire:
                startActivityForResult(new Intent(getContext(), DatePickActivity.class), 4);
                break;
            case R.id.s_xsz_time:
                startActivityForResult(new Intent(getContext(), DatePickActivity.class), 5);
                break;
            case R.id.s_yyz_time:
                startActivityForResult(new Intent(getContext(), DatePickActivity.class), 6);
                break;
            case R.id.s_bus_start:
                startActivityForResult(new Intent(getContext(), DatePickActivity.class), 9);
                break;
            case R.id.s_bus_end:
                startActivityForResult(new Intent(getContext(), DatePickActivity.class), 10);
                break;
            case R.id.s_else_cost:
                showElseDialog();
                break;
            case R.id.s_bus_company:
                showInsCom();
                break;
            case R.id.s_damage:
                // Built on the first tap; later taps reuse the same popup and its labels.
                if (damage == null) {
                    damage = yesNoPop(R.layout.pop_damage, "有车损险", "无车损险");
                }
                show(damage, sDamage);
                break;
            case R.id.s_sdew:
                if (sSd == null) {
                    sSd = yesNoPop(R.layout.pop_sdew, "有不计免赔险", "无不计免赔险");
                }
                show(sSd, sSdew);
                break;
        }
    }

    private void showElseDialog() {
        // Created on the first tap and reused on later ones, together with its button listener.
        if (elseDialog == null) {
            elseDialog = new ElseCostDialog(mContext);
            elseDialog.setButtonListener(new ElseCostDialog.OnButtonListener() {
                @Override
                public void onLeftButtonClick(ElseCostDialog dialog) {
                    dialog.cancel();
                }

                @Override
                public void onRightButtonClick(ElseCostDialog dialog, List<ElseCostInfo.DataBean.ChildrensBean> list) {
                    // jsonArray and sElse are both rebuilt from the confirmed rows before
                    // sElseCost is set. That setText fires the watcher, and initData reads both
                    // values.
                    jsonArray = new JSONArray();
                    sElse = 0;
                    for (int i = 0; i < list.size(); i++) {
                        try {
                            JSONObject job = new JSONObject();
                            job.put("name", list.get(i).getName());
                            job.put("price", list.get(i).getNum());
                            jsonArray.put(job);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Prices are summed with num: rows priced "200" and "x" give sElse 200,
                        // while both rows still go into jsonArray.
                        sElse += num(list.get(i).getNum());
                    }
                    sElseCost.setText(sElse + "");
                    dialog.cancel();
                }
            });
        }
        elseDialog.show();
    }

    private int height() {
        // Full display height in pixels, used to size the popups.
        return getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    private PopupWindow newPop(View content, int height) {
        PopupWindow window = new PopupWindow(mContext);
        window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        window.setHeight(height);
        // A background drawable together with focus lets a touch outside the popup, or Back,
        // dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);
        window.setContentView(content);
        // Every way of dismissing the popup, including an outside touch, restores the full window
        // alpha that show lowered.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        return window;
    }

    private void show(PopupWindow window, TextView tv) {
        // target must be set before the popup shows, because the popup's handlers write into it.
        target = tv;
        backgroundAlpha(0.4f);
        window.showAsDropDown(tv);
    }

    //pop_color 样式的列表弹窗：选一项，或在"其他"里输入，或清空
    private PopupWindow listPop(RecyclerView.Adapter adapter, RecyclerView.LayoutManager manager, String label, String hint, int height) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.pop_color, null);
        final PopupWindow window = newPop(v, height);
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.flexible_rv);
        // The list gets the popup height minus 80 dp, as converted by EscUtils.dip2px, which
        // leaves that much space for the rest of pop_color.
        rv.getLayoutParams().height = height - EscUtils.dip2px(mContext, 80);
        rv.setAdapter(adapter);
        rv.setLayoutManager(manager);
        ((TextView) v.findViewById(R.id.else_tv)).setText(label);
        final EditText ev = (EditText) v.findViewById(R.id.else_ev);
        ev.setHint(hint);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // empty clears the target and confirm writes the typed text, which may be empty.
                // back and cancel only close the popup.
                if (view.getId() == R.id.empty) {
                    target.setText("");
                } else if (view.getId() == R.id.confirm) {
                    target.setText(ev.getText().toString().trim());
                }
                window.dismiss();
            }
        };
        v.findViewById(R.id.back).setOnClickListener(listener);
        v.findViewById(R.id.cancel).setOnClickListener(listener);
        v.findViewById(R.id.empty).setOnClickListener(listener);
        v.findViewById(R.id.confirm).setOnClickListener(listener);
        return window;
    }

    private void showType() {
        if (type == null) {
            CarTypeAdapter adapter = new CarTypeAdapter(getActivity(), typeList);
            // height() / 6 * 5 uses integer division: a 1920 px display gives 320 * 5 = 1600 px.
            type = listPop(adapter, new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false),
                    "其他类型:", "请输入其他类型", height() / 6 * 5);
            // The listener is attached after listPop returns, so type is already assigned by the
            // time the click closure reads it.
            adapter.setItemClickListener(new CarTypeAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    type.dismiss();
                    target.setText(typeList.get(position).getName());
                }
            });
        }
        show(type, sType);
    }

    private void showColor(TextView tv) {
        if (color == null) {
            ColorAdapter adapter = new ColorAdapter(getActivity(), colorList);
            // Shows the colours in a 5-column grid, one third of the display height tall.
            color = listPop(adapter, new GridLayoutManager(mContext, 5), "其他颜色:", "请输入颜色", height() / 3);
            adapter.setItemClickListener(new ColorAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    color.dismiss();
                    target.setText(colorList.get(position).getName());
                }
            });
        }
        show(color, tv);
    }

    private void showInsCom() {
        if (insCom == null) {
            InsComAdapter adapter = new InsComAdapter(getActivity(), insComList);
            insCom = listPop(adapter, new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false),
                    "其他保险公司:", "请输入其他保险公司", height() / 6 * 5);
            adapter.setItemClickListener(new InsComAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    insCom.dismiss();
                    target.setText(insComList.get(position).getName());
                }
            });
        }
        show(insCom, sBusCompany);
    }

    //pop_damage / pop_sdew：有、无
    private PopupWindow yesNoPop(int layout, final String yes, final String no) {
        View v = LayoutInflater.from(mContext).inflate(layout, null);
        // The yes/no popup is one third of the display height.
        final PopupWindow window = newPop(v, height() / 3);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel matches neither id, so it only dismisses the popup.
                if (view.getId() == R.id.yes) {
                    target.setText(yes);
                } else if (view.getId() == R.id.no) {
                    target.setText(no);
                }
                window.dismiss();
            }
        };
        v.findViewById(R.id.yes).setOnClickListener(listener);
        v.findViewById(R.id.no).setOnClickListener(listener);
        v.findViewById(R.id.cancel).setOnClickListener(listener);
        return window;
    }

    //pop_state：多选状态，s 为状态代码(0 未年审 … 4 逾期)，以","连接
    private void showState() {
        if (pop == null) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.pop_state, null);
            pop = newPop(v, height() / 2);
            int[] rows = {R.id.none, R.id.normal, R.id.arrears, R.id.violation, R.id.overdue};
            int[] tvIds = {R.id.none_tv, R.id.normal_tv, R.id.arrears_tv, R.id.violation_tv, R.id.overdue_tv};
            int[] imgIds = {R.id.none_img, R.id.normal_img, R.id.arrears_img, R.id.violation_img, R.id.overdue_img};
            // Created together with the popup, so the ticks persist across openings. cancel closes
            // the popup without clearing them, and a later confirm uses them.
            final boolean[] checked = new boolean[STATES.length];
            for (int i = 0; i < STATES.length; i++) {
                // A final copy of i for the click closure to read.
                final int n = i;
                final TextView tv = (TextView) v.findViewById(tvIds[i]);
                final View img = v.findViewById(imgIds[i]);
                v.findViewById(rows[i]).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checked[n] = !checked[n];
                        tv.setTextColor(getResources().getColor(checked[n] ? R.color.style : R.color.black));
                        img.setVisibility(checked[n] ? View.VISIBLE : View.GONE);
                    }
                });
            }
            v.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> names = new ArrayList<>();
                    List<String> codes = new ArrayList<>();
                    for (int i = 0; i < STATES.length; i++) {
                        if (checked[i]) {
                            names.add(STATES[i]);
                            codes.add(i + "");
                        }
                    }
                    // Codes and names are collected in STATES order, whatever order the rows were
                    // tapped in. Ticking 逾期 and then 正常挂靠 gives s "1,4" and the text "正常挂靠,逾期";
                    // with nothing ticked, both are empty.
                    s = TextUtils.join(",", codes);
                    // Setting sState fires the watcher, so initData runs with the s value updated
                    // on the line above.
                    sState.setText(TextUtils.join(",", names));
                    pop.dismiss();
                }
            });
            v.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop.dismiss();
                }
            });
        }
        show(pop, sState);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the host activity's window as a whole.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    private String yearOn(String date) {
        long l = TimeUtils.string2Millis(date, mSimpleDateFormat);
        // 31449600000 ms is 364 × 86400000 ms, so the result is 364 days after the given date,
        // formatted as yyyy-MM-dd.
        return TimeUtils.millis2String(l + 31449600000l, mSimpleDateFormat);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker changes nothing; data is read only when the result is RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            String date = data.getStringExtra("date");
            switch (requestCode) {
                case 1:
                    sRegisterTime.setText(date);
                    break;
                case 2:
                    sGkTime.setText(date);
                    break;
                case 3:
                    sChargeTime.setText(date);
                    // Picking a charge start date also fills in the expiry through yearOn; request
                    // code 4 can still overwrite the expiry directly.
                    sChargeExpire.setText(yearOn(date));
                    break;
                case 4:
                    sChargeExpire.setText(date);
                    break;
                case 5:
                    sXszTime.setText(date);
                    break;
                case 6:
                    sYyzTime.setText(date);
                    break;
                case 9:
                    sBusStart.setText(date);
                    // Picking a policy start date also fills in the end date through yearOn;
                    // request code 10 can still overwrite the end date directly.
                    sBusEnd.setText(yearOn(date));
                    break;
                case 10:
                    sBusEnd.setText(date);
                    break;
                case 11:
                    // The plate picker returns its value under the key number, not date.
                    sNumber.setText(data.getStringExtra("number"));
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles one list response for the command this callback was built with.
     */
    public class ListCallBack extends StringCallback {
        private String cmd;

        ListCallBack(String cmd) {
            this.cmd = cmd;
        }

        /**
         * Network errors are ignored, and the matching list is left as it was.
         */
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                // On ret 0 the whole response is mapped into the model for cmd. Any cmd other than
                // carColor and carType, here carSafe, is read as a list of insurance companies.
                if (job.getInt("ret") == 0) {
                    if (cmd.equals("carColor")) {
                        colorList = GsonImpl.get().toObject(response, CarColorInfo.class).getData();
                    } else if (cmd.equals("carType")) {
                        typeList = GsonImpl.get().toObject(response, CarTypeInfo.class).getData();
                    } else {
                        insComList = GsonImpl.get().toObject(response, InsComInfo.class).getData();
                    }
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
}
