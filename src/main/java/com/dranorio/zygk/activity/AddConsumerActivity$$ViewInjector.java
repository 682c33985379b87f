/*
 * Binds the inputs, countdown label, three clickable views and password checkbox of an
 * AddConsumerActivity by id. send, register and back all call the same onClick(View), which
 * branches on the view id. second and seePassword are only stored; the checkbox gets its listener
 * in the activity itself.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class AddConsumerActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final AddConsumerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = (EditText) view;
    view = finder.findRequiredView(source, R.id.user_pn, "field 'userPn'");
    target.userPn = (EditText) view;
    view = finder.findRequiredView(source, R.id.user_pw, "field 'userPw'");
    target.userPw = (EditText) view;
    view = finder.findRequiredView(source, R.id.captcha, "field 'captcha'");
    target.captcha = (EditText) view;
    view = finder.findRequiredView(source, R.id.second, "field 'second'");
    target.second = (TextView) view;
    // Each listener passes the clicked view p0 on, so the activity's switch on getId can tell
    // whether send, register or back was pressed.
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.see_password, "field 'seePassword'");
    target.seePassword = (CheckBox) view;
  }

  /**
   * Sets every field assigned in inject back to null, including those that also carry a click
   * listener; the listeners themselves stay on the views.
   */
  public static void reset(AddConsumerActivity target) {
    target.username = null;
    target.userPn = null;
    target.userPw = null;
    target.captcha = null;
    target.second = null;
    target.send = null;
    target.register = null;
    target.back = null;
    target.seePassword = null;
  }
}
