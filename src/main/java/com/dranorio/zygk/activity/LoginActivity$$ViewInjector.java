/*
 * Binds LoginActivity's nine view fields to views looked up by id. Clicks on back, login,
 * remember, forget and register go to the activity's single onClick, which tells them apart by
 * view id. reset sets every bound field back to null.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class LoginActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here with the given
   * description. Each cast must match the layout's view type; for example, remember is a
   * LinearLayout, not a TextView.
   */
  public static void inject(ButterKnife.Finder finder, final com.dranorio.zygk.activity.LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) view;
    // The clicked view is forwarded as is, and onClick switches on its id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
    target.phoneNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.see_password, "field 'seePassword'");
    target.seePassword = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // logImg gets no listener of its own; LoginActivity changes its image when remember is tapped.
    view = finder.findRequiredView(source, R.id.log_img, "field 'logImg'");
    target.logImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.remember, "field 'remember' and method 'onClick'");
    target.remember = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.forget, "field 'forget' and method 'onClick'");
    target.forget = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * After this call the fields must not be used until inject runs again.
   */
  public static void reset(com.dranorio.zygk.activity.LoginActivity target) {
    target.back = null;
    target.phoneNumber = null;
    target.password = null;
    target.seePassword = null;
    target.login = null;
    target.logImg = null;
    target.remember = null;
    target.forget = null;
    target.register = null;
  }
}
