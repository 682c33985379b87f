/*
 * Gives NameAdapter each drive form's name, which is shown one per row in the normal_tv text view
 * of the item_flexible layout.
 */
package com.dranorio.zygk.adapter;

import android.app.Activity;

import com.dranorio.zygk.R;
import com.dranorio.zygk.model.CarDriInfo;

import java.util.List;

/**
 * Drive form names of the pop_color popup.
 */
public class CarDriAdapter extends NameAdapter<CarDriInfo.DataBean> {

    public CarDriAdapter(Activity activity, List<CarDriInfo.DataBean> list) {
        super(activity, list, R.layout.item_flexible, R.id.normal_tv);
    }

    @Override
    String name(CarDriInfo.DataBean item) {
        return item.getName();
    }
}
