/*
 * Binds RegisterActivity's view fields to the views of its layout and sends clicks on three of
 * them to the activity's single onClick method. RegisterActivity calls ButterKnife.inject after
 * setContentView, which matters because each lookup needs the views already inflated. reset later
 * clears the same eight fields.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class RegisterActivity$$ViewInjector {
  /**
   * Every lookup is required: findRequiredView fails with the quoted description when an id is
   * absent, so a layout that drops one of these ids breaks inject instead of leaving a null field.
   * Each cast must match the widget type used in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) view;
    // back, send and register share one forwarding handler; onClick tells them apart by view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
    target.phoneNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.captcha, "field 'captcha'");
    target.captcha = (EditText) view;
    view = finder.findRequiredView(source, R.id.second, "field 'second'");
    target.second = (TextView) view;
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.see_password, "field 'seePassword'");
    target.seePassword = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject set, so the activity keeps no view references afterwards.
   */
  public static void reset(RegisterActivity target) {
    target.back = null;
    target.phoneNumber = null;
    target.captcha = null;
    target.second = null;
    target.send = null;
    target.password = null;
    target.seePassword = null;
    target.register = null;
  }
}
