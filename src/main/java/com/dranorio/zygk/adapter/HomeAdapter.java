/*
 * Lists vehicles with their H and F card and frame numbers plus a name and phone, and stripes the
 * rows by position. BaseQuickAdapter calls convert for each shown item and reports taps on the
 * item view to its child click listener.
 */
package com.dranorio.zygk.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranorio.zygk.R;
import com.dranorio.zygk.model.CarListInfo;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<CarListInfo.DataBean.RecordBeanX, BaseViewHolder> {
    /**
     * Holds the same list reference that is passed to BaseQuickAdapter.
     */
    private List<CarListInfo.DataBean.RecordBeanX> list;

    public HomeAdapter(@LayoutRes int layoutResId, @Nullable List<CarListInfo.DataBean.RecordBeanX> data) {
        super(layoutResId, data);
        list=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarListInfo.DataBean.RecordBeanX item) {
        helper.setText(R.id.card, item.getHcardNum())
                .setText(R.id.fcard, item.getFcardNum())
                .setText(R.id.djh, item.getHframeNum())
                .setText(R.id.fdjh, item.getFframeNum())
                .setText(R.id.name_people, item.getRealName())
                .setText(R.id.ea, item.getTelephone())
                .addOnClickListener(R.id.item);

        // Even layout positions get light gray F8F8F8 and odd ones get white, so positions 0, 1, 2
        // show gray, white, gray. Both branches set a color, so a rebound holder never keeps its
        // old stripe.
        if (helper.getLayoutPosition() % 2 == 0) {
            helper.setBackgroundColor(R.id.item, 0xFFF8F8F8);
        } else {
            helper.setBackgroundColor(R.id.item, 0xFFFFFFFF);
        }
    }
}
