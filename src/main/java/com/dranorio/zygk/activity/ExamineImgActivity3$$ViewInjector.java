/*
 * Wires the activity's back button, title text and image RecyclerView from a view source onto its
 * fields, and sends back-button clicks to the activity's onClick; reset nulls the same three
 * fields.
 */
package com.dranorio.zygk.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class ExamineImgActivity3$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ExamineImgActivity3 target, Object source) {
    View view;
    // findRequiredView gets a description naming both the field and the click method, so a missing
    // view reports both uses.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
    target.titleLeft = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.titleText = (TextView) finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.img_rv, "field 'imgRv'");
    target.imgRv = (RecyclerView) view;
  }

  public static void reset(ExamineImgActivity3 target) {
    target.titleLeft = null;
    target.titleText = null;
    target.imgRv = null;
  }
}
