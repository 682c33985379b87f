/*
 * Shows warning settings as rows with a name, a date and an on/off check box, and reports both
 * kinds of user change. In edit mode each row swaps its date text for a prefilled edit field, and
 * its changes go to OnEditTextListener with the row position. Toggling the check box posts an
 * expireconfstate request signed with a timestamp message id, and StateCallBack reports failures
 * as toasts. Row content comes from the warn info held by GKApplication, while the row count comes
 * from the list given to the adapter, so both must hold the same records.
 */
package com.dranorio.zygk.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.model.WarnInfo;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WarnAdapter extends RecyclerView.Adapter {
    private LinearLayout editll;
    /**
     * Every onCreateViewHolder call overwrites these, so they point at the most recently inflated
     * row only; each row looks up its own views in setData.
     */
    private LinearLayout datell;
    private LinearLayout item;
    private CheckBox driving;
    private TextView warntv;
    private TextView warndate;
    private EditText warndateedit;
    /**
     * Read at bind time, so a change through setEdit shows only on rows bound afterwards.
     */
    private boolean isEdit;
    private Activity activity;

    public void setOnEditTextListener(OnEditTextListener onEditTextListener) {
        this.onEditTextListener = onEditTextListener;
    }

    private WarnAdapter.OnEditTextListener onEditTextListener;

    private List<WarnInfo.DataBean.RecordBean> data;

    public WarnAdapter(Activity activity, List<WarnInfo.DataBean.RecordBean> data) {
        this.data = data;
        this.activity = activity;
    }

    /**
     * Changes only where the count comes from; row content still comes from the application's warn
     * info.
     */
    public void setWarn(List<WarnInfo.DataBean.RecordBean> data) {
        this.data = data;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warn, parent, false);
        warntv = (TextView) view.findViewById(R.id.warn_tv);
        warndate = (TextView) view.findViewById(R.id.warn_date);
        warndateedit = (EditText) view.findViewById(R.id.warn_date_edit);
        datell = (LinearLayout) view.findViewById(R.id.date_ll);
        item = (LinearLayout) view.findViewById(R.id.item);
        driving = (CheckBox) view.findViewById(R.id.driving);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setData((ViewHolder) holder, position);
    }

    private void setData(final ViewHolder holder, final int position) {
        // Holders are marked not recyclable, so a row's views are not handed to another position.
        holder.setIsRecyclable(false);
        holder.warnTv = (TextView) holder.itemView.findViewById(R.id.warn_tv);
        holder.warnDate = (TextView) holder.itemView.findViewById(R.id.warn_date);
        holder.editLl = editll;
        holder.dateLl = (LinearLayout) holder.itemView.findViewById(R.id.date_ll);
        holder.item = (LinearLayout) holder.itemView.findViewById(R.id.item);
        holder.driVing = (CheckBox) holder.itemView.findViewById(R.id.driving);
        holder.warnDateEdit = (EditText) holder.itemView.findViewById(R.id.warn_date_edit);

        // Content is read by position from the application-wide warn info, not from data, so the
        // position must be valid in both lists.
        final WarnInfo.DataBean.RecordBean w = GKApplication.getInstance().getWarnInfo().getData().getRecord().get(position);
        holder.warnTv.setText(w.getConfName());
        holder.warnDate.setText(w.getExpireTime() + "");

        if (isEdit) {
            holder.warnDate.setTextColor(activity.getResources().getColor(R.color.style));
        } else {
            holder.warnDate.setTextColor(activity.getResources().getColor(R.color.black));
        }
        // The watcher is added before the edit field is prefilled, so in edit mode the prefill
        // itself reports the current date. That means onEditTextListener must be set before rows
        // are bound.
        holder.warnDateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Sends the whole current text with the row position, so typing 5 after 30 reports
                // 305.
                onEditTextListener.onEditText(position, editable.toString());
            }
        });

        if (isEdit) {
            holder.warnDate.setVisibility(View.GONE);
            holder.warnDateEdit.setVisibility(View.VISIBLE);
            holder.warnDateEdit.setText(holder.warnDate.getText().toString().trim());
        } else {
            holder.warnDate.setVisibility(View.VISIBLE);
            holder.warnDateEdit.setVisibility(View.GONE);
        }

        // Only a state of 1 checks the box; other states keep the freshly inflated default.
        if (w.getState() == 1) {
            holder.driVing.setChecked(true);
        }
        // The listener is attached after the initial check, so restoring the saved state sends no
        // request.
        holder.driVing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int type = 1;
                if (b) {
                    type = 1;
                } else {
                    type = 2;
                }
                SimpleDateFormat simpleDateFormat;
                simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                // The message id is the local time to the second as 14 digits, year first, and it
                // also feeds the signature below.
                String msgid = simpleDateFormat.format(System.currentTimeMillis());
                String cmd = "expireconfstate";
                String token1 = "YOUR_API_SALT";
                // request signature: md5 of "salt|msgid|cmd"
                String md5 = MD5Utils.getMd5(token1 + "|" + msgid + "|" + cmd);
                // Company id and user token are read from shared preferences at click time, and
                // userConfId is re-read by position from the warn info.
                String comId = SharedPreferencesUtil.get(activity, "comId");
                String token = SharedPreferencesUtil.get(activity, "token");
                int userConfId = GKApplication.getInstance().getWarnInfo().getData().getRecord().get(position).getUserConfId();
                // The response goes to StateCallBack, which only reports failures; the check box
                // keeps its new state either way.
                OkHttpUtils.post()
                        .url("https://app.example/api/v100/request")
                        .addParams("msgid", msgid)
                        .addParams("cmd", cmd)
                        .addParams("token", md5)
                        .addParams("deviceType", "android")
                        .addParams("companyid", comId)
                        .addParams("usertoken", token)
                        .addParams("userConfId", userConfId + "")
                        .addParams("type", type + "")
                        .build()
                        .execute(new StateCallBack());
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Its fields are filled in setData by looking views up in itemView, not in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView warnTv;
        TextView warnDate;
        LinearLayout editLl;
        LinearLayout dateLl;
        LinearLayout item;
        CheckBox driVing;
        EditText warnDateEdit;

        ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Called after every text change in a row's edit field, with the row position and the full
     * text.
     */
    public interface OnEditTextListener {
        void onEditText(int position, String content);
    }

    /**
     * Shows toasts on the adapter's activity: one message when the request fails and another when
     * the server answers with a nonzero ret.
     */
    public class StateCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String s, int i) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // A body without an integer ret, or one that is not JSON, ends in the catch and is
                // only printed; ret 0 shows nothing.
                int ret = jsonObject.getInt("ret");
                if (ret != 0) {
                    Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
