/*
 * Binds ConSetActivity's views. inject finds the back image and the pull-to-load list in source by
 * id and stores them in the target's fields. It also routes back-button clicks to target.onClick,
 * and reset clears both fields.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dranorio.zygk.R;

public class ConSetActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ConSetActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.conSetRv = (PullLoadMoreRecyclerView) finder.findRequiredView(source, R.id.con_set_rv, "field 'conSetRv'");
  }

  public static void reset(ConSetActivity target) {
    target.back = null;
    target.conSetRv = null;
  }
}
