/*
 * Gives NameAdapter each vehicle type's name, which is shown one per row in the normal_tv text
 * view of the item_flexible layout.
 */
package com.dranorio.zygk.adapter;

import android.app.Activity;

import com.dranorio.zygk.R;
import com.dranorio.zygk.model.CarTypeInfo;

import java.util.List;

/**
 * Vehicle type names of the pop_color popup.
 */
public class CarTypeAdapter extends NameAdapter<CarTypeInfo.DataBean> {

    public CarTypeAdapter(Activity activity, List<CarTypeInfo.DataBean> list) {
        super(activity, list, R.layout.item_flexible, R.id.normal_tv);
    }

    @Override
    String name(CarTypeInfo.DataBean item) {
        return item.getName();
    }
}
