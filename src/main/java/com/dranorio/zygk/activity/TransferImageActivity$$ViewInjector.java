/*
 * Binds the title bar views, the grid and the button found in source to the activity's fields, and
 * sends clicks on the left title icon and on the button to the activity's onClick. reset clears
 * the same five fields that inject fills.
 */
package com.dranorio.zygk.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class TransferImageActivity$$ViewInjector {
  /**
   * Looks up each view in source by id, casts it to the field's type and stores it on target. Both
   * click listeners pass the clicked view to target.onClick, which tells them apart by id.
   */
  public static void inject(ButterKnife.Finder finder, final com.dranorio.zygk.activity.TransferImageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
    target.titleLeft = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.titleText = (android.widget.TextView) finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  /**
   * Nulls the five view references that inject set, leaving target without any bound view.
   */
  public static void reset(com.dranorio.zygk.activity.TransferImageActivity target) {
    target.titleLeft = null;
    target.titleText = null;
    target.titleRight = null;
    target.recyclerView = null;
    target.btn = null;
  }
}
