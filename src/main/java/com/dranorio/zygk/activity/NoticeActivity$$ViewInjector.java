/*
 * Binds NoticeActivity's title views and its notice text view, and sends title_left clicks to the
 * no-argument onClick; reset nulls all three fields.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class NoticeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NoticeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
    target.titleLeft = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // The clicked view is dropped because NoticeActivity.onClick takes no parameter.
          target.onClick();
        }
      });
    target.titleText = (TextView) finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.notice_tv, "field 'noticeTv'");
    target.noticeTv = (TextView) view;
  }

  public static void reset(NoticeActivity target) {
    target.titleLeft = null;
    target.titleText = null;
    target.noticeTv = null;
  }
}
