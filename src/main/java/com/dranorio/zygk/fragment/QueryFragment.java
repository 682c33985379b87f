/*
 * Lists the vehicles of the company saved under "comId" with a carlists request, first when the
 * view is created and again on refresh, load more, search, filter commit and when the page is
 * shown again. Every trigger sets count and then calls initList, which reads the shared keyword,
 * filters and count fields, so those must be set before the call. Date filters arrive in two
 * steps: each date chosen in ScreenPop returns through onActivityResult into picked, and only the
 * values ScreenPop passes to commit become filters. A response with ret 0 replaces the adapter
 * data, and ret -10 closes all activities and opens login.
 */
package com.dranorio.zygk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.R;
import com.dranorio.zygk.activity.DatePickActivity;
import com.dranorio.zygk.activity.LoginActivity;
import com.dranorio.zygk.activity.QueryActivity;
import com.dranorio.zygk.adapter.HomeAdapter;
import com.dranorio.zygk.model.CarListInfo;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.ScreenPop;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询页：按关键字和 ScreenPop 的十组日期区间查询所选公司(comId)的车辆，点击进入 QueryActivity。
 */
public class QueryFragment extends Fragment {
    @InjectView(R.id.query_search)
    EditText querySearch;
    @InjectView(R.id.query_rv)
    PullLoadMoreRecyclerView queryRv;

