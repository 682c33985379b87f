/*
 * Binds five view fields of EditImageActivity2 to views found through the finder in source,
 * casting each to its field's type, and sends clicks on the title_left icon and the btn view to
 * target.onClick. reset nulls the same fields again.
 */
package com.dranorio.zygk.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class EditImageActivity2$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditImageActivity2 target, Object source) {
    View view;
    // The description string names the field and method being bound, for the finder's error when
    // the required view is missing.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
    target.titleLeft = (ImageView) view;
    // Both listeners call the same onClick, which tells the two views apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(EditImageActivity2 target) {
    target.titleLeft = null;
    target.titleText = null;
    target.titleRight = null;
    target.recyclerView = null;
    target.btn = null;
  }
}
