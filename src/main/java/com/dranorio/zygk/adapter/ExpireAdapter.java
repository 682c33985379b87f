/*
 * Shows expiry records in a RecyclerView, one inflated item_expire row per record. The adapter
 * reads the list it was given by position. It uses each record's head id to choose which card and
 * frame fields to show. Row clicks go to an optional listener, which each holder captures when it
 * is created.
 */
package com.dranorio.zygk.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dranorio.zygk.R;
import com.dranorio.zygk.model.ExpireInfo;

import java.util.List;

public class ExpireAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private ItemClickListener mItemClickListener;
    /**
     * Holds the caller's list reference without copying it, so clearData empties the caller's list
     * too.
     */
    private List<ExpireInfo.DataBean.RecordBean> list;

    public ExpireAdapter(Activity activity, List<ExpireInfo.DataBean.RecordBean> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Only swaps the reference; the view redraws once the caller notifies the adapter.
     */
    public void setExp(List<ExpireInfo.DataBean.RecordBean> list) {
        this.list = list;
    }

    public void clearData() {
        this.list.clear();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_expire, parent, false);
        return new ViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setData((ViewHolder) holder, position);
    }

    private void setData(final ViewHolder holder, int position) {
        // Holders are marked not recyclable, so a row's views are not handed to another position.
        holder.setIsRecyclable(false);
        ExpireInfo.DataBean.RecordBean expire = list.get(position);

        // A head id of "0" selects the F fields and appends a marker to the card number, so card
        // AB123 shows as AB123挂. Any other head id shows the H card and frame numbers.
        if (!expire.getHeadid().equals("0")) {
            holder.card.setText(expire.getHcardNum());
            holder.djh.setText(expire.getHframeNum());
        } else {
            holder.card.setText(expire.getFcardNum() + "挂");
            holder.djh.setText(expire.getFframeNum());
        }
        holder.expireTime.setText(expire.getExpireTime());
        holder.namePeople.setText(expire.getOwnerName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @InjectView(R.id.card)
        TextView card;
        @InjectView(R.id.expire_time)
        TextView expireTime;
        @InjectView(R.id.name_people)
        TextView namePeople;
        @InjectView(R.id.item)
        LinearLayout item;
        @InjectView(R.id.djh)
        TextView djh;

        private ItemClickListener mListener;

        /**
         * The listener is captured here, so a later setItemClickListener call reaches only holders
         * created after it.
         */
        ViewHolder(View view, ItemClickListener itemClickListener) {
            super(view);
            ButterKnife.inject(this, view);
            mListener = itemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onItemClick(view, getPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
