/*
 * Adapts the generic cost editor to the main vehicle's HElseCostInfo1 costs. It tells the editor
 * where the stored list lives and how to read a name and price from a cost or build one. The
 * editor calls stored, name and price in its constructor to fill its rows, and calls cost once per
 * row when the right button is pressed.
 */
package com.dranorio.zygk.view;

import android.content.Context;

import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.model.HElseCostInfo1;

import java.util.List;

/**
 * Edits the main vehicle's other costs; the rows start as a copy of those stored in GKApplication
 * (HElseCostInfo1).
 */
public class HElseCostDialog2 extends ElseCostEditDialog<HElseCostDialog2, HElseCostInfo1.DataBean> {

    public HElseCostDialog2(Context context) {
        super(context);
    }

    /**
     * Runs from the parent constructor, before this class's own constructor body, so it reads only
     * GKApplication and no fields of this class.
     */
    @Override
    List<HElseCostInfo1.DataBean> stored() {
        HElseCostInfo1 info = GKApplication.getInstance().gethElseCostInfo1();
        // A missing info object becomes null, which the editor treats like an empty list and
        // starts with one blank row.
        return info == null ? null : info.getData();
    }

    @Override
    String name(HElseCostInfo1.DataBean cost) {
        return cost.getName();
    }

    @Override
    String price(HElseCostInfo1.DataBean cost) {
        return cost.getPrice();
    }

    @Override
    HElseCostInfo1.DataBean cost(String name, String price) {
        // A new bean per row, so the list handed to the listener shares no objects with the stored
        // costs.
        HElseCostInfo1.DataBean bean = new HElseCostInfo1.DataBean();
        bean.setName(name);
        bean.setPrice(price);
        return bean;
    }

    public interface OnButtonListener extends ButtonListener<HElseCostDialog2, HElseCostInfo1.DataBean> {
    }
}
