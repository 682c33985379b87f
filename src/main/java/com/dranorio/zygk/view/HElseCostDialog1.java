/*
 * Binds the read-only cost dialog to the main vehicle. It supplies an HElseCostAdapter1 with the
 * item_else_cost row layout and no initial data, and reads the list from GKApplication anew on
 * each show.
 */
package com.dranorio.zygk.view;

import android.content.Context;

import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.adapter.HElseCostAdapter1;
import com.dranorio.zygk.model.HElseCostInfo1;

import java.util.List;

/**
 * Shows the main vehicle's stored other costs (GKApplication's HElseCostInfo1), read-only.
 */
public class HElseCostDialog1 extends ElseCostShowDialog<HElseCostDialog1, HElseCostInfo1.DataBean> {

    public HElseCostDialog1(Context context) {
        super(context, new HElseCostAdapter1(R.layout.item_else_cost, null));
    }

    @Override
    List<HElseCostInfo1.DataBean> stored() {
        // Needs GKApplication to hold an HElseCostInfo1 by the time show runs, since the info
        // object is read without a null check.
        return GKApplication.getInstance().gethElseCostInfo1().getData();
    }

    /**
     * Named alias so callers can write HElseCostDialog1.OnButtonListener instead of the generic
     * parent type.
     */
    public interface OnButtonListener extends ButtonListener<HElseCostDialog1> {
    }
}
