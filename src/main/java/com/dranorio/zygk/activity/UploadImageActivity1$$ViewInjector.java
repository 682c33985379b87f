/*
 * Looks up the activity's five views by id, stores them in its fields, and sends clicks on the
 * back image and the bottom button to the activity's one onClick, which switches on the view id.
 * reset clears the same fields.
 */
package com.dranorio.zygk.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class UploadImageActivity1$$ViewInjector {
  /**
   * The lookups search source by id, so this must run after the content view is set. Each
   * description string names the field and method, and ButterKnife puts it in the error raised
   * when a required view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final UploadImageActivity1 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
    target.titleLeft = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The title text and the right title view only get fields, with no click listener.
    target.titleText = (TextView) finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Drops the five view references that inject set.
   */
  public static void reset(UploadImageActivity1 target) {
    target.titleLeft = null;
    target.titleText = null;
    target.titleRight = null;
    target.recyclerView = null;
    target.btn = null;
  }
}
