package com.dranorio.zygk.adapter;

import android.app.Activity;

import com.dranorio.zygk.R;
import com.dranorio.zygk.model.CarColorInfo;

import java.util.List;

/**
 * Vehicle colour names of the pop_color popup, shown as a grid.
 */
public class ColorAdapter extends NameAdapter<CarColorInfo.DataBean> {

    public ColorAdapter(Activity activity, List<CarColorInfo.DataBean> list) {
        super(activity, list, R.layout.item_color, R.id.color_tv);
    }

    @Override
    String name(CarColorInfo.DataBean item) {
        return item.getName();
    }
}
