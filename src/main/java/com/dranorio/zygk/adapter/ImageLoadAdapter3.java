/*
 * Fills ImageLoadAdapter's url hook with each more image's url, which the base class appends to
 * the upload path before loading it.
 */
package com.dranorio.zygk.adapter;

import android.app.Activity;

import com.dranorio.zygk.model.CarInfo;

import java.util.List;

/**
 * Read-only grid of the owner's images (CarInfo more).
 */
public class ImageLoadAdapter3 extends ImageLoadAdapter<CarInfo.DataBean.MoreBean> {

    public ImageLoadAdapter3(Activity activity, List<CarInfo.DataBean.MoreBean> list) {
        super(activity, list);
    }

    @Override
    String url(CarInfo.DataBean.MoreBean image) {
        return image.getUrl();
    }
}
