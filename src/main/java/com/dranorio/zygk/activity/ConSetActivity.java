/*
 * Shows the company's accounts and lets the user open or delete one. onCreate sends an
 * "accountlists" request, and Account2CallBack stores the parsed reply on GKApplication. If that
 * reply has no records, the screen closes; otherwise it calls initView2, which builds or refreshes
 * the list from that stored copy. Pull-to-refresh, load-more and a confirmed "accountdel" all
 * re-run the same request, with count, accountid and delete carrying state between these
 * callbacks.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.adapter.Account2Adapter;
import com.dranorio.zygk.model.AccountInfo2;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.dranorio.zygk.view.DoubleButtonDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ConSetActivity extends AppCompatActivity {


    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.con_set_rv)
    PullLoadMoreRecyclerView conSetRv;

    private List<AccountInfo2.DataBean.RecordBean> list2;
    /**
     * Number of load-more steps since the last refresh; each request asks for (count + 1) * 20
     * records.
     */
    private int count = 0;
    private Activity activity;
    private Account2Adapter adapter2;
    /**
     * Account chosen for deletion; the delete listener sets it just before the dialog opens, and
     * the confirm button reads it.
     */
    private int accountid;
    private DoubleButtonDialog deleteDialog;
    private AccountInfo2 accountInfo2;
    //是否删除过用户
    private boolean delete = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_con_set);
        ButterKnife.inject(this);
        activity = this;
        ActivityManager.add(this);

        initData();

    }

    /**
     * msgid is the current time as yyyyMMddHHmmss, and token is the MD5 of a fixed key, that time
     * and the command joined by "|", so the signature matches its own msgid.
     */
    private void initData() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(Long.valueOf(System.currentTimeMillis()));
        String stu = MD5Utils.getMd5("API_SECRET_PLACEHOLDER" + "|" + time + "|" + "accountlists");
        String comid = SharedPreferencesUtil.get(this, "comId");
        String token = SharedPreferencesUtil.get(this, "token");
        // startRecord is empty and queryRecord grows with count, so each load asks for the whole
        // list from the start. For count 2 it asks for 2 * 20 + 20 = 60; the sum is taken before
        // the "" concatenation because + evaluates left to right.
        OkHttpUtils.post()
                .url("https://service.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", "accountlists")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", comid)
                .addParams("usertoken", token)
                .addParams("realname", "")
                .addParams("mobile", "")
                .addParams("startDate", "")
                .addParams("endDate", "")
                .addParams("startRecord", "")
                .addParams("queryRecord", count * 20 + 20 + "")
                .build()

                .execute(new Account2CallBack(this));
    }

    /**
     * The first call creates the adapter, the linear layout and a vertical divider; later calls
     * only swap in the new list and notify. The listeners are set again on every call.
     */
    private void initView2() {
        list2 = GKApplication.getInstance().getAccountInfo2().getData().getRecord();
        if (adapter2 == null) {
            adapter2 = new Account2Adapter(ConSetActivity.this, list2);
            conSetRv.setAdapter(adapter2);
            adapter2.setCom(list2);
            conSetRv.setLinearLayout();
            conSetRv.addItemDecoration(new DividerItemDecoration(ConSetActivity.this, DividerItemDecoration.VERTICAL));
        } else {
            adapter2.setCom(list2);
            adapter2.notifyDataSetChanged();
        }


        adapter2.setItemClickListener(new Account2Adapter.ItemClickListener() {
            @Override

            public void onItemClick(View view, int position) {
                // An out-of-range position is caught and only logged, so the tap opens nothing.
                try {
                    Intent intent = new Intent(getApplication(), ConListActivity.class);
                    int id = list2.get(position).getAccountid();
                    intent.putExtra("id", id);
                    startActivity(intent);

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }


            }
        });

        adapter2.setDeleteItemListener(new Account2Adapter.DeleteItemListener() {
            @Override
            public void delete(int position) {
                // The position is turned into an id now, because the dialog reads accountid only
                // when the delete is confirmed.
                accountid = list2.get(position).getAccountid();
                showDeleteDialog();


            }
        });

        conSetRv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Emptying the adapter and resetting count makes the reload ask for the first 20
                // records again.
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
        adapter2.clearData();
        count = 0;
    }

    /**
     * Waits 500 ms on a Handler for the calling thread, then re-sends the request and clears the
     * pull indicator at once, before any reply arrives.
     */
    private void getData() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        conSetRv.setPullLoadMoreCompleted();
                    }
                });


            }
        }, 500);

    }

    private void showDeleteDialog() {
        // The dialog is built once and reused; because it reads accountid at click time, it
        // deletes the most recently chosen account.
        if (deleteDialog == null) {
            deleteDialog = new DoubleButtonDialog(activity);
            deleteDialog.setText("确定要删除此用户吗?");
            deleteDialog.setRightButtonText("删除");
            deleteDialog.setButtonListener(new DoubleButtonDialog.OnButtonListener() {
                @Override
                public void onLeftButtonClick(DoubleButtonDialog dialog) {
                    dialog.cancel();
                }

                @Override
                public void onRightButtonClick(DoubleButtonDialog dialog) {
                    // Signed like initData, with deluserid taken from accountid; the dialog closes
                    // without waiting for the reply.
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    String time = format.format(Long.valueOf(System.currentTimeMillis()));
                    String stu = MD5Utils.getMd5("API_SECRET_PLACEHOLDER" + "|" + time + "|" + "accountdel");
                    String token = SharedPreferencesUtil.get(activity, "token");
                    String comId = SharedPreferencesUtil.get(activity, "comId");
                    OkHttpUtils.post()
                            .url("https://service.example/api/v100/request")
                            .addParams("msgid", time)
                            .addParams("cmd", "accountdel")
                            .addParams("token", stu)
                            .addParams("deviceType", "android")
                            .addParams("companyid", comId)
                            .addParams("usertoken", token)
                            .addParams("deluserid", accountid + "")
                            .build()

                            .execute(new ConsumerDelCallBack());


                    dialog.cancel();

                }
            });
        }

        deleteDialog.show();

    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    /**
     * A ret of 0 is success; any other ret shows the server's msg, while transport errors and bad
     * JSON change nothing.
     */
    public class Account2CallBack extends StringCallback {

        private Context context;

        public Account2CallBack(Context context) {
            this.context = context;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject json = new JSONObject(response);
                if (json.getInt("ret") == 0) {
                    accountInfo2 = GsonImpl.get().toObject(response, AccountInfo2.class);
                    GKApplication.getInstance().setAccountInfo2(accountInfo2);
                    // The toast text depends on delete, which only a successful delete on this
                    // screen sets.
                    if (GKApplication.getInstance().getAccountInfo2().getData().getRecord().size() < 1) {
                        if (delete) {
                            Toast.makeText(context, "删除成功,请添加公司", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "请先添加用户", Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    } else {
                        initView2();
                    }
                } else {
                    Toast.makeText(context, json.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On ret 0 it marks the delete and reloads, so the list drops the account, or the screen
     * closes if none remain.
     */
    public class ConsumerDelCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                if (job.getInt("ret") == 0) {
                    delete = true;
                    initData();

                } else {
                    Toast.makeText(activity, job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }



        }
    }


}