    private Context mContext;
    private ScreenPop screenPop;
    private HomeAdapter adapter;
    private List<CarListInfo.DataBean.RecordBeanX> list;
    /**
     * Empty until the search button sets it, and sent on every request, so refresh and load more
     * keep the last search.
     */
    private String keyword = "";
    /**
     * Sets the record count asked for: queryRecord is count * 20 + 20, so count 0 asks for 20 and
     * count 2 asks for 60, and onResponse replaces the whole list with the result.
     */
    private int count = 0;
    //筛选日期，顺序同 ScreenPop.setData，也是 carlists 十组 _start/_end 的顺序；picked 为弹窗里已选，filters 为已提交
    private String[] picked = new String[20];
    /**
     * Both arrays must keep exactly twenty entries because initList and onActivityResult index
     * them from 0 to 19.
     */
    private String[] filters = new String[20];

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_query, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext feeds the SharedPreferences reads, the Toasts and the divider; it is set here,
        // before onViewCreated uses it.
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Filled with empty strings so the first request sends "" rather than null for all twenty
        // date params.
        Arrays.fill(picked, "");
        Arrays.fill(filters, "");
        // The adapter starts without data; records arrive only in onResponse.
        adapter = new HomeAdapter(R.layout.item_gkmanage, null);
        queryRv.setAdapter(adapter);
        queryRv.setLinearLayout();
        queryRv.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                Intent intent = new Intent(getContext(), QueryActivity.class);
                // position indexes list, the records from the last successful response, which is
                // also the data the adapter shows after setNewData.
                intent.putExtra("ownerid", list.get(position).getOwnerid());
                intent.putExtra("COMID", list.get(position).getCompanyid());
                startActivity(intent);
            }
        });
        queryRv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to asking for the first 20 records.
                count = 0;
                initList();
            }

            @Override
            public void onLoadMore() {
                // Load more does not append: it raises count so the next request asks for 20 more
                // records in total, and the response replaces the list.
                count++;
                initList();
            }
        });
        initList();
    }

    //切回本页时按当前公司重新查询
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            count = 0;
            initList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick({R.id.search, R.id.screen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                // A new search also resets count, so it starts again at 20 records.
                keyword = querySearch.getText().toString().trim();
                count = 0;
                initList();
                break;
            case R.id.screen:
                showScreen();
                break;
        }
    }

    private void showScreen() {
        // The popup and its listener are created once and reused on every later open.
        if (screenPop == null) {
            screenPop = new ScreenPop(getActivity());
            screenPop.setOnClickListener(new ScreenPop.OnPopCommitListener() {
                @Override
                public void commit(String xszStart, String xszEnd, String yyzStart, String yyzEnd, String gkStart, String gkEnd, String regStart, String regEnd,
                                   String chargeStart, String chargeEnd, String expireStart, String expireEnd, String conInsureStart, String conInsureEnd,
                                   String conExpireStart, String conExpireEnd, String busInsureStart, String busInsureEnd, String busExpireStart, String busExpireEnd) {
                    // Replaces the submitted filters with the twenty values in parameter order;
                    // picked is not changed here.
                    filters = new String[]{xszStart, xszEnd, yyzStart, yyzEnd, gkStart, gkEnd, regStart, regEnd, chargeStart, chargeEnd,
                            expireStart, expireEnd, conInsureStart, conInsureEnd, conExpireStart, conExpireEnd, busInsureStart, busInsureEnd,
                            busExpireStart, busExpireEnd};
                    count = 0;
                    initList();
                }

                @Override
                public void screen(int i) {
                    // The ScreenPop index is used as the request code, which onActivityResult maps
                    // back to picked[i - 1]; only indexes 1 to 20 are handled there.
                    startActivityForResult(new Intent(getContext(), DatePickActivity.class), i);
                }

                @Override
                public void reset() {
                    // Reset clears only the picked dates; filters keep the last committed values
                    // until the next commit.
                    Arrays.fill(picked, "");
                }
            });
        }
        screenPop.showPopupWindow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1-20 为 ScreenPop 的日期框；MainActivity 另转发的请求码带有高位，不在此范围
        if (resultCode == Activity.RESULT_OK && requestCode >= 1 && requestCode <= 20) {
            // For example, request code 3 stores the date in picked[2], then all twenty picked
            // values are pushed back so the popup shows them.
            picked[requestCode - 1] = data.getStringExtra("date");
            screenPop.setData(picked[0], picked[1], picked[2], picked[3], picked[4], picked[5], picked[6], picked[7], picked[8], picked[9],
                    picked[10], picked[11], picked[12], picked[13], picked[14], picked[15], picked[16], picked[17], picked[18], picked[19]);
        }
    }

    private void initList() {
        // One timestamp is used both as msgid and inside the token, so both come from this single
        // format call.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(System.currentTimeMillis());
        // The token is the MD5 of the secret, the timestamp and the command name joined with "|";
        // the command name must equal the cmd param sent below.
        String stu = MD5Utils.getMd5("YOUR_API_SECRET" + "|" + time + "|carlists");
        OkHttpUtils.post()
                .url("https://car.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", "carlists")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", SharedPreferencesUtil.get(mContext, "comId"))
                .addParams("usertoken", SharedPreferencesUtil.get(mContext, "token"))
                .addParams("keyword", keyword)
                .addParams("vehicleExpireDate_start", filters[0])
                .addParams("vehicleExpireDate_end", filters[1])
                .addParams("licenseExpireDate_start", filters[2])
                .addParams("licenseExpireDate_end", filters[3])
                .addParams("hangDate_start", filters[4])
                .addParams("hangDate_end", filters[5])
                .addParams("regDate_start", filters[6])
                .addParams("regDate_end", filters[7])
                .addParams("moneyDate_start", filters[8])
                .addParams("moneyDate_end", filters[9])
                .addParams("chargeExplreDate_start", filters[10])
                .addParams("chargeExplreDate_end", filters[11])
                .addParams("tciDate_start", filters[12])
                .addParams("tciDate_end", filters[13])
                .addParams("tciExplreDate_start", filters[14])
                .addParams("tciExplreDate_end", filters[15])
                .addParams("vciDate_start", filters[16])
                .addParams("vciDate_end", filters[17])
                .addParams("vciExplreDate_start", filters[18])
                .addParams("vciExplreDate_end", filters[19])
                .addParams("order", "")
                .addParams("startDate", "")
                .addParams("endDate", "")
                .addParams("startRecord", "")
                .addParams("queryRecord", "" + (count * 20 + 20))
                .build()
                .execute(new CarListCallBack());
    }

    /**
     * Both callbacks first end the pull or load indicator, so it also stops when the request
     * fails.
     */
    public class CarListCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            queryRv.setPullLoadMoreCompleted();
        }

        @Override
        public void onResponse(String response, int id) {
            queryRv.setPullLoadMoreCompleted();
            try {
                JSONObject job = new JSONObject(response);
                if (job.getInt("ret") == 0) {
                    // The whole response is parsed into CarListInfo, and its record list is kept
                    // in list so item clicks index the same data the adapter shows.
                    list = GsonImpl.get().toObject(response, CarListInfo.class).getData().getRecord();
                    adapter.setNewData(list);
                } else if (job.getInt("ret") == -10) {
                    Toast.makeText(mContext, job.getString("msg"), Toast.LENGTH_SHORT).show();
                    ActivityManager.finishAll();
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Toast.makeText(mContext, job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A JSON error is only logged; the list keeps its previous data, and the indicator
                // has already been completed above.
                e.printStackTrace();
            }
        }
    }
}
