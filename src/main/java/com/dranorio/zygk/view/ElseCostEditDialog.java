package com.dranorio.zygk.view;

import android.content.Context;

import com.dranorio.zygk.model.ElseCostInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits a vehicle's other costs (T) in an ElseCostDialog: HElseCostDialog2 for the main vehicle,
 * SElseCostDialog2 for the trailer (D). The rows start as a copy of the stored costs, or as
 * ElseCostDialog's one blank row when none are stored; the stored costs themselves are not changed.
 */
public abstract class ElseCostEditDialog<D, T> {
    private final ElseCostDialog mDialog;

    ElseCostEditDialog(Context context) {
        mDialog = new ElseCostDialog(context);
        List<T> stored = stored();
        if (stored != null && !stored.isEmpty()) {
            List<ElseCostInfo.DataBean.ChildrensBean> rows = new ArrayList<>();
            for (T cost : stored) {
                ElseCostInfo.DataBean.ChildrensBean row = new ElseCostInfo.DataBean.ChildrensBean();
                row.setName(name(cost));
                row.setNum(price(cost));
                rows.add(row);
            }
            mDialog.setRows(rows);
        }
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

    @SuppressWarnings("unchecked")
    public void setButtonListener(final ButtonListener<D, T> buttonListener) {
        mDialog.setButtonListener(new ElseCostDialog.OnButtonListener() {
            @Override
            public void onLeftButtonClick(ElseCostDialog dialog) {
                buttonListener.onLeftButtonClick((D) ElseCostEditDialog.this);
            }

            @Override
            public void onRightButtonClick(ElseCostDialog dialog, List<ElseCostInfo.DataBean.ChildrensBean> rows) {
                List<T> list = new ArrayList<>();
                for (ElseCostInfo.DataBean.ChildrensBean row : rows) {
                    list.add(cost(row.getName(), row.getNum()));
                }
                buttonListener.onRightButtonClick((D) ElseCostEditDialog.this, list);
            }
        });
    }

    public interface ButtonListener<D, T> {
        void onLeftButtonClick(D dialog);

        void onRightButtonClick(D dialog, List<T> list);
    }
}
