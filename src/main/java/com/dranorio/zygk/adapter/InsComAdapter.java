/*
 * Gives NameAdapter each insurance company's name, which is shown one per row in the normal_tv
 * text view of the item_flexible layout.
 */
package com.dranorio.zygk.adapter;

import android.app.Activity;

import com.dranorio.zygk.R;
import com.dranorio.zygk.model.InsComInfo;

import java.util.List;

/**
 * Insurance company names of the pop_color popup.
 */
public class InsComAdapter extends NameAdapter<InsComInfo.DataBean> {

    public InsComAdapter(Activity activity, List<InsComInfo.DataBean> list) {
        super(activity, list, R.layout.item_flexible, R.id.normal_tv);
    }

    @Override
    String name(InsComInfo.DataBean item) {
        return item.getName();
    }
}
