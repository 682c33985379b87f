/*
 * Binds the expiry-details screen's three views by id into the activity's fields and routes a tap
 * on the back icon to the activity's no-argument onClick. reset sets the same three fields back to
 * null. findRequiredView fails at bind time when an id is absent, and the quoted text names the
 * field in that failure.
 */
package com.dranorio.zygk.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class ExpireDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ExpireDetailsActivity target, Object source) {
    View view;
    // The one view lookup both fills titleLeft and gets the click listener, so the field and the
    // handler always refer to the same view.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
    target.titleLeft = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.expire_dt_rv, "field 'expireDtRv'");
    target.expireDtRv = (RecyclerView) view;
  }

  public static void reset(ExpireDetailsActivity target) {
    target.titleLeft = null;
    target.titleText = null;
    target.expireDtRv = null;
  }
}
