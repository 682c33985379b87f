/*
 * Backs a letter-indexed ListView of cities, each row showing a name and, at the first city of
 * each letter group, a letter header with its line. setDistricts stores the list and builds
 * alphaIndexer, mapping each index letter to the row where its run begins, which callers read
 * through getAlphaIndexer. getView reuses convertView with its holder kept under a tag key, and
 * setData fills the row. Rows read names and letters from the application-wide city info, which
 * setData also stores as the list getCount counts.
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

import java.util.HashMap;
import java.util.List;

public class CityAdapter extends BaseAdapter {
    private Context context;
    private List<CityInfo.DataBean> ci;
    private HashMap<String, Integer> alphaIndexer;

    public CityAdapter(Context context) {
        this.context = context;
        alphaIndexer = new HashMap<>();
    }

    public void setDistricts(List<CityInfo.DataBean> districts) {
        this.ci = districts;
        alphaIndexer.clear();
        // Adds an entry whenever the letter differs from the previous row's, with row 0 compared
        // against a single space; letters A, A, B give {A=0, B=2}. If a letter comes back after
        // another letter, put overwrites its entry with the later start.
        for (int i = 0; i < ci.size(); i++) {
            String currentStr = ci.get(i).getCharindex();
            String previousStr = (i - 1) >= 0 ? ci.get(i - 1).getCharindex() : " ";
            if (!previousStr.equals(currentStr)) {
                alphaIndexer.put(ci.get(i).getCharindex(), i);
            }
        }
    }

    public HashMap<String, Integer> getAlphaIndexer() {
        return alphaIndexer;
    }

    @Override
    public int getCount() {
        return ci.size();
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
        // A new row inflates listitem_city, finds its views once and stores the holder under
        // R.id.TAG_VIEWHOLDER; reused rows read the holder back from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_city, null);
            holder = new ViewHolder();
            //初始化
            findView(holder, convertView);
            //设置
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        //加载数据
        setData(holder, position);
        return convertView;
    }

    private void setData(ViewHolder holder, int position) {
        ci = GKApplication.getInstance().getCityInfo().getData();
        String currentStr = ci.get(position).getCharindex();
        String previousStr = (position - 1) >= 0 ? ci.get(position - 1).getCharindex() : " ";
        // The header letter and its line are hidden when this row shares the previous row's
        // letter, so only the first row of each group shows them; row 0 is compared with a space
        // and so shows its header.
        if (previousStr.equals(currentStr)) {
            holder.alpha.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        } else {
            holder.alpha.setVisibility(View.VISIBLE);
            holder.alpha.setText(currentStr);
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.bottom.setVisibility(View.VISIBLE);
        holder.name.setText(ci.get(position).getName());
    }

    private void findView(ViewHolder holder, View convertView) {
        holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
        holder.line = convertView.findViewById(R.id.line);
        holder.name = (TextView) convertView.findViewById(R.id.name);
        holder.bottom = convertView.findViewById(R.id.bottom);
    }

    private class ViewHolder {
        TextView alpha;
        //这个字母的那条横线
        View line;
        TextView name;
        //底部的那条线
        View bottom;
    }
}
