/*
 * Shows one company name per row with BaseQuickAdapter, which inflates the given layout and calls
 * convert for each record.
 */
package com.dranorio.zygk.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranorio.zygk.R;
import com.dranorio.zygk.model.CompanyDetailInfo;

import java.util.List;

public class CompanyAdapter extends BaseQuickAdapter<CompanyDetailInfo.DataBean.RecordBean, BaseViewHolder> {

    public CompanyAdapter(@LayoutRes int layoutResId, @Nullable List<CompanyDetailInfo.DataBean.RecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyDetailInfo.DataBean.RecordBean item) {
        //公司的名称
        helper.setText(R.id.normal_tv, item.getCompanyName()).addOnClickListener(R.id.item);
    }
}
