/*
 * Lists account records in a RecyclerView, one row per record showing the real name.
 * onCreateViewHolder inflates item_account2 with the click listener set at that moment, and
 * binding sets the name and wires the delete icon. Row taps reach ItemClickListener with the
 * holder's position, and delete taps reach DeleteItemListener with the position captured at bind
 * time. The adapter keeps the caller's list by reference: clearData empties that same list and
 * setCom replaces it, and view refreshes are left to the caller.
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
import com.dranorio.zygk.activity.ConSetActivity;
import com.dranorio.zygk.model.AccountInfo2;
import com.dranorio.zygk.view.DoubleButtonDialog;

import java.util.List;

public class Account2Adapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<AccountInfo2.DataBean.RecordBean> list;
    private ConSetActivity ac;
    private DoubleButtonDialog deleteDialog;
    private ItemClickListener mItemClickListener;
    private DeleteItemListener deleteItemListener;

    public Account2Adapter(Activity activity, List<AccountInfo2.DataBean.RecordBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setCom(List<AccountInfo2.DataBean.RecordBean> list) {
        this.list = list;
    }

    public void clearData() {
        list.clear();
    }

    public interface DeleteItemListener{
        void delete(int position);
    }

    public void setDeleteItemListener(DeleteItemListener deleteItemListener){
        this.deleteItemListener = deleteItemListener;
    }

    public interface ItemClickListener {
        void onItemClick(View v, int pos);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_account2, parent, false);
        return new ViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        setData((ViewHolder) holder, position);
    }

    private void setData(final ViewHolder holder, final int position) {
        // Marking the holder non-recyclable keeps RecyclerView from reusing this row for another
        // record.
        holder.setIsRecyclable(false);
        AccountInfo2.DataBean.RecordBean record = list.get(position);
        holder.consumer.setText(record.getRealname());
        // A delete tap calls deleteItemListener directly, so setDeleteItemListener must have been
        // called before the first tap.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItemListener.delete(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ItemClickListener mListener;
        @InjectView(R.id.delete)
        ImageView delete;
        @InjectView(R.id.consumer)
        TextView consumer;
        @InjectView(R.id.item)
        LinearLayout item;

        /**
         * Registers the holder itself as the row click handler; the listener is fixed here, so a
         * later setItemClickListener affects only holders created afterwards.
         */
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
