/*
 * Lists companies and lets the user open, add or delete one. onStart registers with EventBus and
 * calls initData1, which posts a signed companylists request. Account1CallBack stores the parsed
 * AccountInfo1 on GKApplication and calls initView1, which binds the records to the
 * pull-to-refresh list and sets the click, delete and paging listeners. Deletion goes through one
 * reused DoubleButtonDialog whose confirm posts companydel. CompanyDelCallBack then either
 * restarts at MainActivity or reloads the list and posts a sticky "change" event.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.adapter.Account1Adapter;
import com.dranorio.zygk.model.AccountInfo1;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.dranorio.zygk.view.DoubleButtonDialog;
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

public class ComSetActivity extends AppCompatActivity {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.com_add)
    TextView comAdd;
    @InjectView(R.id.com_set_rv)
    PullLoadMoreRecyclerView comSetRv;
    private AccountInfo1 accountInfo1;
    private JSONObject job;
    private Account1Adapter adapter1;
    private List<AccountInfo1.DataBean.RecordBean> list1;
    /**
     * Counts load-more pulls since the last refresh. initData1 turns it into a record count, so
     * for example 2 gives 60.
     */
    private int count = 0;
    private Activity activity;
    private String token;
    /**
     * Holds comId from preferences, read by initData1 and reused as the acting company in the
     * delete request.
     */
    private String comid;
    private DoubleButtonDialog deleteDialog;
    // row the reused delete dialog currently acts on
    private int deletePosition;
    /**
     * Holds the id of the company in the last delete request, as a string. CompanyDelCallBack
     * compares it with the saved comId.
     */
    private String companyid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_set);
        ButterKnife.inject(this);
        activity = this;
        // No data is loaded here. The first request comes from onStart, which repeats it each time
        // the screen becomes visible again.
        ActivityManager.add(this);
    }


    private void initData1() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
        String time = df.format(System.currentTimeMillis());
        String name = "companylists";

        // request signature: md5 of secret, timestamp and command
        String md5 = MD5Utils.getMd5("YOUR_API_SECRET|" + time + "|" + name);
        // comid and token are re-read from preferences on every call and kept in fields, so the
        // delete request reuses this comid.
        comid = SharedPreferencesUtil.get(this, "comId");
        token = SharedPreferencesUtil.get(this, "token");
        // startRecord is left empty and queryRecord is count*20+20, so each call fetches the whole
        // list again from the top. Count 0 asks for 20 records and count 1 asks for 40.
        OkHttpUtils.post()
                .url("https://api.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", name)
                .addParams("token", md5)
                .addParams("deviceType", "android")
                .addParams("companyid", comid)
                .addParams("usertoken", token)
                .addParams("startDate", "")
                .addParams("endDate", "")
                .addParams("startRecord", "")
                .addParams("queryRecord", "" + (count * 20 + 20))
                .build()
                .execute(new Account1CallBack(this));
    }

    /**
     * Toasts use the context passed in, which is this activity. Ret 0 refreshes the list, ret 60
     * shows msg and closes this screen, and any other ret only shows msg. Malformed JSON is
     * printed and otherwise ignored.
     */
    public class Account1CallBack extends StringCallback {
        private Context context;

        public Account1CallBack(Context context) {
            this.context = context;
        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {

            try {
                job = new JSONObject(response);
                if (job.getInt("ret") == 0) {
                    // The model is stored on GKApplication first, because initView1 and the item
                    // click listener read records back from there.
                    accountInfo1 = GsonImpl.get().toObject(response, AccountInfo1.class);
                    GKApplication.getInstance().setAccountInfo1(accountInfo1);
                    initView1();
                } else if (job.getInt("ret") == 60) {
                    Toast.makeText(context, job.getString("msg"), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(context, job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    private void initView1() {
        // list1 is the record list from the latest reply. The delete confirm indexes into it with
        // deletePosition.
        list1 = GKApplication.getInstance().getAccountInfo1().getData().getRecord();

        // Only the first reply creates the adapter, layout and divider. Later replies put the new
        // data into the same adapter, so the divider is not added a second time.
        if (adapter1 == null) {
            adapter1 = new Account1Adapter(this, list1);
            comSetRv.setAdapter(adapter1);
            adapter1.setCom(list1);
            comSetRv.setLinearLayout();
            comSetRv.addItemDecoration(new DividerItemDecoration(ComSetActivity.this,
                    DividerItemDecoration.VERTICAL));
        } else {
            adapter1.setCom(list1);
            adapter1.notifyDataSetChanged();
        }


        adapter1.setItemClickListener(new Account1Adapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                try {
                    // The id is read from the GKApplication copy at tap time. A position beyond
                    // that list raises IndexOutOfBoundsException, which is caught, so the tap does
                    // nothing.
                    final int code = GKApplication.getInstance().getAccountInfo1().getData().getRecord().get(pos).getCompanyid();

                    Intent intent = new Intent(getApplication(), CompanyDetActivity.class);
                    intent.putExtra("id", code);
                    intent.putExtra("pos", pos);
                    startActivity(intent);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }
        });

        adapter1.setItemDeleteListener(new Account1Adapter.ItemDeleteListener() {
            @Override
            public void onItemDelete(final int position) {
                showDelete(position);
            }
        });

        // Refresh empties the adapter and resets count to 0 before reloading. Load more only
        // increments count, and the next request returns every row up to the new size.
        comSetRv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                setRefresh();
                getData();
            }

            @Override
            public void onLoadMore() {
                count = count + 1;
                getData();
            }
        });
    }

    /**
     * This runs before getData, so the request that initData1 builds uses count 0.
     */
    private void setRefresh() {
        adapter1.clearData();
        count = 0;

    }

    private void getData() {
        // After 500 ms, initData1 sends the request and the pull indicator is stopped straight
        // away, without waiting for the reply.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initData1();
                        comSetRv.setPullLoadMoreCompleted();
                    }
                });
            }
        }, 500L);
    }

    private void showDelete(final int position) {
        // The dialog and its listener are built once and reused. The listener therefore reads the
        // row from deletePosition, set here on every call, and not from the position of the first
        // call.
        deletePosition = position;
        if (deleteDialog == null) {
            deleteDialog = new DoubleButtonDialog(this);
            deleteDialog.setText("确定要删除此公司吗?");
            deleteDialog.setRightButtonText("删除");
            deleteDialog.setButtonListener(new DoubleButtonDialog.OnButtonListener() {
                @Override
                public void onLeftButtonClick(DoubleButtonDialog dialog) {
                    dialog.cancel();
                }

                @Override
                public void onRightButtonClick(DoubleButtonDialog dialog) {
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
                    String time = df.format(System.currentTimeMillis());
                    String name = "companydel";
                    String md5 = MD5Utils.getMd5("YOUR_API_SECRET|" + time + "|" + name);
                    String token1 = SharedPreferencesUtil.get(getApplicationContext(), "token");
                    // companyid keeps the deleted id for CompanyDelCallBack. The request still
                    // sends comid as companyid and sends the target as delcompanyid.
                    companyid = "" + list1.get(deletePosition).getCompanyid();
                    OkHttpUtils.post()
                            .url("https://api.example/api/v100/request")
                            .addParams("msgid", time)
                            .addParams("cmd", name)
                            .addParams("token", md5)
                            .addParams("deviceType", "android")
                            .addParams("companyid", comid)
                            .addParams("usertoken", token1)
                            .addParams("delcompanyid", "" + list1.get(deletePosition).getCompanyid())
                            .build()
                            .execute(new CompanyDelCallBack());

                    dialog.cancel();
                }
            });
        }
        deleteDialog.show();
    }

    public class CompanyDelCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                if (job.getInt("ret") == 0) {
                    String comId = SharedPreferencesUtil.get(getApplicationContext(), "comId");
                    // If the deleted company is the saved comId, then after 500 ms the saved name
                    // is blanked, all registered activities close and MainActivity starts.
                    // Otherwise the list is reloaded and a sticky "change" event is posted.
                    if (comId.equals("" + companyid)) {
                        Toast.makeText(getApplicationContext(), "删除成功,请重新选择公司", Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SharedPreferencesUtil.save(getApplicationContext(), "name", "");
                                ActivityManager.finishAll();
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                            }
                        }, 500);
                    } else {
                        Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                        initData1();
                        EventBus.getDefault().postSticky("change");
                    }

                } else if (job.getInt("ret") == 60) {
                    Toast.makeText(getApplicationContext(), job.getString("msg") + ",请重新选择公司", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onStart() {
        // Registration comes before initData1 and is matched by the unregister in onStop. Sticky
        // String events posted earlier reach onChange on the main thread as soon as this
        // registers.
        EventBus.getDefault().register(this);// EventBus 注册
        initData1();
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);// EventBus 取消注册
        super.onStop();
    }

    @Subscribe(priority = 100, sticky = true, threadMode = ThreadMode.MAIN)
    public void onChange(String message) {
    }


    /**
     * back closes the screen. com_add opens AddCompanyActivity with code "7" under request code 1.
     */
    @OnClick({R.id.back, R.id.com_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();

                break;
            case R.id.com_add:
                Intent cd = new Intent(this, AddCompanyActivity.class);
                cd.putExtra("code", "7");
                startActivityForResult(cd, 1);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The list reloads only when AddCompanyActivity returns RESULT_OK with code
                    // "1". The reply reaches initView1, which updates the existing adapter.
                    if (data.getStringExtra("code").equals("1")) {
                        initData1();
                    }
                    break;
            }
        }
    }
}
