/*
 * Binds DatePickActivity's views. inject looks up the three wheels and the two text buttons by id
 * in source and casts each into its target field. Both buttons get a listener that forwards to
 * target.onClick, which tells them apart by view id, and reset nulls all five fields.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;
import com.dranorio.zygk.wheel.WheelView;

public class DatePickActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DatePickActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loop_year, "field 'loopYear'");
    target.loopYear = (WheelView) view;
    view = finder.findRequiredView(source, R.id.loop_month, "field 'loopMonth'");
    target.loopMonth = (WheelView) view;
    view = finder.findRequiredView(source, R.id.loop_date, "field 'loopDate'");
    target.loopDate = (WheelView) view;
    // The string only describes this binding; the finder reports it if no view with this id
    // exists.
    view = finder.findRequiredView(source, R.id.noo, "field 'noo' and method 'onClick'");
    target.noo = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.okk, "field 'okk' and method 'onClick'");
    target.okk = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(DatePickActivity target) {
    target.loopYear = null;
    target.loopMonth = null;
    target.loopDate = null;
    target.noo = null;
    target.okk = null;
  }
}
