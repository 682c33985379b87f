/*
 * Binds ForgetPasswordActivity's eight view fields to views looked up by id in the given source.
 * Clicks on the back, send and confirm views go to the activity's single onClick, which tells them
 * apart by view id. inject must run after the layout is set, because every lookup is required.
 * reset clears the same eight fields so the activity stops holding the views.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ForgetPasswordActivity$$ViewInjector {
  /**
   * Each findRequiredView call carries a description that names the field and method, for the
   * error Butter Knife raises when that id is absent from the layout. The cast that follows must
   * match the view type declared in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.dranorio.zygk.activity.ForgetPasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) view;
    // The listener passes the clicked view through unchanged, so onClick can switch on its id.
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
    view = finder.findRequiredView(source, R.id.captcha, "field 'captcha'");
    target.captcha = (EditText) view;
    view = finder.findRequiredView(source, R.id.second, "field 'second'");
    target.second = (TextView) view;
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.password_new, "field 'passwordNew'");
    target.passwordNew = (EditText) view;
    view = finder.findRequiredView(source, R.id.see_new, "field 'seeNew'");
    target.seeNew = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = (TextView) view;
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

  public static void reset(com.dranorio.zygk.activity.ForgetPasswordActivity target) {
    target.back = null;
    target.phoneNumber = null;
    target.captcha = null;
    target.second = null;
    target.send = null;
    target.passwordNew = null;
    target.seeNew = null;
    target.confirm = null;
  }
}
