/*
 * Fills ImageLoadAdapter's url hook with each fmore image's url, which the base class appends to
 * the upload path before loading it.
 */
package com.dranorio.zygk.adapter;

import android.app.Activity;

import com.dranorio.zygk.model.CarInfo;

import java.util.List;

/**
 * Read-only grid of the trailer's images (CarInfo fmore).
 */
public class ImageLoadAdapter2 extends ImageLoadAdapter<CarInfo.DataBean.FmoreBean> {

    public ImageLoadAdapter2(Activity activity, List<CarInfo.DataBean.FmoreBean> list) {
        super(activity, list);
    }

    @Override
    String url(CarInfo.DataBean.FmoreBean image) {
        return image.getUrl();
    }
}
