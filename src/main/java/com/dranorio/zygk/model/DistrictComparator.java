/*
 * Orders CityInfo.DataBean items by charindex: equal values tie, "@" sorts before any other value,
 * "#" after any other value, and other pairs use String.compareTo, so "A" precedes "B".
 */
package com.dranorio.zygk.model;

import java.util.Comparator;

public class DistrictComparator implements Comparator<CityInfo.DataBean> {

    private int index;

    @Override
    public int compare(CityInfo.DataBean cityInfo, CityInfo.DataBean t1) {
        if (cityInfo.getCharindex().equals(t1.getCharindex())) {
            return 0;
        } else if (cityInfo.getCharindex().equals("@") || t1.getCharindex().equals("#")) {
            return -1;
        } else if (cityInfo.getCharindex().equals("#") || t1.getCharindex().equals("@")) {
            return 1;
        } else {
            return cityInfo.getCharindex().compareTo(t1.getCharindex());
        }
    }
}
