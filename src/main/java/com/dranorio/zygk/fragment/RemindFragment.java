/*
 * Shows a pull-to-refresh list of expiry reminders, filtered by company, status, equipment
 * category and a search keyword; the user picks each filter in a popup or a text field above the
 * list. Loading is chained: once the view exists a company-list request runs, its reply requests
 * the category list, and that reply requests the expiry list, whose reply builds or refreshes the
 * adapter. Each later filter change, pull or load-more reissues only the expiry request, which
 * reads the current filter fields at send time. Every reply is parsed into a model held on the
 * application singleton, and a ret of -10 closes all activities and opens the login screen. Sticky
 * EventBus strings can restart the whole chain or just the list while the fragment is started.
 */
package com.dranorio.zygk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.activity.ExpireDetailsActivity;
import com.dranorio.zygk.activity.LoginActivity;
import com.dranorio.zygk.adapter.CompanyAdapter;
import com.dranorio.zygk.adapter.ExpireAdapter;
import com.dranorio.zygk.adapter.FlexibleAdapter;
import com.dranorio.zygk.model.CompanyDetailInfo;
import com.dranorio.zygk.model.ExpireInfo;
import com.dranorio.zygk.model.FlexibleInfo;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 到期提醒
 */
public class RemindFragment extends Fragment {
    /**
     * The generated injector fills these views after inflation and nulls them again in
     * onDestroyView, so they exist only while the view hierarchy does.
     */
    @InjectView(R.id.company_name)
    TextView companyName;
    @InjectView(R.id.company_img)
    ImageView companyImg;
    @InjectView(R.id.company)
    LinearLayout company;
    @InjectView(R.id.type_tv)
    TextView typeTv;
    @InjectView(R.id.type_xl)
    ImageView typeXl;
    @InjectView(R.id.title_right)
    LinearLayout titleRight;
    @InjectView(R.id.expire_search)
    EditText expireSearch;
    @InjectView(R.id.ea_tv)
    TextView eaTv;
    @InjectView(R.id.search)
    ImageView search;
    @InjectView(R.id.ll)
    LinearLayout ll;
    @InjectView(R.id.ea_img)
    ImageView eaImg;
    @InjectView(R.id.ea_ll)
    LinearLayout eaLl;
    @InjectView(R.id.expire_rv)
    PullLoadMoreRecyclerView expireRv;
    /**
     * Captured in onAttach and used for toasts, the login intent and the list divider, including
     * inside the network callbacks.
     */
    private Context mContext;
    private String token;
    /**
     * comid is the user's stored company and is sent with the company and category requests. comId
     * is the company picked in the popup, confId the picked category, and cid the company actually
     * sent with the expiry request.
     */
    private String comid, comId, confId, cid;
    /**
     * The search keyword, read from the text field only when the search icon is tapped, not as the
     * text changes.
     */
    private String sch;
    /**
     * Category, status and company popups; each is built on its first show and reused afterwards.
     */
    private PopupWindow window, pop, com_2;
    private View v_pop, flexible, companyV;
    /**
     * Label and check-mark views of the status popup's two options: index 0 is the first option
     * and index 1 the second.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();
    private ArrayList<View> vs = new ArrayList<>();
    private List<ExpireInfo.DataBean.RecordBean> list;
    private ExpireAdapter adapter;
    private List<FlexibleInfo.DataBean.RecordBean> mList;
    private FlexibleAdapter flexibleAdapter;
    /**
     * Number of load-more steps since the last refresh. The expiry request asks for count * 20 +
     * 20 records, so a count of 2 asks for 60.
     */
    private int count = 0;
    private CompanyAdapter companyAdapter;
    private List<CompanyDetailInfo.DataBean.RecordBean> comBean;
    /**
     * Status code picked in the status popup: 1 for the first option, 2 for the second, 0 before
     * any pick.
     */
    private int selectedType;
    public static RemindFragment newInstance(){
        return new RemindFragment();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remind,container,false);
        // Must run after inflation, because the injected fields are looked up in this view.
        ButterKnife.inject(this,view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The stored company id and token are read before the first request, because initCompany
        // sends both.
        comid = SharedPreferencesUtil.get(getContext(), "comId");
        token = SharedPreferencesUtil.get(getContext(), "token");
        initCompany();
    }
    /**
     * Handles posted strings on the main thread: "change" reloads everything from the company list
     * down, and "listChange" reloads only the expiry list. Other strings are ignored. Because the
     * subscription is sticky, the last such string posted before onStart registers is also
     * delivered on registration.
     */
    @Subscribe(priority = 100,sticky = true,threadMode = ThreadMode.MAIN)
    public void onChange(String t){
        try {
            if (t.equals("change")){
                initCompany();
            }
            if (t.equals("listChange")){
                initExpire();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop. Strings posted while the fragment is stopped
        // are not received, except the latest sticky one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields through the generated reset.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.company, R.id.title_right, R.id.search, R.id.ea_ll })
    public void onClick(View view) {
        // All four bound views share this handler, and the view id picks the action. Tapping
        // search is the only point where the typed keyword is copied into sch before the list
        // reloads.
        switch (view.getId()) {
            case R.id.company:
                showPopCompany();
                break;
            case R.id.title_right:
                showPopType();
                break;
            case R.id.search:
                sch = expireSearch.getText().toString().trim();
                initExpire();
                break;
            case R.id.ea_ll:
                showPopFlexible();
                break;
        }
    }

    private void initCompany() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // A 14-digit local timestamp, sent as msgid and also hashed into the request token.
        String time = format.format(System.currentTimeMillis());
        // The request token is the MD5 of the secret, the timestamp and the command name joined by
        // '|', so it changes every second and per command. All three requests here build it the
        // same way.
        String stu = MD5Utils.getMd5("YOUR_API_SECRET" + "|" + time + "|" + "companylists");
        // Sends the stored company and the login token, with blank dates and paging. ComCallBack
        // handles the reply and continues the loading chain.
        OkHttpUtils.post().url("https://api.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", "companylists")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", comid)
                .addParams("usertoken", token)
                .addParams("startDate", "")
                .addParams("endDate", "")
                .addParams("startRecord", "")
                .addParams("queryRecord", "").build()
                .execute(new ComCallBack());
    }

    private void initExpire() {
        // Until the company and type lists have loaded there is nothing to ask for; their replies
        // ask for the list then, with the keyword, status, type and company picked so far.
        if (comBean == null || GKApplication.getInstance().getFlexibleInfo() == null) {
            return;
        }
        // Type defaults to 1. selectedType is sent only when the status label shows something
        // other than the first option's text.
        int type = 1;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(System.currentTimeMillis());
        String stu = MD5Utils.getMd5("YOUR_API_SECRET" + "|" + time + "|" + "expirelists");
        // With no company picked, this falls back to the second company record (index 1), the same
        // record whose name ComCallBack shows. The index requires at least two company records.
        cid = GKApplication.isNull(comId)? ""+comBean.get(1).getCompanyid() :comId;
        if (!typeTv.getText().toString().equals("正常")){
            type = selectedType;
        }
        // Likewise, the category defaults to the first category record's confid until the user
        // picks one.
        String id = GKApplication.getInstance().getFlexibleInfo().getData().getRecord().get(0).getConfid();
        String confid = GKApplication.isNull(confId)? id : confId;
        // A keyword that was never set is sent as an empty string.
        String s = GKApplication.isNull(sch)?"":sch;
        // queryRecord grows with count: 0 gives 20 and 1 gives 40. startRecord stays blank, so
        // each load-more asks for a larger record count from the same blank start.
        OkHttpUtils.post().url("https://api.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", "expirelists")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", cid)
                .addParams("usertoken", token)
                .addParams("type", ""+type)
                .addParams("confType", confid)
                .addParams("keyword", s)
                .addParams("startDate", "")
                .addParams("endDate", "")
                .addParams("startRecord", "")
                .addParams("queryRecord", count * 20 + 20 + "")
                .build()
                .execute(new ExpireCallBack());
    }

    private void initView() {
        // Reads the list that ExpireCallBack has just stored on the application singleton.
        list = GKApplication.getInstance().getExpireInfo().getData().getRecord();
        // The adapter, layout and divider are set up only on the first reply. Later replies swap
        // the new list in and notify the adapter.
        if (adapter == null) {
            adapter = new ExpireAdapter(getActivity(), list);
            expireRv.setAdapter(adapter);
            expireRv.setLinearLayout();
            expireRv.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
            adapter.setExp(list);
        } else {
            adapter.setExp(list);
            adapter.notifyDataSetChanged();
        }
        // The listener is set again on every reply. It reads the list field at click time, so it
        // always follows the newest list.
        adapter.setItemClickListener(new ExpireAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    String carid = list.get(position).getCarid();
                    String cartype = list.get(position).getCartype();
                    String state = list.get(position).getState();
                    String companyId = list.get(position).getCompanyid();
                    String carState = list.get(position).getState();
                    // Opens the detail screen with request code 1, passing the row's car id, type,
                    // conf id, company id and state. onActivityResult may reload the list on
                    // return.
                    Intent intent = new Intent(getContext(), ExpireDetailsActivity.class);
                    intent.putExtra("carid", carid);
                    intent.putExtra("cartype", cartype);
                    intent.putExtra("confid", list.get(position).getConfid());
                    intent.putExtra("COMID", companyId);
                    intent.putExtra("state", carState);
                    startActivityForResult(intent, 1);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        // A pull refresh clears the adapter and resets count to 0 before reloading. A load-more
        // increments count, so the next request asks for 20 more records.
        expireRv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                setRefresh();
                getData();
            }

            @Override
            public void onLoadMore() {
                count++;
                getData();
            }
        });
    }

