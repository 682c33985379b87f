/*
 * Binds the four row views of an Account1Adapter holder by looking each one up in source by id
 * through the finder, and reset sets those fields back to null.
 */
package com.dranorio.zygk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class Account1Adapter$ViewHolder$$ViewInjector {
  /**
   * Each findRequiredView call fails with the quoted field name when the id is absent from source,
   * so the layout must hold company, car_count, delete and item views of the cast types.
   */
  public static void inject(ButterKnife.Finder finder, final Account1Adapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.company, "field 'company'");
    target.company = (TextView) view;
    view = finder.findRequiredView(source, R.id.car_count, "field 'carCount'");
    target.carCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = (ImageView) view;
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = (LinearLayout) view;
  }

  public static void reset(Account1Adapter.ViewHolder target) {
    target.company = null;
    target.carCount = null;
    target.delete = null;
    target.item = null;
  }
}
