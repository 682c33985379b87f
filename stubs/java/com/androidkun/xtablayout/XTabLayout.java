// Stand-in for XTabLayout (com.androidkun.xtablayout): the tab strip over a ViewPager; the design
// library's TabLayout does the work (setupWithViewPager etc.). Takes no custom attributes.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
