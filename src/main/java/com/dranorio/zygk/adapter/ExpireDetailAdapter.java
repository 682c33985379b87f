/*
 * Fills each expiry detail row through BaseQuickAdapter, which calls convert for each item it
 * shows. The SMS state and the remind state pick a text, a text color and an icon. Five child
 * views are registered for clicks, and the library reports those clicks to whatever item child
 * click listener is set on the adapter.
 */
package com.dranorio.zygk.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranorio.zygk.R;
import com.dranorio.zygk.model.ExpireDetInfo;

import java.util.List;

public class ExpireDetailAdapter extends BaseQuickAdapter<ExpireDetInfo.DataBean, BaseViewHolder> {
    public ExpireDetailAdapter(@LayoutRes int layoutResId, @Nullable List<ExpireDetInfo.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpireDetInfo.DataBean item) {
        // Only states 0 and 1 are handled; any other value leaves the SMS text, color and icon
        // unchanged.
        if (item.getSendSmsState() == 0) {
            helper.setText(R.id.ems_txt, "点击发送短信提醒");
            helper.setTextColor(R.id.ems_txt, 0xFF585858);
            helper.setImageResource(R.id.ems_img, R.mipmap.yes_n);
        } else if (item.getSendSmsState() == 1) {
            helper.setText(R.id.ems_txt, "已发送短信提醒");
            helper.setTextColor(R.id.ems_txt, 0xFF12B7F5);
            helper.setImageResource(R.id.ems_img, R.mipmap.yes_y);
        }

        // States 1 and 2 choose the remind label; other values leave it unchanged.
        if (item.getState() == 1) {
            helper.setText(R.id.expire_remind, "不再提醒");
        } else if (item.getState() == 2) {
            helper.setText(R.id.expire_remind, "继续提醒");
        }

        helper.setText(R.id.details_type, item.getExpireName())
                .setText(R.id.details_time, item.getContentdate())
                .setText(R.id.expire_time, item.getExpireTime())
                .addOnClickListener(R.id.details_ll)
                .addOnClickListener(R.id.message_ll)
                .addOnClickListener(R.id.expire_time)
                .addOnClickListener(R.id.confirm_tv)
                .addOnClickListener(R.id.expire_remind);
    }
}
