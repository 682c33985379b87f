/*
 * Shows each cost entry as a row of name and price. BaseQuickAdapter holds the list passed to the
 * constructor and calls convert for each item it displays, and convert writes only those two
 * texts.
 */
package com.dranorio.zygk.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranorio.zygk.R;
import com.dranorio.zygk.model.HElseCostInfo1;

import java.util.List;

public class HElseCostAdapter1 extends BaseQuickAdapter<HElseCostInfo1.DataBean, BaseViewHolder> {
    private static final String TAG = "ElseCostAdapter";


    public HElseCostAdapter1(@LayoutRes int layoutResId, @Nullable List<HElseCostInfo1.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HElseCostInfo1.DataBean item) {
        helper.setText(R.id.cost_type, item.getName())
                .setText(R.id.price, item.getPrice());
    }
}
