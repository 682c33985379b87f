/*
 * Binds image items into rows of a quick-adapter list. A null item becomes the add button; any
 * other item has its image loaded through Glide. In every row, both the image and the delete view
 * report clicks to the adapter's child click listener.
 */
package com.torvetec.cmptlib.bottomuploadimg;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvetec.cmptlib.R;
import com.torvetec.cmptlib.bean.CmptLibImgBean;

import java.util.List;

/**
 * <p>上传图片dialog的图片列表</p>
 * null 为添加按钮，不显示删除图标
 */
public class BottomUploadImgAdapter<T extends CmptLibImgBean> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BottomUploadImgAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        ImageView img = helper.getView(R.id.ii_img);
        if (item == null) {
            // Clearing the Glide request first stops an earlier load on a recycled row from
            // finishing later and covering the add icon.
            Glide.clear(img);
            img.setImageResource(android.R.drawable.ic_input_add);
        } else {
            // The cast means a non-null image must be a String here; any other object type throws
            // ClassCastException.
            Glide.with(mContext).load((String) item.getImage()).centerCrop().into(img);
        }
        // The delete icon is shown only for real images, never for the add button.
        helper.setGone(R.id.ii_del, item != null)
                .addOnClickListener(R.id.ii_img)
                .addOnClickListener(R.id.ii_del);
    }
}
