/*
 * Shows each record's confName in a RecyclerView row and forwards taps to one optional listener,
 * with the holder's adapter position. The list is held by reference only, so neither setExpire nor
 * an outside change to the list shows up until the owner notifies the adapter.
 */
package com.dranorio.zygk.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranorio.zygk.R;
import com.dranorio.zygk.model.FlexibleInfo;

import java.util.List;

/**
 * Reminder types (confName) of the pop_recycler popup. A tap on a row reports its position.
 */
public class FlexibleAdapter extends RecyclerView.Adapter<FlexibleAdapter.ViewHolder> {
    private Activity activity;
    private List<FlexibleInfo.DataBean.RecordBean> list;
    /**
     * Stays null until setItemClickListener is called; taps are ignored while it is null.
     */
    private MyItemClickListener mItemClickListener;

    public FlexibleAdapter(Activity activity, List<FlexibleInfo.DataBean.RecordBean> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Replaces the list reference only. The caller must notify the adapter of the change.
     */
    public void setExpire(List<FlexibleInfo.DataBean.RecordBean> list) {
        this.list = list;
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_flexible, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getConfName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.normal_tv);
            // Only the view with id item inside each row takes the click, not the row's root view.
            view.findViewById(R.id.item).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the adapter is
                // being updated, and the listener receives that value unchanged.
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
