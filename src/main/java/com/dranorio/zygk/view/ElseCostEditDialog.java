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

import java.util.ArrayList;
import java.util.List;

/**
 * Edits a vehicle's other costs (T), rows of name and price, in the same way as ElseCostDialog:
 * HElseCostDialog2 for the main vehicle, SElseCostDialog2 for the trailer (D). The rows start as a
 * copy of the stored costs, or as one blank row when none are stored; the stored costs themselves
 * are not changed. The list always holds at least one row.
 */
public abstract class ElseCostEditDialog<D, T> {
    private Dialog mDialog;
    private ButtonListener<D, T> buttonListener;
    private ElseCostAdapter mAdapter;

    @SuppressWarnings("unchecked")
    ElseCostEditDialog(final Context context) {
        mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_else_cost, null);
        RecyclerView elseRv = view.findViewById(R.id.else_rv);

        TextView leftButton = (TextView) view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onLeftButtonClick((D) ElseCostEditDialog.this);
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
                List<T> list = new ArrayList<>();
                for (int i = 0; i < rows.size(); i++) {
                    if (GKApplication.isNull(rows.get(i).getName()) || GKApplication.isNull(rows.get(i).getNum())) {
                        Toast.makeText(context, "请完善第" + (i + 1) + "条信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    list.add(cost(rows.get(i).getName(), rows.get(i).getNum()));
                }

                if (buttonListener != null) {
                    buttonListener.onRightButtonClick((D) ElseCostEditDialog.this, list);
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
        List<T> stored = stored();
        if (stored != null) {
            for (T cost : stored) {
                ElseCostInfo.DataBean.ChildrensBean row = new ElseCostInfo.DataBean.ChildrensBean();
                row.setName(name(cost));
                row.setNum(price(cost));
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

    /** The costs stored in GKApplication, or null when none are. */
    abstract List<T> stored();

    abstract String name(T cost);

    abstract String price(T cost);

    abstract T cost(String name, String price);

    public void show() {
        mDialog.show();
    }

    public void cancel() {
        mDialog.cancel();
    }

    public void setButtonListener(ButtonListener<D, T> buttonListener) {
        this.buttonListener = buttonListener;
    }

    public interface ButtonListener<D, T> {
        void onLeftButtonClick(D dialog);

        void onRightButtonClick(D dialog, List<T> list);
    }
}
