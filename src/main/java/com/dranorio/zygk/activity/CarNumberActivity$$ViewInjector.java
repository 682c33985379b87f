/*
 * Binds CarNumberActivity's two wheel views and its cancel and confirm text views, and forwards
 * clicks on both text views to the activity's onClick; reset sets the four fields to null. Every
 * lookup is required, so a layout missing any of these ids fails during inject.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;
import com.dranorio.zygk.wheel.WheelView;

public class CarNumberActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CarNumberActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.noo, "field 'noo' and method 'onClick'");
    target.noo = (TextView) view;
    // noo and okk get the same kind of forwarding listener; the activity's onClick tells them
    // apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.okk, "field 'okk' and method 'onClick'");
    target.okk = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.car_character, "field 'carCharacter'");
    target.carCharacter = (WheelView) view;
    view = finder.findRequiredView(source, R.id.car_letter, "field 'carLetter'");
    target.carLetter = (WheelView) view;
  }

  public static void reset(CarNumberActivity target) {
    target.noo = null;
    target.okk = null;
    target.carCharacter = null;
    target.carLetter = null;
  }
}
