/*
 * Shows vehicle records in a RecyclerView, one row per record with head and trailer plates, frame
 * numbers, driver name and phone. onCreateViewHolder inflates item_gkmanage and passes the row
 * click listener to each holder, and binding copies record fields into the row's text views. The
 * list is kept by reference: setList replaces it and clearData empties the caller's list, leaving
 * view refreshes to the caller.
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
import com.dranorio.zygk.model.CarListInfo;

import java.util.List;

public class CarListAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<CarListInfo.DataBean.RecordBeanX> list;
    private ItemClickListener mItemClickListener;

    public CarListAdapter(Activity activity, List<CarListInfo.DataBean.RecordBeanX> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setList(List<CarListInfo.DataBean.RecordBeanX> list) {
        this.list = list;
    }

    public void clearData() {
        list.clear();
    }

    public interface ItemClickListener {
        void onItemClick(View v, int pos);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_gkmanage, parent, false);
        return new ViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        setData((ViewHolder) holder, position);
    }

    private void setData(final ViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        // The record index comes from the holder's adapter position rather than the position
        // argument; getAdapterPosition returns -1 when the holder has no adapter position, and
        // list.get would then throw.
        CarListInfo.DataBean.RecordBeanX cl = list.get(holder.getAdapterPosition());
        //hcardNum(String)--车牌号  fcardNum(String)--挂车车牌号  hframeNum--车架号  fframeNum--挂车车架号  realName(String)--驾驶员姓名
        //telephone(String)--手机号
        //无值，则显示 -
        if (!cl.getHcardNum().equals("")){
            holder.card.setText(cl.getHcardNum());
        }else {
            holder.card.setText("-");
        }
        if (!cl.getFcardNum().equals("")){
            // A non-empty trailer plate is shown with 挂 appended, so a plate value P1 becomes P1挂.
            holder.fcard.setText(cl.getFcardNum()+"挂");
        }else {
            holder.fcard.setText("-");
        }
        if (!cl.getHframeNum().equals("")){
            holder.djh.setText(cl.getHframeNum());
        }else {
            holder.djh.setText("-");
        }
        if (!cl.getFframeNum().equals("")){
            holder.fdjh.setText(cl.getFframeNum());
        }else {
            holder.fdjh.setText("-");
        }
        // The driver name is set as-is, with no dash when it is empty.
        holder.namePeople.setText(cl.getRealName());
        if (!cl.getTelephone().equals("")){
            holder.ea.setText(cl.getTelephone());
        }else {
            holder.ea.setText("-");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ItemClickListener mListener;

        @InjectView(R.id.item)
        LinearLayout item;
        @InjectView(R.id.card)
        TextView card;
        @InjectView(R.id.fcard)
        TextView fcard;
        @InjectView(R.id.djh)
        TextView djh;
        @InjectView(R.id.fdjh)
        TextView fdjh;
        @InjectView(R.id.name_people)
        TextView namePeople;
        @InjectView(R.id.ea)
        TextView ea;

        /**
         * The click listener is fixed at construction, and onClick passes the holder's current
         * position to it only when it is non-null.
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
