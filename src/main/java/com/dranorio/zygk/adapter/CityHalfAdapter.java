/*
 * Supplies a ListView with one text row per city name, reusing convertView and keeping a one-field
 * holder under R.id.TAG_VIEWHOLDER. getCount counts the list given to the constructor until the
 * first getView, which replaces that list with the application-wide city info before reading the
 * name for the row.
 */
package com.dranorio.zygk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.model.CityInfo;

import java.util.List;

public class CityHalfAdapter extends BaseAdapter {
    private Context context;
    private List<CityInfo.DataBean> ch;

    public CityHalfAdapter(Context context, List<CityInfo.DataBean> ch) {
        this.context = context;
        this.ch = ch;
    }

    @Override
    public int getCount() {
        return ch.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_city_half, null);
            holder = new ViewHolder();
            //初始化
            holder.tv = (TextView) convertView.findViewById(R.id.textview);
            //设置
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        //加载数据
        ch = GKApplication.getInstance().getCityInfo().getData();
        holder.tv.setText(ch.get(position).getName());
        return convertView;
    }

    private class ViewHolder {
        TextView tv;
    }
}
