/*
 * Supplies string items to a wheel from a list set through setData, which must run before any
 * count or text is requested.
 */
package com.dranorio.zygk.adapter;

import com.dranorio.zygk.wheel.WheelAdapter;

import java.util.ArrayList;

public class DataWheelAdapter extends WheelAdapter {

    private ArrayList<String> data;

    public void setData(ArrayList<String> data) {
        this.data = data;
    }

    @Override
    protected int getItemsCount() {
        return data.size();
    }

    @Override
    protected String getItemText(int index) {
        return data.get(index);
    }

    @Override
    protected int indexOf(String item) {
        // Returns the first index whose string equals item, or -1 when none does.
        for (int i = 0; i < data.size(); i++) {
            if(item.equals(data.get(i))){
                return i;
            }
        }
        return -1;
    }
}
