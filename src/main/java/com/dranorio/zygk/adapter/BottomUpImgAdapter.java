package com.dranorio.zygk.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranorio.zygk.R;

import java.util.List;

/**
 * Image grid of the upload/edit image screens. Each item is an image path or URL (a String); a
 * null item is the "add" cell, shown without the delete badge. Taps on ii_img and ii_del go to
 * the item-child click listener.
 */
public class BottomUpImgAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public BottomUpImgAdapter(@LayoutRes int layoutResId, @Nullable List<Object> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ImageView img = helper.getView(R.id.ii_img);
        if (item == null) {
            Glide.clear(img);
            img.setImageResource(android.R.drawable.ic_input_add);
        } else {
            Glide.with(mContext).load((String) item).centerCrop().into(img);
        }
        helper.setGone(R.id.ii_del, item != null)
                .addOnClickListener(R.id.ii_img)
                .addOnClickListener(R.id.ii_del);
    }
}
