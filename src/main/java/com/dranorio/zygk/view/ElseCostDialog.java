/*
 * Wraps a non-cancelable dialog that holds an editable list of extra-cost rows in a RecyclerView
 * backed by ElseCostAdapter. The list starts with one blank row; the add button appends another,
 * and a row's delete button removes it, except that the last remaining row is swapped for a blank
 * one. The right button checks that every row has a name and a number, shows a toast for the first
 * incomplete row, and otherwise hands the row list to the listener. The left button only notifies.
 * Neither button closes the dialog; the listener receives the dialog and can call cancel.
 */
package com.dranorio.zygk.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.adapter.ElseCostAdapter;
import com.dranorio.zygk.model.ElseCostInfo;

import java.util.List;

public class ElseCostDialog {
    private Dialog mDialog;
    private TextView leftButton;
    private TextView rightButton;
    private RecyclerView elseRv;
    /**
     * Set through setButtonListener; while it is null, taps on either button reach no listener.
     */
    private OnButtonListener buttonListener;
    private ElseCostAdapter mAdapter;

    public ElseCostDialog(final Context context) {
        mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_else_cost, null);
        Window window = mDialog.getWindow();

        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        int dialogHeight = window.getAttributes().height;
        int dialogfourHeight = d.getHeight() / 3;

        elseRv = view.findViewById(R.id.else_rv);

        leftButton = (TextView) view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onLeftButtonClick(ElseCostDialog.this);
                }
            }
        });

        rightButton = (TextView) view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are checked in order and the first incomplete one stops the check. For
                // example, with three rows where the second lacks a number, i is 1, the toast
                // names row 2, and nothing reaches the listener.
                List<ElseCostInfo.DataBean.ChildrensBean> list = mAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (GKApplication.isNull(list.get(i).getName()) || GKApplication.isNull(list.get(i).getNum())) {
                        Toast.makeText(context, "请完善第" + (i + 1) + "条信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (buttonListener != null) {
                    buttonListener.onRightButtonClick(ElseCostDialog.this, list);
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

        // With cancelling disabled, the back key does not close the dialog, so closing is left to
        // cancel().
        mDialog.setCancelable(false);
        mDialog.setContentView(view);

        if (mAdapter == null) {
            // The adapter starts with no data, and the first blank row is added after this branch.
            mAdapter = new ElseCostAdapter(R.layout.item_dialog, null);
            elseRv.setAdapter(mAdapter);
            elseRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.addData(new ElseCostInfo.DataBean.ChildrensBean());

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete_item:
                        // Deleting the only row clears the list and adds a fresh blank row, so the
                        // user is left with an empty row rather than none.
                        if (mAdapter.getData().size() == 1) {
                            mAdapter.getData().clear();
                            mAdapter.addData(new ElseCostInfo.DataBean.ChildrensBean());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapter.getData().remove(position);
                            mAdapter.notifyItemRemoved(position);
                        }
                        break;
                }
            }
        });
    }

    /** Replaces the rows, e.g. with costs stored before. */
    public void setRows(List<ElseCostInfo.DataBean.ChildrensBean> rows) {
        // Rows set here are not validated until the right button is tapped. An empty list leaves
        // no rows until add is tapped, because only the delete handler restores a blank row.
        mAdapter.setNewData(rows);
    }

    public void show() {
        mDialog.show();
    }

    /**
     * The buttons never call this themselves, so button listeners use the dialog argument to close
     * it.
     */
    public void cancel() {
        mDialog.cancel();
    }

    public void setButtonListener(OnButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public interface OnButtonListener {
        void onLeftButtonClick(ElseCostDialog dialog);

        void onRightButtonClick(ElseCostDialog dialog, List<ElseCostInfo.DataBean.ChildrensBean> mList);
    }
}
