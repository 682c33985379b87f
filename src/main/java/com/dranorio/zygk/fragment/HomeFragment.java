/*
 * Shows a home screen for one selected company: summary counters, a pull-to-refresh car list and a
 * popup for switching company. onViewCreated reads the login's company list and the stored token,
 * then calls initCompany. ComCallBack fills comDetail, picks a company and calls initData, which
 * calls initList and also requests the counters; CarListCallBack then drives setList and
 * MainCallBack drives setData. Each request is a POST with a timestamped msgid, an MD5 signature
 * over a secret, that time and the command, plus the company id and the user token. Parsed
 * responses go into the GKApplication singleton, and the views read them back from there.
 */
package com.dranorio.zygk.fragment;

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
import android.widget.FrameLayout;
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
import com.dranorio.zygk.activity.ExpireActivity;
import com.dranorio.zygk.activity.LoginActivity;
import com.dranorio.zygk.activity.QueryActivity;
import com.dranorio.zygk.activity.SearchActivity;
import com.dranorio.zygk.adapter.CarListAdapter;
import com.dranorio.zygk.adapter.CompanyAdapter;
import com.dranorio.zygk.model.CarListInfo;
import com.dranorio.zygk.model.CompanyDetailInfo;
import com.dranorio.zygk.model.LoginInfo;
import com.dranorio.zygk.model.MainInfo;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    /**
     * These fields are filled by ButterKnife.inject in onCreateView and nulled by
     * ButterKnife.reset in onDestroyView, so they are only usable between those calls.
     */
    @InjectView(R.id.company)
    LinearLayout company;
    @InjectView(R.id.search)
    ImageView search;
    @InjectView(R.id.car_totle)
    TextView carTotle;
    @InjectView(R.id.car_hrad_T)
    TextView carHradT;
    @InjectView(R.id.car_stern_T)
    TextView carSternT;
    @InjectView(R.id.expire_totle)
    TextView expireTotle;
    @InjectView(R.id.message_totle)
    TextView messageTotle;
    @InjectView(R.id.search_driving)
    LinearLayout searchDriving;
    @InjectView(R.id.search_operate)
    LinearLayout searchOperate;
    @InjectView(R.id.search_business)
    LinearLayout searchBusiness;
    @InjectView(R.id.search_constraint)
    LinearLayout searchConstraint;
    @InjectView(R.id.search_cost)
    LinearLayout searchCost;
    @InjectView(R.id.company_name)
    TextView companyName;
    @InjectView(R.id.company_img)
    ImageView companyImg;
    @InjectView(R.id.title)
    FrameLayout title;
    @InjectView(R.id.home_rv)
    PullLoadMoreRecyclerView homeRv;
    /**
     * Kept from onAttach; the company and car-list callbacks use it for Toasts and to start
     * LoginActivity.
     */
    private Context mContext;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binds the annotated fields and click handler before any other method here touches a
        // view.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }
    /**
     * Sticky delivery means the last String posted before register still arrives as soon as
     * onStart registers, and priority 100 puts this subscriber ahead of lower-priority String
     * subscribers. It runs on the main thread because both branches lead to view updates. Any
     * string other than the two below is ignored.
     */
    @Subscribe(priority = 100,sticky = true,threadMode =ThreadMode.MAIN )
    public void onChange(String t){
        // Any exception from starting a fetch is printed and swallowed, so it never propagates
        // back into EventBus delivery.
        try{
            if(t.equals("change")){
                initCompany();  //选择公司包括刷新公司;
            }
            if(t.equals("listChange")){
                initList();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onStart(){
        // The subscription lasts only from onStart to onStop; non-sticky events posted while the
        // fragment is stopped are missed.
        EventBus.getDefault().register(this);
        super.onStart();
    }
    @Override
    public void onStop(){
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * These hold the last parsed responses. The views read the copies stored in GKApplication, not
     * these fields.
     */
    private MainInfo mainInfo; //主页数据；
    private CarListInfo carListInfo; //车辆数据
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initCompany, which reads the entry at index 1 of logBean. The login info
        // has to be present in GKApplication by this point.
        logBean = GKApplication.getInstance().getLoginInfo().getData().getCompany();
        // This is the user token saved under "token"; every request sends it as usertoken.
        token = SharedPreferencesUtil.get(getContext(),"token");
        initCompany();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the injected view fields are null.
        ButterKnife.reset(this);
    }
    @OnClick({R.id.company, R.id.search, R.id.search_driving, R.id.search_operate, R.id.search_business, R.id.search_constraint, R.id.search_cost})
    public void onClick(View view) {
        String username = SharedPreferencesUtil.get(getContext(),"username");
        String password = SharedPreferencesUtil.get(getContext(),"password");
        Intent intent;
        switch (view.getId()) {
            case R.id.company:
                // If either credential is missing, the company header opens LoginActivity instead
                // of the company popup.
                if(GKApplication.isNull(username)||GKApplication.isNull(password)){
                    intent = new Intent(getContext(),LoginActivity.class);
                    startActivity(intent);
                }else{
                showPopCompany();
                }
                break;
            case R.id.search:
                intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
                break;
            // Each of the five search_* rows opens ExpireActivity with an id from 0 to 4 and a
            // display name, so ExpireActivity tells the categories apart by that id. For example,
            // search_business sends id 2.
            case R.id.search_driving:
                intent = new Intent(getContext(), ExpireActivity.class);
                intent.putExtra("id", 0);
                intent.putExtra("name","行驶证到期");
                startActivity(intent);
                break;
            case R.id.search_operate:
                intent = new Intent(getContext(), ExpireActivity.class);
                intent.putExtra("id", 1);
                intent.putExtra("name","营运证到期");
                startActivity(intent);
                break;
            case R.id.search_business:
                intent = new Intent(getContext(), ExpireActivity.class);
                intent.putExtra("id", 2);
                intent.putExtra("name","商险到期");
                startActivity(intent);
                break;
            case R.id.search_constraint:
                intent = new Intent(getContext(), ExpireActivity.class);
                intent.putExtra("id", 3);
                intent.putExtra("name","强险到期");
                startActivity(intent);
                break;
            case R.id.search_cost:
                intent = new Intent(getContext(), ExpireActivity.class);
                intent.putExtra("id", 4);
                intent.putExtra("name","挂靠费用到期");
                startActivity(intent);
                break;
        }
    }
    private String token;
    /**
     * The company id used by the latest indexcount request.
     */
    private int companyId; //公司id，主页时公司id；
    /**
     * The companies from the latest companylists response. The popup shows them, and item clicks
     * index into this list by position.
     */
    private List<CompanyDetailInfo.DataBean.RecordBean> comDetail;
    //获取公司列表
    private void initCompany() {
        // msgid is the local time as a 14-digit yyyyMMddHHmmss string. The same string goes into
        // the signature, so the msgid parameter and the signature must keep using the same value.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(System.currentTimeMillis());
        // request signature: MD5 of "secret|time|cmd"
        String stu = MD5Utils.getMd5("YOUR_API_SECRET"+"|"+time+"|companylists");
        // The company id sent here comes from the login's company at index 1. Dates and record
        // limits are sent empty.
        OkHttpUtils.post()
                .url("https://car.example/api/v100/request")
                .addParams("msgid",time)
                .addParams("cmd","companylists")
                .addParams("token",stu)
                .addParams("deviceType","android")
                .addParams("companyid",""+logBean.get(1).getCompanyid())
                .addParams("usertoken",token)
                .addParams("startDate","")
                .addParams("endDate","")
                .addParams("startRecord","")
                .addParams("queryRecord","")
                .build()
                .execute(new ComCallBack());
    }

    //获取车辆列表；默认初始是公司，点击刷新根据不同的公司请求；
    private int comId;
    /**
     * Counts load-more pulls since the last refresh; initList sends count*20+20 as queryRecord.
     * For example, after two load-mores count is 2 and queryRecord is 60. setList replaces the
     * whole list with each response rather than appending to it.
     */
    private int count = 0;
    private void initList() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(System.currentTimeMillis());
        String stu = MD5Utils.getMd5("YOUR_API_SECRET"+"|"+time+"|carlists");
        int companyid;
        // If the shown company name equals the login company's name, that company's id is used;
        // otherwise comId from the last popup pick or companylists response is used. Any company
        // with the same name as the login one therefore resolves to the login id.
        if(companyName.getText().toString().equals(logBean.get(1).getCompanyName())){
            companyid = logBean.get(1).getCompanyid();
        }else {
            companyid = comId;
        }
        // Saves the chosen id as a string under "comId" before the request is sent, whatever the
        // request's outcome.
        SharedPreferencesUtil.save(getContext(),"comId",""+companyid);
        OkHttpUtils.post()
                .url("https://car.example/api/v100/request")
                .addParams("msgid",time)
                .addParams("cmd","carlists")
                .addParams("token",stu)
                .addParams("deviceType","android")
                .addParams("companyid", ""+companyid)
                .addParams("usertoken",token)
                .addParams("keyword","")
                .addParams("vehicleExpireDate_start","")
                .addParams("vehicleExpireDate_end","")
                .addParams("licenseExpireDate_start","")
                .addParams("licenseExpireDate_end","")
                .addParams("hangDate_start","")
                .addParams("hangDate_end","")
                .addParams("regDate_start","")
                .addParams("regDate_end","")
                .addParams("moneyDate_start","")
                .addParams("moneyDate_end","")
                .addParams("chargeExplreDate_start","")
                .addParams("chargeExplreDate_end","")
                .addParams("tciDate_start","")
                .addParams("tciDate_end","")
                .addParams("tciExplreDate_start","")
                .addParams("tciExplreDate_end","")
                .addParams("vciDate_start","")
                .addParams("vciDate_end","")
                .addParams("vciExplreDate_start","")
                .addParams("vciExplreDate_end","")
                .addParams("order","")
                .addParams("startDate","")
                .addParams("endDate","")
                .addParams("startRecord","")
                .addParams("queryRecord",""+(count*20+20))
                .build()
                .execute(new CarListCallBack());
    }
    //获取主页数据
    private void initData() {
        // initList is fired first, so every counter refresh also reloads the car list. The two
        // responses can arrive in either order.
        initList();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(System.currentTimeMillis());
        String stu = MD5Utils.getMd5("YOUR_API_SECRET"+"|"+time+"|indexcount");
         // Chooses the company the same way initList does.
         companyId = companyName.getText().toString().equals(logBean.get(1).getCompanyName())?logBean.get(1).getCompanyid():comId;
        OkHttpUtils.post()
                .url("https://car.example/api/v100/request")
                .addParams("msgid",time)
                .addParams("cmd","indexcount")
                .addParams("token",stu)
                .addParams("deviceType","android")
                .addParams("companyid",""+companyId)
                .addParams("usertoken",token)
                .build()
                .execute(new MainCallBack());
    }
    private CarListAdapter listAdapter;
    private List<CarListInfo.DataBean.RecordBeanX> list;
    private void setList() {
        // Reads the list back from GKApplication, where CarListCallBack has just stored it.
        list =  GKApplication.getInstance().getCarListInfo().getData().getRecord();
        // The first response creates the adapter and configures the RecyclerView once. Later
        // responses only swap in the new list and redraw.
        if(listAdapter==null) {
            listAdapter = new CarListAdapter(getActivity(),list);
            listAdapter.setList(list);
            homeRv.setAdapter(listAdapter);
            homeRv.setLinearLayout();
            homeRv.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        }else {
            listAdapter.setList(list);
            listAdapter.notifyDataSetChanged();
        }
            // These listeners are set again on every call. They read the list field when a click
            // happens, so positions refer to the latest response.
            listAdapter.setItemClickListener(new CarListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    try {
                        String ownerid = list.get(position).getOwnerid();
                        String companyId = list.get(position).getCompanyid();
                        Intent intent = new Intent(getContext(), QueryActivity.class);
                        intent.putExtra("ownerid", ownerid);
                        intent.putExtra("COMID",companyId);
                        startActivity(intent);
                    }catch (IndexOutOfBoundsException e){
                        e.printStackTrace();
                    }
                }
            });

        // A refresh clears the adapter and resets count to 0, while load-more raises count so the
        // next carlists request asks for 20 more records. Both then go through getData.
        homeRv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                setRefresh();
                getData();
            }

            @Override
            public void onLoadMore() {
                count += 1;
                getData();
            }
        });
        }
    private void setRefresh() {
        // listAdapter is set here because the pull listener is only installed after setList has
        // created it.
        listAdapter.clearData();
        count = 0;
    }
    private void getData() {
        // Waits 500 ms, then does nothing if the fragment is no longer attached to an activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // initData only sends the requests, so the pull indicator is ended
                            // right after they go out, not when the responses arrive.
                            initData();
                            homeRv.setPullLoadMoreCompleted();
                        }
                    });
            }
        }, 500);
    }
    private void setData() {
        // Reads the counters from GKApplication. With no main info stored, all five counters are
        // blanked.
        if(GKApplication.getInstance().getMainInfo()!=null) {
            carHradT.setText(GKApplication.getInstance().getMainInfo().getData().getCarHeadTotal());
            carSternT.setText(GKApplication.getInstance().getMainInfo().getData().getCarFootTotal());
            messageTotle.setText(GKApplication.getInstance().getMainInfo().getData().getSmsNumTotal());
            carTotle.setText(GKApplication.getInstance().getMainInfo().getData().getCarNumTotal());
            expireTotle.setText(GKApplication.getInstance().getMainInfo().getData().getExpireCar());
        }else {
            carHradT.setText("");
            carSternT.setText("");
            messageTotle.setText("");
            carTotle.setText("");
            expireTotle.setText("");
        }
    }

