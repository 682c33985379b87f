/*
 * Base for the name-list adapters. A subclass supplies name(T), and this class inflates the given
 * layout per row and writes that name into the TextView found by textId. Each whole row reports
 * its adapter position to one optional listener. The list is held by reference, so changes to it
 * appear only after the owner notifies the adapter.
 */
package com.dranorio.zygk.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Names (of T) in the pop_color popup, each in the TextView textId of an item layout: CarDriAdapter
 * (drive forms), CarTypeAdapter (vehicle types), InsComAdapter (insurance companies), ColorAdapter
 * (vehicle colours, a grid). A tap on a row reports its position.
 */
public abstract class NameAdapter<T> extends RecyclerView.Adapter<NameAdapter<T>.ViewHolder> {
    private Activity activity;
    private List<T> list;
    private int layout;
    private int textId;
    private ItemClickListener mItemClickListener;

    /**
     * layout must contain a TextView with id textId, or the holder's name field is null when
     * binding.
     */
    NameAdapter(Activity activity, List<T> list, int layout, int textId) {
        this.activity = activity;
        this.list = list;
        this.layout = layout;
        this.textId = textId;
    }

    abstract String name(T item);

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(name(list.get(position)));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;

        ViewHolder(View view) {
            super(view);
            // textId is looked up inside each inflated row, which lets one base class serve both a
            // list layout and a grid layout.
            name = (TextView) view.findViewById(textId);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // The listener gets only the position, not the view. It can be -1 while the
                // adapter is updating, and nothing is reported while no listener is set.
                mItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
