/*
 * Binds the consumer, delete and item views of an Account2Adapter holder from source by id,
 * failing with the quoted field name when a view is missing; reset sets those fields back to null.
 */
package com.dranorio.zygk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class Account2Adapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Account2Adapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.consumer, "field 'consumer'");
    target.consumer = (TextView) view;
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = (ImageView) view;
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = (LinearLayout) view;
  }

  public static void reset(Account2Adapter.ViewHolder target) {
    target.consumer = null;
    target.delete = null;
    target.item = null;
  }
}
