/*
 * Fills the seven view fields of a CarListAdapter holder: each findRequiredView looks up one id in
 * source and fails with the quoted field name if it is missing, and the result is cast to TextView
 * or LinearLayout. reset nulls all seven fields so the holder no longer refers to the row views.
 */
package com.dranorio.zygk.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class CarListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CarListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card, "field 'card'");
    target.card = (TextView) view;
    view = finder.findRequiredView(source, R.id.fcard, "field 'fcard'");
    target.fcard = (TextView) view;
    view = finder.findRequiredView(source, R.id.djh, "field 'djh'");
    target.djh = (TextView) view;
    view = finder.findRequiredView(source, R.id.fdjh, "field 'fdjh'");
    target.fdjh = (TextView) view;
    view = finder.findRequiredView(source, R.id.name_people, "field 'namePeople'");
    target.namePeople = (TextView) view;
    view = finder.findRequiredView(source, R.id.ea, "field 'ea'");
    target.ea = (TextView) view;
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = (LinearLayout) view;
  }

  public static void reset(CarListAdapter.ViewHolder target) {
    target.card = null;
    target.fcard = null;
    target.djh = null;
    target.fdjh = null;
    target.namePeople = null;
    target.ea = null;
    target.item = null;
  }
}
