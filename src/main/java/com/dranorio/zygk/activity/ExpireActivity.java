/*
 * Shows a paged list of expiry records, each with a car id, car type and state, fetched from the
 * server and filtered by company, category and status. Startup asks only for the category list;
 * its callback caches that list on GKApplication and then calls initExpire, which reads the cache
 * to pick a default category. Each expiry response is cached in the same way and drawn by
 * initView, which also wires pull-to-refresh and load-more. The three popups follow one pattern:
 * built on first show, reused afterwards and dimming the window while open. A pick stores the
 * chosen value in a field and calls initExpire again with it.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ExpireActivity extends Activity {
    /**
     * Company id read from shared preferences at startup; initFlexible sends it, and initExpire
     * uses it when no company has been picked.
     */
    private String comid;
    /**
     * Company id sent by the last initExpire call: comId if set, otherwise comid.
     */
    private String cid;
    /**
     * Keyword extra from the launching intent. When present it also fixes the category index to 1
     * and the label shown in eaTv.
     */
    private String keyword;
    private String token;
    private Activity activity;
    private List<CompanyDetailInfo.DataBean.RecordBean> comBean;
    /**
     * Category id chosen in the category popup. While it is null, initExpire falls back to a
     * record of the cached category list.
     */
    private String confId;
    /**
     * Status sent when typeTv does not show the first option's label: 1 or 2 after a pick in the
     * status popup, and 0 before any pick.
     */
    private int pickedType;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.expire_search)
    EditText expireSearch;
    @InjectView(R.id.ea_tv)
    TextView eaTv;
    @InjectView(R.id.search)
    ImageView search;
    @InjectView(R.id.ll)
    LinearLayout ll;
    @InjectView(R.id.type_tv)
    TextView typeTv;
    @InjectView(R.id.type_xl)
    ImageView typeXl;
    @InjectView(R.id.title_right)
    LinearLayout titleRight;
    /**
     * Company id picked in the company popup, stored as text; it takes priority over comid.
     */
    private String comId;
    @InjectView(R.id.company_name)
    TextView companyName;
    @InjectView(R.id.company_img)
    ImageView companyImg;
    @InjectView(R.id.company)
    LinearLayout company;
    @InjectView(R.id.expire_rv)
    PullLoadMoreRecyclerView expireRv;
    private boolean check0 = true;
    private PopupWindow pop;
    private View v_pop;
    /**
     * Label and check mark of the status popup's two rows, added once when that popup is built:
     * index 0 is the first row and index 1 the second. setSelect reads them by these indices.
     */
    private ArrayList<TextView> tvs = new ArrayList<>();
    private ArrayList<View> vs = new ArrayList<>();
    private List<FlexibleInfo.DataBean.RecordBean> mList;
    private List<ExpireInfo.DataBean.RecordBean> list;
    private View flexible;
    private PopupWindow window;
    private ExpireAdapter adapter;
    /**
     * Number of load-more steps since the last refresh. initExpire asks for count * 20 + 20
     * records.
     */
    private int count = 0;
    private CompanyAdapter companyAdapter;
    private RecyclerView companyRv;
    private View companyV;
    private View dis;
    private PopupWindow com_2;
    private FlexibleAdapter flexibleAdapter;


    /**
     * ButterKnife.inject must come before the setText calls, because the injected fields stay null
     * until it runs. comid and token are read before initFlexible because its request sends both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expire);
        ButterKnife.inject(this);
        activity = this;
        ActivityManager.add(this);
        keyword = getIntent().getStringExtra("keyword");
        expireSearch.setText(keyword);
        String str;
        // With no keyword the label comes from the name extra; with a keyword a fixed label is
        // shown instead.
        if (GKApplication.isNull(keyword)) {
            str = getIntent().getStringExtra("name");
        } else {
            str = "行驶证到期";
        }
        eaTv.setText(str);
        comid = SharedPreferencesUtil.get(this, "comId");
        token = SharedPreferencesUtil.get(this, "token");
        // Only the category list is requested here; the first expiry query is sent from that
        // request's callback.
        initFlexible();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Receives clicks from the five views bound in the injector. The three popup triggers open
     * their popups, back closes the screen, and search re-runs the query with the current inputs.
     */
    @OnClick({R.id.back, R.id.company, R.id.title_right, R.id.ea_tv, R.id.search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.company:
                showPopCompany();
                break;
            case R.id.title_right:
                showPopType();
                break;
            case R.id.ea_tv:
                showPopFlexible();
                break;
            case R.id.search:
                initExpire();
                break;
        }
    }

    /**
     * Builds an expirelists request from the current filters and sends it; the response goes to
     * ExpireCallBack. It must not run before the category list is cached, because the default
     * category is read from that cache.
     */
    private void initExpire() {
        String format = "yyyyMMddHHmmss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        // msgid is the current time to the second. The token is the MD5 of a fixed prefix, msgid
        // and the command name joined by '|', so each request carries a signature tied to its own
        // timestamp and command.
        String msgid = simpleDateFormat.format(Long.valueOf(System.currentTimeMillis()));
        String stu = "YOUR_API_SECRET" + "|" + msgid + "|" + "expirelists";
        String md5 = MD5Utils.getMd5(stu);
        // A company picked in the popup wins; otherwise the company stored in preferences is used.
        cid = comId;
        if (GKApplication.isNull(comId)) {
            cid = comid;
        }
        int type;
        // When typeTv shows the first option's label, status 1 is sent whatever pickedType holds.
        if (typeTv.getText().toString().equals("正常")) {
            type = 1;
        } else {
            type = pickedType;
        }
        int i;
        // Index into the cached category records: the id extra when there is no keyword, and 1
        // when there is one.
        if (GKApplication.isNull(keyword)) {
            i = getIntent().getIntExtra("id", -1);
        } else {
            i = 1;
        }
        String id = GKApplication.getInstance().getFlexibleInfo().getData().getRecord().get(i).getConfid();
        String confid;
        // A category picked in the popup overrides the default taken from the cached list.
        if (GKApplication.isNull(confId)) {
            confid = id;
        } else {
            confid = confId;
        }
        // The search text is trimmed, so input made only of spaces goes out as an empty keyword.
        String sch = expireSearch.getText().toString().trim();
        String s = "";
        if (!sch.equals("")) {
            s = sch;
        }

        // The dates and startRecord are sent empty. queryRecord grows with count: count 0 asks for
        // 20 records and count 2 for 60, so a larger total is requested after each load-more.
        OkHttpUtils.post().url("https://vehicle-api.example/api/v100/request")
                .addParams("msgid", msgid)
                .addParams("cmd", "expirelists")
                .addParams("token", md5)
                .addParams("deviceType", "android")
                .addParams("companyid", cid)
                .addParams("usertoken", token)
                .addParams("type", "" + type)
                .addParams("confType", confid)
                .addParams("keyword", s)
                .addParams("startDate", "")
                .addParams("endDate", "")
                .addParams("startRecord", "")
                .addParams("queryRecord", "" + (count * 20 + 20))
                .build()
                .execute(new ExpireCallBack());
    }


    /**
     * Requests the category list for the stored company. Its callback is what starts the first
     * expiry query.
     */
    private void initFlexible() {
        String format = "yyyyMMddHHmmss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        String msgid = simpleDateFormat.format(Long.valueOf(System.currentTimeMillis()));
        String stu = "YOUR_API_SECRET" + "|" + msgid + "|" + "expireconfmergelists";
        String md5 = MD5Utils.getMd5(stu);

        OkHttpUtils.post().url("https://vehicle-api.example/api/v100/request")
                .addParams("msgid", msgid)
                .addParams("cmd", "expireconfmergelists")
                .addParams("token", md5)
                .addParams("deviceType", "android")
                .addParams("companyid", "" + comid)
                .addParams("usertoken", token)
                .build()
                .execute(new FlexibleCallBack());
    }

    /**
     * Parses each response twice: first as JSON to read ret, then with Gson into FlexibleInfo.
     * When ret is 0 the data is cached on GKApplication before initExpire runs, because initExpire
     * depends on it. Any other ret shows the server's msg as a toast.
     */
    public class FlexibleCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                int ret = job.getInt("ret");
                if (ret == 0) {
                    FlexibleInfo flexibleInfo = GsonImpl.get().toObject(response, FlexibleInfo.class);
                    GKApplication.getInstance().setFlexibleInfo(flexibleInfo);
                    initExpire();
                } else {
                    Toast.makeText(getApplication(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                // A body that is not JSON, or that lacks ret or msg, ends here with only a stack
                // trace, and no expiry query follows.
                e.printStackTrace();
            }

        }
    }

    /**
     * Uses the same ret check as FlexibleCallBack. On success the expiry data is cached and
     * initView redraws the list from that cache.
     */
    public class ExpireCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                int ret = job.getInt("ret");
                if (ret == 0) {
                    ExpireInfo expireInfo = GsonImpl.get().toObject(response, ExpireInfo.class);
                    GKApplication.getInstance().setExpireInfo(expireInfo);
                    initView();
                } else {
                    Toast.makeText(getApplication(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Always reads the list back from the GKApplication cache, so it shows the latest successful
     * response. The adapter, layout manager and divider are set up only on the first call; later
     * calls swap in the new data and notify the adapter.
     */
    private void initView() {
        list = GKApplication.getInstance().getExpireInfo().getData().getRecord();
        if (adapter == null) {
            adapter = new ExpireAdapter(this, list);
            expireRv.setAdapter(adapter);
            expireRv.setLinearLayout();
            expireRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            adapter.setExp(list);
        } else {
            adapter.setExp(list);
            adapter.notifyDataSetChanged();
        }
        // Both listeners are set again after every response. The item listener reads the list
        // field, so it always sees the newest records.
        adapter.setItemClickListener(new ExpireAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Copies the tapped record's car id, type, category, company and state into
                    // extras for ExpireDetailsActivity. Request code 1 is the code that
                    // onActivityResult checks.
                    String carid = list.get(position).getCarid();
                    String cartype = list.get(position).getCartype();
                    String state = list.get(position).getState();
                    String companyid = list.get(position).getCompanyid();
                    String state1 = list.get(position).getState();
                    Intent intent = new Intent(getApplication(), ExpireDetailsActivity.class);
                    intent.putExtra("carid", carid);
                    intent.putExtra("cartype", cartype);
                    intent.putExtra("confid", list.get(position).getConfid());
                    intent.putExtra("COMID", companyid);
                    intent.putExtra("state", state1);
                    startActivityForResult(intent, 1);
                } catch (IndexOutOfBoundsException e) {
                    // A position outside the current list is only logged, and no screen opens.
                    e.printStackTrace();
                }
            }
        });
        // Refresh empties the adapter and resets count before reloading. Load-more raises count
        // first, which enlarges queryRecord in the next request.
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

    /**
     * Must run before getData on a refresh, so that the next request asks for the first 20 records
     * again.
     */
    private void setRefresh() {
        adapter.clearData();
        count = 0;
    }

    /**
     * Waits 500 ms, then re-queries and ends the pull or load spinner. The request is
     * asynchronous, so the spinner closes as soon as it is sent, not when its response arrives.
     */
    private void getData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initExpire();
                        expireRv.setPullLoadMoreCompleted();
                    }
                });
            }
        }, 500);
    }

    /**
     * Shows the company picker under the company row. The company list is read from
     * GKApplication's cache on every call, but the adapter receives it only when the popup is
     * first built. Picking a row sets companyName and comId, re-queries and closes the popup.
     */
    private void showPopCompany() {
        comBean = GKApplication.getInstance().getCompanyDetailInfo().getData().getRecord();
        if (com_2 == null) {
            com_2 = new PopupWindow(this);
            //获取窗口的高度
            Display display = getWindowManager().getDefaultDisplay();
            com_2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // One third of the screen height, for example 640 pixels on a 1920-pixel display.
            com_2.setHeight(display.getHeight() / 3);
            com_2.setBackgroundDrawable(new BitmapDrawable());
            // The window is dimmed to 0.4 while the popup shows, and the dismiss listener restores
            // it to 1.
            backgroundAlpha(0.4f);
            // Focus lets the popup take key and outside-touch events, so it can be closed by back
            // or by touching elsewhere.
            com_2.setFocusable(true);
            companyV = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_recycler, null);
            dis = companyV.findViewById(R.id.back);
            companyRv = (RecyclerView) companyV.findViewById(R.id.flexible_rv);

            if (companyAdapter == null) {
                companyAdapter = new CompanyAdapter(R.layout.item_flexible, null);
                companyRv.setAdapter(companyAdapter);
                companyAdapter.setNewData(comBean);
                companyRv.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            } else {
                companyAdapter.setNewData(comBean);
                companyAdapter.notifyDataSetChanged();
            }
            companyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {

                        // Only taps on the row view with id item act; other child views are
                        // ignored.
                        case R.id.item:
                            companyName.setText(comBean.get(position).getCompanyName());
                            comId = "" + comBean.get(position).getCompanyid();
                            initExpire();
                            companyAdapter.notifyDataSetChanged();
                            com_2.dismiss();
                            break;
                    }
                }
            });

            dis.setOnClickListener(new View.OnClickListener() {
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

        } else {
            // Later shows reuse the popup with the list and listeners it was built with; only the
            // dimming and the dismiss listener are set again.
            backgroundAlpha(0.4f);
            com_2.showAsDropDown(company);
            com_2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }

    }


    /**
     * Category picker shown under ll and built in the same way as the company popup. Picking a row
     * shows its name in eaTv and stores its confid in confId, so that this and later queries use
     * it instead of the default category.
     */
    private void showPopFlexible() {
        mList = GKApplication.getInstance().getFlexibleInfo().getData().getRecord();
        if (window == null) {
            window = new PopupWindow(this);
            //获取窗口的高度
            Display display = getWindowManager().getDefaultDisplay();
            window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            window.setHeight(display.getHeight() / 3);
            window.setBackgroundDrawable(new BitmapDrawable());
            backgroundAlpha(0.4f);
            window.setFocusable(true);
            // Inflated with the activity as context, while the company popup uses the application
            // context.
            flexible = LayoutInflater.from(this).inflate(R.layout.pop_recycler, null);
            View back = flexible.findViewById(R.id.back);
            RecyclerView flexibleRv = (RecyclerView) flexible.findViewById(R.id.flexible_rv);
            if (flexibleAdapter == null) {
                flexibleAdapter = new FlexibleAdapter(ExpireActivity.this, mList);
                flexibleRv.setAdapter(flexibleAdapter);
                flexibleRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                flexibleAdapter.setExpire(mList);
            } else {
                flexibleAdapter.setExpire(mList);
                flexibleAdapter.notifyDataSetChanged();
            }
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
                public void onClick(View v) {
                    window.dismiss();
                }
            });
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
            window.setContentView(flexible);
            window.showAsDropDown(ll);

        } else {
            backgroundAlpha(0.4f);
            window.showAsDropDown(ll);
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
    }

    /**
     * Status picker shown under titleRight with two rows. The first row sets status 1 and the
     * second sets 2; each updates typeTv and the check mark through setSelect before re-querying.
     * The first row is marked as selected when the popup is built.
     */
    private void showPopType() {
        if (pop == null) {
            pop = new PopupWindow(this);
            Display display = getWindowManager().getDefaultDisplay();
            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setHeight(display.getHeight() / 3);
            pop.setBackgroundDrawable(new BitmapDrawable());
            backgroundAlpha(0.4f);
            pop.setFocusable(true);
            v_pop = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
            View cancel = v_pop.findViewById(R.id.cancel);
            View normal = v_pop.findViewById(R.id.normal);
            View overdue = v_pop.findViewById(R.id.overdue);

            TextView normalTv = (TextView) v_pop.findViewById(R.id.normal_tv);
            TextView overdueTv = (TextView) v_pop.findViewById(R.id.overdue_tv);

            ImageView normalImg = (ImageView) v_pop.findViewById(R.id.normal_img);
            ImageView overdueImg = (ImageView) v_pop.findViewById(R.id.overdue_img);
            // The order matters: index 0 must be the first row and index 1 the second, matching
            // setSelect(0) and setSelect(1) below.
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
                    pickedType = 1;
                    initExpire();
                    pop.dismiss();
                }
            });
            overdue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeTv.setText("不再提醒");
                    setSelect(1);
                    pickedType = 2;
                    initExpire();
                    pop.dismiss();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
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
                    backgroundAlpha(1f);
                }
            });
        }
    }

    /**
     * Highlights the row at index with the style colour and a visible check mark, and resets the
     * other row to black text with no mark. The loop bound of 2 matches the two entries added in
     * showPopType, so it may only run after that popup is built.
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
     * Sets the alpha of the whole activity window: 0.4 dims it behind a popup and 1 restores it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Handles the return from ExpireDetailsActivity under request code 1. With RESULT_OK and a
     * refresh extra equal to "refresh", the list is queried again with the current filters.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data.getStringExtra("refresh").equals("refresh")) {
                        initExpire();
                    }
                    break;
            }
        }

    }
}
