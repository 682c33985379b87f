/*
 * Shows a grid of images, each loaded with Glide from the server upload path joined to the url
 * that a subclass extracts from its item type. Each whole row is clickable and reports its adapter
 * position to one optional listener.
 */
package com.dranorio.zygk.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;

import java.util.List;

/**
 * Read-only grid of a vehicle's images (T) of CarInfo, each loaded from upload_path + url:
 * ImageLoadAdapter1 (hmore), ImageLoadAdapter2 (fmore), ImageLoadAdapter3 (more). A tap on an
 * image reports its position.
 */
public abstract class ImageLoadAdapter<T> extends RecyclerView.Adapter<ImageLoadAdapter<T>.ViewHolder> {
    private Activity activity;
    private List<T> list;
    private String upload_path;
    private ItemClickListener mItemClickListener;

    ImageLoadAdapter(Activity activity, List<T> list) {
        this.activity = activity;
        this.list = list;
        // The upload path is read once, in the constructor, from the application's sys-init data.
        // That data must therefore be loaded before any subclass is built, and later changes to it
        // are not seen.
        upload_path = GKApplication.getInstance().getSysInitInfo().getData().getUpload_path();
    }

    abstract String url(T image);

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_image_load, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The address is a plain concatenation with no separator added: an upload path of "p/" and
        // a url of "a.jpg" give "p/a.jpg".
        Glide.with(activity).load(upload_path + url(list.get(position))).centerCrop().into(holder.img);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img;

        ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.ii_img);
            // The whole row root takes the click. Taps are dropped while no listener is set, and
            // the position can be -1 during an adapter update.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
