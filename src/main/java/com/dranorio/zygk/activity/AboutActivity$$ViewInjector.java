/*
 * Looks up three views of an AboutActivity by id, stores them in its fields, and makes a click on
 * the left title image call its onClick; reset nulls the same fields. The text passed to each
 * lookup describes the binding for the error raised when an id is missing.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class AboutActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final AboutActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
    target.titleLeft = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.about_tv, "field 'aboutTv'");
    target.aboutTv = (TextView) view;
  }

  public static void reset(AboutActivity target) {
    target.titleLeft = null;
    target.titleText = null;
    target.aboutTv = null;
  }
}
