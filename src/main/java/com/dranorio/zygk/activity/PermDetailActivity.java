/*
 * Shows and edits the permissions of one account for a chosen company. onCreate binds the views
 * and calls initData, which posts a signed rbaclists request. perCallBack parses the reply into a
 * two-level list of rule groups, and the expandable list adapter renders it with checkboxes.
 * Ticking a box writes "1" or "0" into the shared parentList beans. The save button's commitData
 * serializes that whole tree as JSON and posts it with rbacedit. Picking another company in the
 * popup sets comId and reloads the list, replacing any unsaved ticks.
 */
package com.dranorio.zygk.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.adapter.CompanyAdapter;
import com.dranorio.zygk.model.CompanyDetailInfo;
import com.dranorio.zygk.model.LoginInfo;
import com.dranorio.zygk.model.PermissionInfo;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PermDetailActivity extends AppCompatActivity {

    private final String tag = "ExpandableListViewTest";

    /**
     * A new adapter is built after each successful load.
     */
    private MyExpandableListViewAdapter adapter;

    private ExpandableListView listview;
    private PermissionInfo permissionInfo;

    @InjectView(R.id.title_left)
    ImageView titleLeft;
    @InjectView(R.id.title_text)
    TextView titleText;
    @InjectView(R.id.title_right)
    TextView titleRight;
    @InjectView(R.id.company)
    TextView company;

    @InjectView(R.id.com_img)
    ImageView comImg;

    /**
     * Group beans from the last successful rbaclists reply, and null until one arrives. The
     * adapter reads these same objects, the checkbox listeners change them, and commitData
     * serializes them, so ticks live only in memory until they are saved.
     */
    private List<PermissionInfo.DataBean> parentList;
    /**
     * Company id read from preferences, used as the request's companyid while comId is still 0.
     */
    private String comid;
    private String ruleJson;
    /**
     * Account whose permissions are edited, taken from the "id" intent extra (-1 if absent) and
     * sent as accountid.
     */
    private int id;

    private CompanyAdapter companyAdapter;
    /**
     * Company records for the picker, read again from the application's company detail info each
     * time the popup opens.
     */
    private List<CompanyDetailInfo.DataBean.RecordBean> comBean;
    /**
     * Popup built once on first use and reused afterwards.
     */
    private PopupWindow com_2;
    private View companyV;

    /**
     * Company picked in the popup. 0 means none has been picked yet, so both requests fall back to
     * comid.
     */
    private int comId;


    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        // The annotated fields below stay null until inject has run, so it must come before any
        // use of them.
        ButterKnife.inject(this);
        ActivityManager.add(this);

        // Not one of the injected fields, so it is looked up directly.
        listview = (ExpandableListView) findViewById(R.id.expandablelistview);

        titleText.setText("权限管理");
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText("保存");
        titleRight.setTextColor(getResources().getColor(R.color.style));

        // The first label is taken from index 1 of the logged-in user's company list, so that list
        // must hold at least two entries.
        company.setText(GKApplication.getInstance().getLoginInfo().getData().getCompany().get(1).getCompanyName());


        initData();
    }

    /**
     * Builds the rbaclists request. It runs again on every company switch, rereading id and comid
     * each time.
     */
    private void initData() {
        // yyyyMMddHHmmss gives a 14-digit local timestamp, used as the msgid.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String msgid = formatter.format(System.currentTimeMillis());
        // The token is the MD5 of the fixed key, msgid and command name joined by '|', so the
        // signature changes with each second-resolution msgid and with the command.
        String token = MD5Utils.getMd5("SIGN_SECRET_PLACEHOLDER" + "|" + msgid + "|rbaclists");

        String usertoken = SharedPreferencesUtil.get(this, "token");
        comid = SharedPreferencesUtil.get(this, "comId");

        id = getIntent().getIntExtra("id", -1);

        // companyid is comId once a company has been picked, otherwise the stored comid. The reply
        // is handled asynchronously by perCallBack.
        OkHttpUtils.post().url("https://app.example/api/v100/request")
                .addParams("msgid", msgid)
                .addParams("cmd", "rbaclists")
                .addParams("token", token)
                .addParams("deviceType", "android")
                .addParams("companyid", comId == 0 ? comid : comId + "")
                .addParams("usertoken", usertoken)
                .addParams("accountid", id + "")
                .build()
                .execute(new perCallBack());
    }

    /**
     * Dispatches by id: the back image finishes the activity, the right title text saves, and the
     * company label opens the picker.
     */
    @OnClick({R.id.title_left, R.id.title_right, R.id.company})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:

                commitData();

                break;
            case R.id.company:

                showPopCompany();

                break;
        }
    }

    /**
     * Turns every group in parentList, with its children, into a JSON array and posts it as ruleid
     * with the rbacedit command.
     */
    private void commitData() {
        // Nothing has loaded yet, so there is nothing to send.
        if (parentList == null) return;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String msgid = formatter.format(System.currentTimeMillis());
        String token = MD5Utils.getMd5("SIGN_SECRET_PLACEHOLDER" + "|" + msgid + "|rbacedit");

        String comid1;

        // Uses the same company fallback as initData, so the save goes to the company whose list
        // is shown.
        if (comId == 0) {
            comid1 = comid;
        } else {
            comid1 = comId + "";
        }

        String usertoken = SharedPreferencesUtil.get(this, "token");

        JSONArray jsonArray = new JSONArray();

        // Each group becomes an object with cmd, id, name, parent_id and rule, plus a children
        // array of objects with the same five keys. For example, two groups with three and zero
        // children give [{...,"children":[three objects]},{...,"children":[]}].
        int count = parentList.size();
        for (int i = 0; i < count; i++) {
            JSONObject job = new JSONObject();
            JSONArray jsonArray1 = new JSONArray();
            try {
                job.put("cmd", parentList.get(i).getCmd());
                job.put("id", parentList.get(i).getId());
                job.put("name", parentList.get(i).getName());
                job.put("parent_id", parentList.get(i).getParent_id());
                job.put("rule", parentList.get(i).getRule());
                // The children array is attached before it is filled. The object holds that same
                // array, so the entries put into it later still appear in the output.
                job.put("children", jsonArray1);

                int num = parentList.get(i).getChildren().size();
                for (int j = 0; j < num; j++) {
                    JSONObject job1 = new JSONObject();
                    job1.put("cmd", parentList.get(i).getChildren().get(j).getCmd());
                    job1.put("id", parentList.get(i).getChildren().get(j).getId());
                    job1.put("name", parentList.get(i).getChildren().get(j).getName());
                    job1.put("parent_id", parentList.get(i).getChildren().get(j).getParent_id());
                    job1.put("rule", parentList.get(i).getChildren().get(j).getRule());

                    jsonArray1.put(job1);
                }

                jsonArray.put(job);
                // ruleJson is rewritten after every group, so after the loop it holds the full
                // array. A group whose put throws JSONException is left out, but the other groups
                // are still sent.
                ruleJson = jsonArray.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // ComDataCallBack handles the reply.
        OkHttpUtils.post()
                .url("https://app.example/api/v100/request")
                .addParams("msgid", msgid)
                .addParams("cmd", "rbacedit")
                .addParams("token", token)
                .addParams("deviceType", "android")
                .addParams("companyid", comid1)
                .addParams("usertoken", usertoken)
                .addParams("accountid", id + "")
                .addParams("ruleid", ruleJson)
                .build()
                .execute(new ComDataCallBack());

    }

    /**
     * Shows a full-screen company picker anchored below the company label. The window, its content
     * view, adapter and listeners are set up only on the first call; later calls just show it
     * again.
     */
    private void showPopCompany() {

        // The item listener reads this field when a row is tapped, so it always uses the list
        // fetched by the latest call.
        comBean = GKApplication.getInstance().getCompanyDetailInfo().getData().getRecord();
        GKApplication.getInstance().getCompanyDetailInfo().getData().getRecord();

        if (com_2 == null) {
            com_2 = new PopupWindow(this);
            com_2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            com_2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // With a non-null background and focus, touches outside the popup and the back key
            // dismiss it.
            com_2.setBackgroundDrawable(new BitmapDrawable());
            com_2.setFocusable(true);

            companyV = LayoutInflater.from(this).inflate(R.layout.pop_recycler, null);
            View back = companyV.findViewById(R.id.back);

            RecyclerView companyRv = (RecyclerView) companyV.findViewById(R.id.flexible_rv);

            if (companyAdapter == null) {
                companyAdapter = new CompanyAdapter(R.layout.item_flexible, null);
                companyRv.setAdapter(companyAdapter);
                companyAdapter.setNewData(comBean);
                companyRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            } else {
                companyAdapter.setNewData(comBean);
                companyAdapter.notifyDataSetChanged();
            }

            // Tapping a row's item view adopts that company: it sets the label, stores the id in
            // comId for later requests, reloads permissions through initData, and closes the
            // popup.
            companyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    switch (view.getId()) {
                        case R.id.item:

                            company.setText(comBean.get(position).getCompanyName());
                            comId = comBean.get(position).getCompanyid();
                            initData();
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

            // Every dismissal, whether from a row, the back view or an outside touch, restores the
            // label color and the comImg drawable that were changed when the popup was shown.
            com_2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    company.setTextColor(getResources().getColor(R.color.txt_black));
                    comImg.setImageResource(R.mipmap.xlsj_d);

                }
            });

            com_2.setContentView(companyV);

        }

        // Runs on every call, including when the popup was built earlier.
        com_2.showAsDropDown(company);
        company.setTextColor(getResources().getColor(R.color.style));
        comImg.setImageResource(R.mipmap.xlsj_t);

    }

    /**
     * Presents parentList as groups and each group's children as child rows. Ids are plain
     * positions, so hasStableIds reports false.
     */
    private class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

        public Object getChild(int parentPos, int childPos) {
            return parentList.get(parentPos).getChildren().get(childPos);
        }

        public int getGroupCount() {
            // Before any data arrives there are zero groups, so the list is empty.
            return parentList == null ? 0 : parentList.size();
        }

        public int getChildrenCount(int parentPos) {
            // A null children list counts as zero rows.
            return parentList.get(parentPos).getChildren() == null ? 0 : parentList.get(parentPos).getChildren().size();
        }

        public Object getGroup(int parentPos) {
            return parentList.get(parentPos);
        }

        public long getGroupId(int parentPos) {
            return parentPos;
        }

        public long getChildId(int parentPos, int childPos) {
            return childPos;
        }

        public boolean hasStableIds() {
            return false;
        }

        /**
         * 父节点视图；勾选父节点时同步设置其全部子节点的权限。
         */
        public View getGroupView(final int parentPos, boolean isExpanded, View view, ViewGroup viewGroup) {

            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.permission_p_item, viewGroup, false);
            }

            // The tags, keyed by the two layout ids, store the group position, and -1 in the child
            // slot marks this row as a group row.
            view.setTag(R.layout.permission_p_item, Integer.valueOf(parentPos));
            view.setTag(R.layout.permission_c_item, Integer.valueOf(-1));

            TextView text = ((TextView) view.findViewById(R.id.parent_title));
            final CheckBox check_p = (CheckBox) view.findViewById(R.id.checkbox_p);
            text.setText(parentList.get(parentPos).getName());

            // The old listener is removed before the box is set from the bean. Otherwise restoring
            // a recycled view's state would fire the previous row's listener and overwrite that
            // row's rules.
            check_p.setOnCheckedChangeListener(null);

            // Only rule "1" shows as checked; any other value shows unchecked.
            if (parentList.get(parentPos).getRule().equals("1")) {
                check_p.setChecked(true);
            } else {
                check_p.setChecked(false);
            }

            check_p.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    // Whatever the group is set to is copied to all of its children, and
                    // notifyDataSetChanged then redraws the visible child checkboxes from the
                    // beans.
                    List<PermissionInfo.DataBean.ChildrenBean> children1 = parentList.get(parentPos).getChildren();

                    if (b) {
                        // The box already holds this state, so this call changes nothing and does
                        // not fire the listener again.
                        check_p.setChecked(true);

                        parentList.get(parentPos).setRule("1");

                        for (int i = 0; i < children1.size(); i++) {
                            children1.get(i).setRule("1");
                        }

                    } else {
                        check_p.setChecked(false);

                        parentList.get(parentPos).setRule("0");

                        for (int i = 0; i < children1.size(); i++) {
                            children1.get(i).setRule("0");
                        }
                    }

                    notifyDataSetChanged();
                }
            });

            return view;
        }

        public View getChildView(final int parentPos, final int childPos, boolean isLastChild, View view, ViewGroup viewGroup) {

            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.permission_c_item, viewGroup, false);
            }
            view.setTag(R.layout.permission_p_item, Integer.valueOf(parentPos));
            view.setTag(R.layout.permission_c_item, Integer.valueOf(childPos));
            TextView text = (TextView) view.findViewById(R.id.child_title);
            final CheckBox check_c = (CheckBox) view.findViewById(R.id.checkbox_c);
            text.setText(parentList.get(parentPos).getChildren().get(childPos).getName());

            // Cleared for the same reason as in getGroupView, so recycled child rows do not write
            // into another child's rule.
            check_c.setOnCheckedChangeListener(null);

            if (parentList.get(parentPos).getChildren().get(childPos).getRule().equals("1")) {
                check_c.setChecked(true);
            } else {
                check_c.setChecked(false);
            }

            // Only this child's rule changes and the group's rule is left as it is, so a group can
            // stay "1" while some of its children are "0".
            check_c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    if (b) {
                        check_c.setChecked(true);

                        parentList.get(parentPos).getChildren().get(childPos).setRule("1");

                    } else {
                        check_c.setChecked(false);

                        parentList.get(parentPos).getChildren().get(childPos).setRule("0");
                    }

                    notifyDataSetChanged();
                }
            });

            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Handles the rbaclists reply. When ret is 0 it parses the reply with Gson into
     * PermissionInfo, stores it on the application, takes its data as parentList and installs a
     * fresh adapter; otherwise it shows the server's msg. onError does nothing, so the shown list
     * stays unchanged.
     */
    public class perCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                // A reply that is not JSON, or has no integer ret, ends in the catch and leaves
                // the screen as it was.
                int ret = job.getInt("ret");
                if (ret == 0) {
                    permissionInfo = GsonImpl.get().toObject(response, PermissionInfo.class);
                    GKApplication.getInstance().setPermissionInfo(permissionInfo);

                    // Read back from the application, so the adapter and commitData work on the
                    // same objects that were just stored there.
                    parentList = GKApplication.getInstance().getPermissionInfo().getData();

                    adapter = new MyExpandableListViewAdapter();

                    listview.setAdapter(adapter);
                } else {
                    Toast.makeText(getApplication(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the rbacedit reply. When ret is 0 it shows a success toast and finishes the activity
     * 1500 ms later; otherwise it shows the server's msg and the screen stays open.
     */
    public class ComDataCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                int ret = job.getInt("ret");
                if (ret == 0) {
                    Toast.makeText(getApplication(), "修改成功", Toast.LENGTH_SHORT).show();

                    // The Handler binds to the looper of the thread running this callback, and the
                    // delayed finish runs on that thread.
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1500);


                } else {
                    Toast.makeText(getApplication(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
