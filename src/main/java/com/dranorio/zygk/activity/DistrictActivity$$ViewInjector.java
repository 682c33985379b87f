/*
 * Binds DistrictActivity's views. The top and left views are stored as plain View fields and
 * forward clicks to target.onClick. The list is cast to ListView without a listener, and reset
 * nulls all three fields.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class DistrictActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DistrictActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top, "field 'top' and method 'onClick'");
    target.top = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // The activity sets the list's item clicks itself once city data arrives.
    target.list = (ListView) finder.findRequiredView(source, R.id.list, "field 'list'");
  }

  public static void reset(DistrictActivity target) {
    target.top = null;
    target.left = null;
    target.list = null;
  }
}
