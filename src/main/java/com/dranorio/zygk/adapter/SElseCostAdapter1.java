/*
 * Binds each cost entry's name and price into the cost_type and price views of a row.
 * BaseQuickAdapter keeps the list given to the constructor and calls convert once for each item it
 * displays.
 */
package com.dranorio.zygk.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranorio.zygk.R;
import com.dranorio.zygk.model.SElseCostInfo1;

import java.util.List;

public class SElseCostAdapter1 extends BaseQuickAdapter<SElseCostInfo1.DataBean, BaseViewHolder> {
    private static final String TAG = "ElseCostAdapter";



    public SElseCostAdapter1(@LayoutRes int layoutResId, @Nullable List<SElseCostInfo1.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SElseCostInfo1.DataBean item) {
        helper.setText(R.id.cost_type, item.getName())
                .setText(R.id.price, item.getPrice());
    }
}
