/*
 * Shows account records in a RecyclerView, one row per record with its company name and car total.
 * onCreateViewHolder inflates item_account1 and hands the click listener set at that moment to the
 * holder, and onBindViewHolder fills the row and wires its delete icon. Row taps reach
 * ItemClickListener with the holder's position, and delete taps reach ItemDeleteListener with the
 * position captured at bind time. The adapter keeps the caller's list by reference: clearData
 * empties that same list and setCom replaces it, and callers refresh the view themselves.
 */
package com.dranorio.zygk.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dranorio.zygk.R;
import com.dranorio.zygk.model.AccountInfo1;

import java.util.List;

public class Account1Adapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<AccountInfo1.DataBean.RecordBean> list;
    private ItemClickListener mItemClickListener;
    private ItemDeleteListener itemDeleteListener;

    public Account1Adapter(Activity activity, List<AccountInfo1.DataBean.RecordBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setCom(List<AccountInfo1.DataBean.RecordBean> list) {
        this.list = list;
    }

    public interface ItemDeleteListener{
        void onItemDelete(int position);
    }

    public void setItemDeleteListener(ItemDeleteListener itemDeleteListener){
        this.itemDeleteListener = itemDeleteListener;
    }

    public void clearData() {
        list.clear();
    }

    public interface ItemClickListener {
        void onItemClick(View v, int pos);
    }

    /**
     * The listener is read only when a holder is created, so setting it after rows exist leaves
     * those rows with the earlier listener.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_account1, parent, false);
        return new ViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        setData((ViewHolder) holder, position);
    }

    private void setData(final ViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView does not reuse this row for another
        // record.
        holder.setIsRecyclable(false);
        AccountInfo1.DataBean.RecordBean record = list.get(position);
        holder.company.setText(record.getCompanyName());
        holder.carCount.setText(record.getCarNumTotal() + "");
        // The row at position 0 gets zero width and height in its layout params, so the first
        // record takes no space on screen.
        if (position == 0) {
            holder.item.getLayoutParams().width = 0;
            holder.item.getLayoutParams().height = 0;
        }
        // A delete tap calls itemDeleteListener directly, so setItemDeleteListener must be called
        // before the first tap; the callback gets the position captured when the row was bound.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemDeleteListener.onItemDelete(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ItemClickListener mListener;
        @InjectView(R.id.company)
        TextView company;
        @InjectView(R.id.car_count)
        TextView carCount;
        @InjectView(R.id.delete)
        ImageView delete;
        @InjectView(R.id.item)
        LinearLayout item;

        ViewHolder(View view, ItemClickListener listener) {
            super(view);
            ButterKnife.inject(this, view);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}
