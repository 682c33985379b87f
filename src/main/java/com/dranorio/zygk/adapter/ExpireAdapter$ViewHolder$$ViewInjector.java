/*
 * Binds and releases the five views of an ExpireAdapter row holder. inject looks each view up by
 * resource id through the ButterKnife finder and casts it to the widget type of the matching
 * field, and reset sets the same five fields back to null.
 */
package com.dranorio.zygk.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class ExpireAdapter$ViewHolder$$ViewInjector {
  /**
   * Each cast assumes the layout declares that id with a matching widget type, such as a
   * LinearLayout for item, and a TextView for the other four.
   */
  public static void inject(ButterKnife.Finder finder, final com.dranorio.zygk.adapter.ExpireAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card, "field 'card'");
    target.card = (TextView) view;
    view = finder.findRequiredView(source, R.id.expire_time, "field 'expireTime'");
    target.expireTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.name_people, "field 'namePeople'");
    target.namePeople = (TextView) view;
    view = finder.findRequiredView(source, R.id.djh, "field 'djh'");
    target.djh = (TextView) view;
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = (LinearLayout) view;
  }

  public static void reset(com.dranorio.zygk.adapter.ExpireAdapter.ViewHolder target) {
    target.card = null;
    target.expireTime = null;
    target.namePeople = null;
    target.djh = null;
    target.item = null;
  }
}
