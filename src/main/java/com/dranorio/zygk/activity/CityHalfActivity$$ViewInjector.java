/*
 * Binds CityHalfActivity's views from its layout by finding the top, left and list views by id and
 * storing them in the activity's fields. Clicks on top and left go to the activity's onClick.
 * reset sets all three fields back to null.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class CityHalfActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dranorio.zygk.activity.CityHalfActivity target, Object source) {
    View view;
    // The description string names the field and method in the error that findRequiredView raises
    // when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.top, "field 'top' and method 'onClick'");
    target.top = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = (ListView)view;
  }

  public static void reset(com.dranorio.zygk.activity.CityHalfActivity target) {
    target.top = null;
    target.left = null;
        target.list = null;
  }
}