//    显示选择公司弹窗；
    private PopupWindow com_2;
    private View companyV;
    private CompanyAdapter companyAdapter;
    /**
     * The popup is built only once and reused. The first call sizes it to full width and a third
     * of the display height (for example, 640 px on a 1920 px display), dims the activity and
     * wires up its list and buttons. Later calls only dim the activity again and show the popup
     * below the company header. Every dismissal restores full opacity through the dismiss
     * listener.
     */
    private void showPopCompany() {
        if(com_2==null){
            com_2 = new PopupWindow(getContext());
            Display d = getActivity().getWindowManager().getDefaultDisplay();
            com_2.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            com_2.setHeight(d.getHeight() / 3);
            // The popup is given a background drawable and made focusable, so it can take touch
            // and key input.
            com_2.setBackgroundDrawable(new BitmapDrawable());
            backgroundAlpha(0.4f);
            com_2.setFocusable(true);
            companyV = LayoutInflater.from(getContext()).inflate(R.layout.pop_recycler,null);
            View back = companyV.findViewById(R.id.back);
            RecyclerView companyRv = (RecyclerView) companyV.findViewById(R.id.flexible_rv);
            if(companyAdapter==null){
                companyAdapter = new CompanyAdapter(R.layout.item_flexible,null );
                companyRv.setAdapter(companyAdapter);
                // comDetail comes from the last companylists response, and ComCallBack later
                // pushes newer lists into this adapter.
                companyAdapter.setNewData(comDetail);
                companyRv.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
            }else {
                companyAdapter.setNewData(comDetail);
                companyAdapter.notifyDataSetChanged();
            }
            companyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.item:
                            companyName.setText(comDetail.get(position).getCompanyName());
                            comId = comDetail.get(position).getCompanyid();
                            initData();
                            companyAdapter.notifyDataSetChanged();
                            com_2.dismiss();
                            break;
                    }
                }
            });
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com_2.dismiss();
                }
            });
            com_2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
            com_2.setContentView(companyV);
            com_2.showAsDropDown(company);
        }else {
        backgroundAlpha(0.4f);
            com_2.showAsDropDown(company);
            // The dismiss listener is set again on each later show, with the same effect as the
            // first time.
            com_2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
    }
    //  透明度；
    private void backgroundAlpha(float bgAlpha) {
        // Dims the whole activity window: alpha is 0.4 while the popup is open and 1 to undo it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * The login's company list, taken in onViewCreated. Only its entry at index 1 is read.
     */
    private List<LoginInfo.DataBean.CompanyBean> logBean;
    /**
     * Handles indexcount responses. ret 0 stores MainInfo in GKApplication and refreshes the
     * counters, -10 shows msg and opens LoginActivity, and any other ret only shows msg. onError
     * does nothing.
     */
    public class MainCallBack extends StringCallback{
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
            // A response that arrives after the fragment has left its activity is dropped.
            if (getActivity() == null) {
                return;
            }
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                if (jsonObject.getInt("ret") == 0) {
                    mainInfo = GsonImpl.get().toObject(response, MainInfo.class);
                    GKApplication.getInstance().setMainInfo(mainInfo); //设置主页数据；首页数据；

                    setData();
                } else if (jsonObject.getInt("ret") == -10) {
                    Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(),LoginActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Handles companylists responses. ret 0 stores the company list, shows the entry at index 1
     * and sets comId from it, then calls initData to load counters and cars. On -10 it closes
     * every activity tracked by ActivityManager before opening LoginActivity.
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
            JSONObject job;
            try {
                job = new JSONObject(response);
                if (job.getInt("ret") == 0) {
                    CompanyDetailInfo companyDetailInfo = GsonImpl.get().toObject(response, CompanyDetailInfo.class);
                    GKApplication.getInstance().setCompanyDetailInfo(companyDetailInfo);
                    comDetail = GKApplication.getInstance().getCompanyDetailInfo().getData().getRecord();
                    companyName.setText(comDetail.get(1).getCompanyName());
                    comId = comDetail.get(1).getCompanyid();
                    // companyAdapter is null until the popup has been opened once. Otherwise the
                    // popup gets the new list straight away.
                    if(companyAdapter!=null) {
                    companyAdapter.setNewData(comDetail);
                    }
                    initData();

                } else if (job.getInt("ret") == -10) {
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
    /**
     * Handles carlists responses. ret 0 stores CarListInfo in GKApplication and refreshes the list
     * through setList; -10 and other codes are handled as in ComCallBack.
     */
    public class CarListCallBack extends StringCallback{
        @Override
        public void onError(Call call, Exception e, int id) {

        }
        @Override
        public void onResponse(String response, int id) {
            // A response that arrives after the fragment has left its activity is dropped.
            if (getActivity() == null) {
                return;
            }
            JSONObject job;
            try {
                job = new JSONObject(response);
                if (job.getInt("ret") == 0) {
                    carListInfo = GsonImpl.get().toObject(response, CarListInfo.class);
                    GKApplication.getInstance().setCarListInfo(carListInfo);
                    setList();
                } else if (job.getInt("ret") == -10) {
                    Toast.makeText(mContext, job.getString("msg"), Toast.LENGTH_SHORT).show();
                    ActivityManager.finishAll();
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Toast.makeText(getActivity(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
