package com.dranorio.zygk.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.adapter.ElseCostAdapter;
import com.dranorio.zygk.model.ElseCostInfo;
import com.dranorio.zygk.model.SElseCostInfo1;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the trailer's other costs, rows of name and price, in the same way as ElseCostDialog.
 * The rows start as a copy of the costs stored in GKApplication (SElseCostInfo1), or as one blank
 * row when none are stored; the stored costs themselves are not changed. The list always holds at
 * least one row.
 */
public class SElseCostDialog2 {
    private Dialog mDialog;
    private OnButtonListener buttonListener;
    private ElseCostAdapter mAdapter;

    public SElseCostDialog2(final Context context) {
        mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_else_cost, null);
        RecyclerView elseRv = view.findViewById(R.id.else_rv);

        TextView leftButton = (TextView) view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onLeftButtonClick(SElseCostDialog2.this);
                }
            }
        });

        TextView rightButton = (TextView) view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row needs a name and a price; the first incomplete one is named by its
                // 1-based position.
                List<ElseCostInfo.DataBean.ChildrensBean> rows = mAdapter.getData();
                List<SElseCostInfo1.DataBean> list = new ArrayList<>();
                for (int i = 0; i < rows.size(); i++) {
                    if (GKApplication.isNull(rows.get(i).getName()) || GKApplication.isNull(rows.get(i).getNum())) {
                        Toast.makeText(context, "请完善第" + (i + 1) + "条信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SElseCostInfo1.DataBean bean = new SElseCostInfo1.DataBean();
                    bean.setName(rows.get(i).getName());
                    bean.setPrice(rows.get(i).getNum());
                    list.add(bean);
                }

                if (buttonListener != null) {
                    buttonListener.onRightButtonClick(SElseCostDialog2.this, list);
                }
            }
        });

        TextView addItem = (TextView) view.findViewById(R.id.add_item);
        addItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.addData(new ElseCostInfo.DataBean.ChildrensBean());
            }
        });

        // Closes only through cancel(), which the button listeners call.
        mDialog.setCancelable(false);
        mDialog.setContentView(view);

        List<ElseCostInfo.DataBean.ChildrensBean> rows = new ArrayList<>();
        SElseCostInfo1 info = GKApplication.getInstance().getsElseCostInfo1();
        if (info != null && info.getData() != null) {
            for (SElseCostInfo1.DataBean bean : info.getData()) {
                ElseCostInfo.DataBean.ChildrensBean row = new ElseCostInfo.DataBean.ChildrensBean();
                row.setName(bean.getName());
                row.setNum(bean.getPrice());
                rows.add(row);
            }
        }
        if (rows.isEmpty()) {
            rows.add(new ElseCostInfo.DataBean.ChildrensBean());
        }
        mAdapter = new ElseCostAdapter(R.layout.item_dialog, rows);
        elseRv.setAdapter(mAdapter);
        elseRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete_item) {
                    // Deleting the last row leaves one blank row instead.
                    if (mAdapter.getData().size() == 1) {
                        mAdapter.getData().clear();
                        mAdapter.addData(new ElseCostInfo.DataBean.ChildrensBean());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.remove(position);
                    }
                }
            }
        });
    }

    public void show() {
        mDialog.show();
    }

    public void cancel() {
        mDialog.cancel();
    }

    public void setButtonListener(OnButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public interface OnButtonListener {
        void onLeftButtonClick(SElseCostDialog2 dialog);

        void onRightButtonClick(SElseCostDialog2 dialog, List<SElseCostInfo1.DataBean> list);
    }
}
