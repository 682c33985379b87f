package com.dranorio.zygk.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranorio.zygk.R;
import com.dranorio.zygk.model.CarDriInfo;

import java.util.List;

/**
 * Drive form names of the pop_color popup. A tap on a row reports its position.
 */
public class CarDriAdapter extends RecyclerView.Adapter<CarDriAdapter.ViewHolder> {
    private Activity activity;
    private List<CarDriInfo.DataBean> list;
    private ItemClickListener mItemClickListener;

    public CarDriAdapter(Activity activity, List<CarDriInfo.DataBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_flexible, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getName());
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
            view.findViewById(R.id.item).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