    private void setRefresh() {
        // Emptying the adapter immediately leaves the list blank until the reloaded reply arrives.
        adapter.clearData();
        count = 0;
    }

    private void getData() {
        // Waits 500 ms, then sends the expiry request on the UI thread and ends the pull or
        // load-more indicator. The indicator ends right after the request is sent, not when its
        // reply arrives. The null check skips the work if the fragment was detached during the
        // delay.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        initExpire();
                        expireRv.setPullLoadMoreCompleted();
                    }
                });
            }
        }, 500);
    }

    //设备分类筛选
    private void initFlexible() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(System.currentTimeMillis());
        String stu = MD5Utils.getMd5("YOUR_API_SECRET" + "|" + time + "|" + "expireconfmergelists");
        // Loads the category list for the stored company. FlexibleCallBack stores it and sends the
        // first expiry request.
        OkHttpUtils.post().url("https://api.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", "expireconfmergelists")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", comid + "")
                .addParams("usertoken", token)
                .build()
                .execute(new FlexibleCallBack());
    }

    /**
     * Acts only while attached. ret 0 stores the parsed categories and requests the expiry list.
     * ret -10 toasts msg, finishes every activity and opens login. Any other ret only toasts msg.
     */
    public class FlexibleCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            // A reply that arrives after the fragment has left its activity is ignored, because
            // the toasts and the intent need an attached fragment.
            if (getActivity() == null) {
                return;
            }
            try {
                JSONObject job = new JSONObject(response);
                if (job.getInt("ret") == 0) {
                    FlexibleInfo flexibleInfo = GsonImpl.get().toObject(response, FlexibleInfo.class);
                    GKApplication.getInstance().setFlexibleInfo(flexibleInfo);
                    initExpire();
                }else if (job.getInt("ret")==-10){
                    Toast.makeText(mContext, job.getString("msg"), Toast.LENGTH_SHORT).show();
                    ActivityManager.finishAll();
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Toast.makeText(getContext(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

        }
    }


    /**
     * Does nothing until the categories have loaded. On its first show the popup is built
     * full-width, one third of the display height and focusable, and it dims the activity window
     * while open.
     */
    private void showPopFlexible() {
        if (GKApplication.getInstance().getFlexibleInfo() == null) {
            return;
        }
        mList = GKApplication.getInstance().getFlexibleInfo().getData().getRecord();
        if (window == null) {
            window = new PopupWindow(getContext());
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            window.setHeight(display.getHeight()/3);
            window.setBackgroundDrawable(new BitmapDrawable());
            backgroundAlpha(0.4f);
            window.setFocusable(true);
            flexible = LayoutInflater.from(getContext()).inflate(R.layout.pop_recycler, null);
            View back = flexible.findViewById(R.id.back);
            RecyclerView flexibleRv = (RecyclerView) flexible.findViewById(R.id.flexible_rv);
            if (flexibleAdapter == null) {
                flexibleAdapter = new FlexibleAdapter(getActivity(), mList);
                flexibleRv.setAdapter(flexibleAdapter);
                flexibleRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));
                flexibleAdapter.setExpire(mList);
            } else {
                flexibleAdapter.setExpire(mList);
                flexibleAdapter.notifyDataSetChanged();
            }
            // Picking a row shows its name, stores its confid as the current category, reloads the
            // list and closes the popup.
            flexibleAdapter.setItemClickListener(new FlexibleAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    eaTv.setText(mList.get(position).getConfName());
                    confId = mList.get(position).getConfid();
                    initExpire();
                    window.dismiss();
                }
            });
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    window.dismiss();
                }
            });
            // Restores full window opacity whenever the popup closes, by a row pick, the back view
            // or an outside tap.
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1.0f);
                }
            });
            window.setContentView(flexible);
            window.showAsDropDown(ll);
        } else {
            // Later shows reuse the built window. They dim the background again and set the
            // dismiss listener again.
            backgroundAlpha(0.4f);
            window.showAsDropDown(ll);
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1.0f);
                }
            });
        }
    }
    //选择公司
    private void showPopCompany() {
        // Same build-once pattern as the category popup, anchored under the company view and
        // filled from comBean. ComCallBack also pushes a newly loaded company list into
        // companyAdapter once it exists.
        if (com_2  == null) {
            com_2  = new PopupWindow(getContext());
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            com_2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            com_2.setHeight(display.getHeight()/3);
            com_2.setBackgroundDrawable(new BitmapDrawable());
            backgroundAlpha(0.4f);
            com_2.setFocusable(true);
            companyV = LayoutInflater.from(getContext()).inflate(R.layout.pop_recycler, null);
            View back = companyV.findViewById(R.id.back);
            RecyclerView companyRv = (RecyclerView) companyV.findViewById(R.id.flexible_rv);
            if (companyAdapter == null) {
                companyAdapter = new CompanyAdapter(R.layout.item_flexible,null);
                companyRv.setAdapter(companyAdapter);
                companyAdapter.setNewData(comBean);
                companyRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));
            } else {
                companyAdapter.setNewData(comBean);
                companyAdapter.notifyDataSetChanged();
            }
            // Clicks arrive as item-child clicks on the row view with id item. The tapped
            // company's name and id become the current company filter.
            companyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()){
                        case R.id.item:
                            companyName.setText(comBean.get(position).getCompanyName());
                            comId = comBean.get(position).getCompanyid() + "";
                            initExpire();
                            companyAdapter.notifyDataSetChanged();
                            com_2.dismiss();
                            break;
                    }
                }
            });
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com_2.dismiss();
                }
            });
            com_2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1.0f);
                }
            });
            com_2.setContentView(companyV);
            com_2.showAsDropDown(company);
        } else {
            backgroundAlpha(0.4f);
            com_2.showAsDropDown(company);
            com_2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1.0f);
                }
            });
        }
    }


    /**
     * Builds the two-option status popup on its first show, with the first option highlighted, and
     * anchors it under title_right.
     */
    private void showPopType() {
        if (pop == null) {
            pop = new PopupWindow(getContext());
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setHeight(display.getHeight()/3);
            pop.setBackgroundDrawable(new BitmapDrawable());
            backgroundAlpha(0.4f);
            pop.setFocusable(true);
            v_pop = LayoutInflater.from(getContext()).inflate(R.layout.pop_list, null);
            View cancel = v_pop.findViewById(R.id.cancel);
            View normal = v_pop.findViewById(R.id.normal);
            View overdue = v_pop.findViewById(R.id.overdue);
            TextView normalTv = (TextView) v_pop.findViewById(R.id.normal_tv);
            TextView overdueTv = (TextView) v_pop.findViewById(R.id.overdue_tv);
            ImageView normalImg = (ImageView) v_pop.findViewById(R.id.normal_img);
            ImageView overdueImg = (ImageView) v_pop.findViewById(R.id.overdue_img);
            // tvs and vs are filled only here, once, because the popup is reused afterwards.
            // setSelect relies on indexes 0 and 1 existing.
            tvs.add(normalTv);
            tvs.add(overdueTv);
            vs.add(normalImg);
            vs.add(overdueImg);
            tvs.get(0).setTextColor(getResources().getColor(R.color.style));
            vs.get(0).setVisibility(View.VISIBLE);
            normal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeTv.setText("正常");
                    setSelect(0);
                    // Records 1, but initExpire sends 1 anyway, because the label now shows the
                    // first option's text.
                    selectedType = 1;
                    initExpire();
                    pop.dismiss();
                }
            });
            overdue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeTv.setText("不再提醒");
                    setSelect(1);
                    // Records 2, which initExpire sends because the label no longer matches the
                    // first option's text.
                    selectedType = 2;
                    initExpire();
                    pop.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop.dismiss();
                }
            });
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1.0f);
                }
            });
            pop.setContentView(v_pop);
            pop.showAsDropDown(titleRight);
        } else {
            backgroundAlpha(0.4f);
            pop.showAsDropDown(titleRight);
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1.0f);
                }
            });
        }
    }

    /**
     * Highlights the option at index, 0 or 1, in the style colour with its check image shown. The
     * other option gets the plain text colour and its image is hidden.
     */
    private void setSelect(int index) {
        for (int i = 0; i < 2; i++) {
            if (i == index) {
                tvs.get(i).setTextColor(getResources().getColor(R.color.style));
                vs.get(i).setVisibility(View.VISIBLE);
            } else {
                tvs.get(i).setTextColor(getResources().getColor(R.color.txt_black));
                vs.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the activity window's alpha: 0.4 while a popup is open and 1.0 after it closes. The
     * fragment must be attached.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for RESULT_OK on request 1, the detail screen, when the "refresh" extra
        // equals "refresh". The extra must be present, because equals is called on it.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data.getStringExtra("refresh").equals("refresh")){
                        initExpire();
                    }

                    break;
            }
        }
    }

    /**
     * Same ret handling as FlexibleCallBack. On success it stores the expiry list and builds or
     * refreshes the adapter through initView.
     */
    public class ExpireCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
            if (getActivity() == null) {
                return;
            }
            try {
                JSONObject job = new JSONObject(response);
                if (job.getInt("ret") == 0) {
                    ExpireInfo expireInfo = GsonImpl.get().toObject(response, ExpireInfo.class);
                    GKApplication.getInstance().setExpireInfo(expireInfo);
                    initView();
                }else if (job.getInt("ret")==-10){
                    Toast.makeText(mContext, job.getString("msg"), Toast.LENGTH_SHORT).show();
                    ActivityManager.finishAll();
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Toast.makeText(getContext(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

        }
    }
    /**
     * Same ret handling as FlexibleCallBack. On success it stores the companies and shows the
     * second record's name as the current company. It refreshes the company popup's adapter if
     * that adapter exists, then requests the categories, which in turn load the list.
     */
    public class ComCallBack extends StringCallback{

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            if (getActivity() == null) {
                return;
            }
            try {
                JSONObject job = new JSONObject(response);
                if (job.getInt("ret") == 0) {
                    CompanyDetailInfo detailInfo = GsonImpl.get().toObject(response,CompanyDetailInfo.class);
                    GKApplication.getInstance().setCompanyDetailInfo(detailInfo);
                    comBean = GKApplication.getInstance().getCompanyDetailInfo().getData().getRecord();
                    companyName.setText(comBean.get(1).getCompanyName());
                    if (companyAdapter != null){
                        companyAdapter.setNewData(comBean);
                    }
                    initFlexible();
                }else if (job.getInt("ret")==-10){
                    Toast.makeText(mContext, job.getString("msg"), Toast.LENGTH_SHORT).show();
                    ActivityManager.finishAll();
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Toast.makeText(getContext(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

        }
    }
}
