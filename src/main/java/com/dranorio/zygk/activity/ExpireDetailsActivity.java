/*
 * Shows the expiry records for one vehicle, fetched from the server each time the screen starts.
 * From a row the user can pick a new expiry date, send a reminder SMS, or stop or resume
 * reminders. Each action opens a two-button confirmation dialog that is built once and reused; the
 * row's id is first kept in a field, and the confirm button then posts a signed request. Every
 * success callback calls initData, which reloads the list. Each request is signed with an MD5 of a
 * fixed string, a yyyyMMddHHmmss timestamp that is also sent as msgid, and the command name.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.adapter.ExpireDetailAdapter;
import com.dranorio.zygk.model.ExpireDetInfo;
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

/**
 * 到期详情界面
 */
public class ExpireDetailsActivity extends Activity {

    /**
     * These fields are filled by ButterKnife.inject in onCreate. They must not be private, because
     * the generated injector in the same package assigns them directly.
     */
    @InjectView(R.id.title_left)
    ImageView titleLeft;
    @InjectView(R.id.title_text)
    TextView titleText;
    @InjectView(R.id.expire_dt_rv)
    RecyclerView expireDtRv;//内容区域
    /**
     * Created once in initView with no items; ExpireDetCallBack fills it later through setNewData.
     */
    private ExpireDetailAdapter mAdapter;
    /**
     * Flipped on every details_ll tap; true means the next tap expands the tapped row.
     */
    private boolean isCheck = true;
    private Context mContext;
    private ExpireDetInfo expireDetInfo;
    private List<ExpireDetInfo.DataBean> data;
    /**
     * Set in initData (companyid from the intent extra "COMID", usertoken from shared preferences)
     * and reused by every later request from the dialogs.
     */
    private String comid;
    private String token;
    /**
     * Id of the row for the stop/resume request, set on an expire_remind tap and read by the
     * cancel dialog's confirm button.
     */
    private int expireId;
    private DoubleButtonDialog sendMessage;//发送短信确认框
    private DoubleButtonDialog editTimeDialog;//修改到期时间确认框
    private DoubleButtonDialog cancelDialog;
    /**
     * Id of the row whose expiry date is being changed, set on a confirm_tv tap and sent by the
     * edit dialog as expireId.
     */
    private int expireid;
    /**
     * Starts as the intent extra "state" and is overwritten with the tapped row's state; the
     * values "1" and "2" choose the dialog text and the type sent.
     */
    private String state;
    /**
     * The expiry-time view of the row tapped last; onActivityResult writes the picked date into
     * it.
     */
    private TextView expireTime;
    /**
     * These values sit in fields because each dialog's listener is built only once and must read
     * the latest row's values when it is clicked.
     */
    private int sendExpireId;//待发送短信的条目
    private String editDate;//待提交的到期时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expire_details);
        // Views must be injected before initView, which uses expireDtRv straight away.
        ButterKnife.inject(this);
        mContext = this;
        ActivityManager.add(this);
        state = getIntent().getStringExtra("state");
        initView();
        titleText.setText("到期详情");
    }

    @Override
    protected void onStart() {
        // Running the fetch in onStart reloads the list every time the screen becomes visible
        // again, not only on first creation.
        initData();
        super.onStart();
    }

    private void initData() {
        // The 14-digit timestamp goes into both msgid and the signature, so the two always match.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(System.currentTimeMillis());
        // The signature is the MD5 of the fixed string, the time and the command name joined by
        // "|". The same command name is sent as cmd.
        String stu = MD5Utils.getMd5("YOUR_API_SECRET" + "|" + time + "|" + "expirelook");
        comid = getIntent().getStringExtra("COMID");
        token = SharedPreferencesUtil.get(this, "token");
        String carid = getIntent().getStringExtra("carid");
        String cartype = getIntent().getStringExtra("cartype");
        String confid = getIntent().getStringExtra("confid");
        // The car id, car type and config type come from the intent extras; ExpireDetCallBack
        // handles the reply.
        OkHttpUtils.post()
                .url("https://api.service.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", "expirelook")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", comid)
                .addParams("usertoken", token)
                .addParams("carid", carid)
                .addParams("carType", cartype)
                .addParams("confType", confid)
                .build()
                .execute(new ExpireDetCallBack());
    }

    /*初始化RecycleView*/
    private void initView() {
        // On the first call this creates an empty adapter with a vertical list and divider lines;
        // on any later call it pushes the current data into the existing adapter.
        if (mAdapter == null) {
            mAdapter = new ExpireDetailAdapter(R.layout.item_expire_details, null);
            expireDtRv.setAdapter(mAdapter);
            expireDtRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            DividerItemDecoration itemDecoration=new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
            expireDtRv.addItemDecoration(itemDecoration);
        } else {
            mAdapter.setNewData(data);
            mAdapter.notifyDataSetChanged();
        }
        // Dispatches taps on a row's child views by view id. The three child views of the tapped
        // position are looked up fresh on each tap.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {/*条目控件点击监听事件*/
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LinearLayout expireXl;
                ImageView sj;
                expireXl = (LinearLayout) mAdapter.getViewByPosition(expireDtRv, position, R.id.expire_xl);
                // Remembered in a field so the date returned from DatePickActivity can be written
                // into this row.
                expireTime = (TextView) mAdapter.getViewByPosition(expireDtRv, position, R.id.expire_time);
                sj = (ImageView) mAdapter.getViewByPosition(expireDtRv, position, R.id.sj);
                switch (view.getId()) {/*控件的点击事件*/
                    case R.id.expire_time:/*车辆到期时间*/
                        Intent intent = new Intent(mContext, DatePickActivity.class);
                        // Request code 1 is the case that onActivityResult handles.
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.details_ll:/*车辆信息扩展区域*/
                        // Expands or collapses the row's extra area and swaps the arrow icon
                        // between pull2 (open) and pull1 (closed).
                        if (isCheck) {
                            expireXl.setVisibility(View.VISIBLE);
                            sj.setImageResource(R.mipmap.pull2);
                        } else {
                            expireXl.setVisibility(View.GONE);
                            sj.setImageResource(R.mipmap.pull1);
                        }
                        isCheck = !isCheck;
                        break;
                    case R.id.message_ll:/*发送短信通知*/
                        // A sendSmsState of 1 blocks a second SMS; any other value opens the
                        // confirmation for this row's expire id.
                        if (mAdapter.getData().get(position).getSendSmsState() == 1) {
                            Toast.makeText(mContext, "您已经发送过短信",Toast.LENGTH_SHORT).show();
                        } else {
                            int expireId = mAdapter.getData().get(position).getExpireId();
                            showSendMessage(expireId);//发送短信息提示框
                        }
                        break;
                    case R.id.confirm_tv:/*修改到期时间*/
                        // If the displayed text still equals the server's expiry time, no new date
                        // was picked and nothing is sent. Otherwise the row's id is stored and the
                        // displayed text becomes the new date.
                        String eT = expireTime.getText().toString();
                        if (eT.equals(mAdapter.getData().get(position).getExpireTime())) {
                            Toast.makeText(mContext, "您还没有修改到期时间",Toast.LENGTH_SHORT).show();
                        } else {
                            expireid = mAdapter.getData().get(position).getExpireId();
                            showEditTime(eT);
                        }
                        break;
                    case R.id.expire_remind:/*停止或继续提醒*/
                        // The row's int state is turned into a string (1 becomes "1") because the
                        // dialog compares it with "1" and "2".
                        expireId = mAdapter.getData().get(position).getExpireId();
                        state = "" + mAdapter.getData().get(position).getState();
                        showCancelDialog();//显示二次确认框
                        break;
                }
            }
        });
    }

    /*取消提醒提示框*/
    private void showCancelDialog() {
        // Built only on the first call. Its listener reads expireId and state when clicked, so
        // reusing it for another row sends that row's values.
        if (cancelDialog == null) {
            cancelDialog = new DoubleButtonDialog(mContext);
            cancelDialog.setRightButtonText("确定");
            cancelDialog.setButtonListener(new DoubleButtonDialog.OnButtonListener() {
                @Override
                public void onLeftButtonClick(DoubleButtonDialog dialog) {
                    cancelDialog.cancel();
                }

                @Override
                public void onRightButtonClick(DoubleButtonDialog dialog) {
                    cancelDialog.cancel();
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    String time = format.format(System.currentTimeMillis());
                    String stu = MD5Utils.getMd5("YOUR_API_SECRET" + "|" + time + "|" + "expirestate");
                    String carState = "";
                    // Flips the state: "1" sends type "2", "2" sends type "1", and any other value
                    // sends an empty type.
                    if (state.equals("1")) {
                        carState = "2";
                    } else if (state.equals("2")) {
                        carState = "1";
                    }
                    // On success, StateCallBack reloads the list.
                    OkHttpUtils.post()
                            .url("https://api.service.example/api/v100/request")
                            .addParams("msgid", time)
                            .addParams("cmd", "expirestate")
                            .addParams("token", stu)
                            .addParams("deviceType", "android")
                            .addParams("companyid", comid)
                            .addParams("usertoken", token)
                            .addParams("expireId", "" + expireId)
                            .addParams("type", carState)
                            .build()
                            .execute(new StateCallBack());
                }
            });
        }
        // The text is set on every show, since state may differ from the last row. For states
        // other than "1" and "2" the dialog keeps its previous text.
        if (state.equals("1")) {
            cancelDialog.setText("您确定要取消本次提醒吗?");
        } else if (state.equals("2")) {
            cancelDialog.setText("您确定要继续提醒吗?");
        }
        cancelDialog.show();
    }

    /*修改到期提醒时间确认框*/
    private void showEditTime(String et) {
        // Stored before the dialog check so that a dialog built earlier sends the newest date, not
        // the one from its first use.
        editDate = et;
        if (editTimeDialog == null) {
            editTimeDialog = new DoubleButtonDialog(mContext);
            editTimeDialog.setText("确定要修改到期时间吗?");
            editTimeDialog.setRightButtonText("确定");
            editTimeDialog.setButtonListener(new DoubleButtonDialog.OnButtonListener() {
                @Override
                public void onLeftButtonClick(DoubleButtonDialog dialog) {
                    editTimeDialog.cancel();
                }

                @Override
                public void onRightButtonClick(DoubleButtonDialog dialog) {
                    editTimeDialog.cancel();
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    String time = format.format(System.currentTimeMillis());
                    String stu = MD5Utils.getMd5("YOUR_API_SECRET" + "|" + time + "|" + "expireedit");
                    // Sends the stored row id and date; DateCallBack reloads on success.
                    OkHttpUtils.post()
                            .url("https://api.service.example/api/v100/request")
                            .addParams("msgid", time)
                            .addParams("cmd", "expireedit")
                            .addParams("token", stu)
                            .addParams("deviceType", "android")
                            .addParams("companyid", comid)
                            .addParams("usertoken", token)
                            .addParams("expireId", "" + expireid)
                            .addParams("date", editDate)
                            .build()
                            .execute(new DateCallBack());
                }
            });
        }
        editTimeDialog.show();
    }

    /*发送短信前确认框*/
    private void showSendMessage(final int expireId) {
        // Copied into a field because the listener built on the first call would otherwise keep
        // that first call's final parameter for every later send.
        sendExpireId = expireId;
        if (sendMessage == null) {
            sendMessage = new DoubleButtonDialog(this);
            sendMessage.setText("确定要发送到期短信吗?");
            sendMessage.setRightButtonText("确定");
            sendMessage.setButtonListener(new DoubleButtonDialog.OnButtonListener() {
                @Override
                public void onLeftButtonClick(DoubleButtonDialog dialog) {
                    dialog.cancel();
                }

                @Override
                public void onRightButtonClick(DoubleButtonDialog dialog) {
                    dialog.cancel();
                    sendMessage(sendExpireId);
                }
            });
        }
        sendMessage.show();
    }

    /*发送到期短信*/
    private void sendMessage(int expireId) {
        // Same signing scheme, with the command expiresendsms; SendMessageCallBack handles the
        // reply.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(System.currentTimeMillis());
        String stu = MD5Utils.getMd5("YOUR_API_SECRET" + "|" + time + "|" + "expiresendsms");
        OkHttpUtils.post()
                .url("https://api.service.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", "expiresendsms")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", comid)
                .addParams("usertoken", token)
                .addParams("expireId", "" + expireId)
                .build()
                .execute(new SendMessageCallBack());
    }

    @OnClick(R.id.title_left)
    public void onClick() {
        finish();
    }

    /*从其他页面返回时，执行这个方法*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; for request 1 the "date" extra replaces the remembered row's
        // displayed time, which the confirm tap later compares.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String date = data.getStringExtra("date");
                    expireTime.setText(date);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /*到期提醒数据请求回调*/
    public class ExpireDetCallBack extends StringCallback {
        /**
         * Failed requests are ignored here: the list stays as it was and no message is shown.
         */
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                int ret = job.getInt("ret");
                // ret 0 means success. Any other ret shows the server's msg text, and a malformed
                // reply is only printed.
                if (ret == 0) {
                    // An empty-string data field means there are no records. The screen then
                    // returns RESULT_OK with a "refresh" extra and closes, so the caller can
                    // reload.
                    if (!job.getString("data").equals("")) {
                        // The whole reply is parsed with Gson, stored on the application object,
                        // and its list read back from there into the adapter.
                        expireDetInfo = GsonImpl.get().toObject(response, ExpireDetInfo.class);
                        GKApplication.getInstance().setExpireDetInfo(expireDetInfo);
                        data = GKApplication.getInstance().getExpireDetInfo().getData();
                        mAdapter.setNewData(data);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("refresh", "refresh");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    String msg = job.getString("msg");
                    Toast.makeText(getApplication(), msg,Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /*发送短信回调*/
    public class SendMessageCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                int ret = job.getInt("ret");
                // On success the list is reloaded, so this row's sendSmsState is refreshed and a
                // repeat tap shows the already-sent notice.
                if (ret == 0) {
                    Toast.makeText(getApplicationContext(), "发送成功",Toast.LENGTH_SHORT).show();
                    initData();
                } else {
                    Toast.makeText(getApplicationContext(), job.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /*提醒时间修改回调*/
    public class DateCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                int ret = job.getInt("ret");
                // The reload brings the row's stored expiry time in line with the new date, so a
                // repeat confirm with the same text is caught as unchanged.
                if (ret == 0) {
                    Toast.makeText(mContext, "修改成功",Toast.LENGTH_SHORT).show();
                    initData();
                } else {
                    Toast.makeText(mContext, job.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /*状态信息修改回调*/
    public class StateCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                int ret = job.getInt("ret");
                // The reload brings the row's state in line with the server, so the next
                // stop/resume tap flips from the new value.
                if (ret == 0) {
                    Toast.makeText(mContext, "操作成功",Toast.LENGTH_SHORT).show();
                    initData();
                } else {
                    Toast.makeText(mContext, job.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
