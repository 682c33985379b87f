/*
 * Wires ComSetActivity to its layout by looking up the back, com_add and com_set_rv views and
 * casting each one to its field's type. Clicks on back and com_add both go to the activity's
 * single onClick, which tells them apart by view id. reset sets all three fields back to null.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dranorio.zygk.R;

public class ComSetActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dranorio.zygk.activity.ComSetActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView)view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.com_add, "field 'comAdd' and method 'onClick'");
    target.comAdd = (TextView)view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.com_set_rv, "field 'comSetRv'");
        // This cast requires com_set_rv in the layout to be a PullLoadMoreRecyclerView, or inject
        // throws ClassCastException.
        target.comSetRv = (PullLoadMoreRecyclerView)view;
  }

  public static void reset(com.dranorio.zygk.activity.ComSetActivity target) {
    target.back = null;
    target.comAdd = null;
        target.comSetRv = null;
  }
}
