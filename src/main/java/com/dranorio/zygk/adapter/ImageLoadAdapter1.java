/*
 * Fills ImageLoadAdapter's url hook with each hmore image's url, which the base class appends to
 * the upload path before loading it.
 */
package com.dranorio.zygk.adapter;

import android.app.Activity;

import com.dranorio.zygk.model.CarInfo;

import java.util.List;

/**
 * Read-only grid of the main vehicle's images (CarInfo hmore).
 */
public class ImageLoadAdapter1 extends ImageLoadAdapter<CarInfo.DataBean.HmoreBean> {

    public ImageLoadAdapter1(Activity activity, List<CarInfo.DataBean.HmoreBean> list) {
        super(activity, list);
    }

    @Override
    String url(CarInfo.DataBean.HmoreBean image) {
        return image.getUrl();
    }
}
