/*
 * Binds the read-only cost dialog to the trailer. It supplies an SElseCostAdapter1 with the
 * item_else_cost row layout and no initial data, and reads the list from GKApplication anew on
 * each show.
 */
package com.dranorio.zygk.view;

import android.content.Context;

import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.adapter.SElseCostAdapter1;
import com.dranorio.zygk.model.SElseCostInfo1;

import java.util.List;

/**
 * Shows the trailer's stored other costs (GKApplication's SElseCostInfo1), read-only.
 */
public class SElseCostDialog1 extends ElseCostShowDialog<SElseCostDialog1, SElseCostInfo1.DataBean> {

    public SElseCostDialog1(Context context) {
        super(context, new SElseCostAdapter1(R.layout.item_else_cost, null));
    }

    @Override
    List<SElseCostInfo1.DataBean> stored() {
        // Needs GKApplication to hold an SElseCostInfo1 by the time show runs, since the info
        // object is read without a null check.
        return GKApplication.getInstance().getsElseCostInfo1().getData();
    }

    /**
     * Named alias so callers can write SElseCostDialog1.OnButtonListener instead of the generic
     * parent type.
     */
    public interface OnButtonListener extends ButtonListener<SElseCostDialog1> {
    }
}
