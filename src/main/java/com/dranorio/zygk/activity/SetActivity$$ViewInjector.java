/*
 * Binds SetActivity's five view fields to its layout and sends clicks on every one of them to the
 * activity's onClick, which switches on the view id. inject must run after setContentView, as
 * SetActivity does, and reset clears the same five fields.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class SetActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted description if an id is missing from the layout, and
   * each cast must match that view's widget type: back and logout are ImageViews, the rest
   * RelativeLayouts.
   */
  public static void inject(ButterKnife.Finder finder, final SetActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) view;
    // All five listeners are identical forwarders; the view id, not the listener, decides the
    // action.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.me, "field 'me' and method 'onClick'");
    target.me = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.alter_pw, "field 'alterPw' and method 'onClick'");
    target.alterPw = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.logout, "field 'logout' and method 'onClick'");
    target.logout = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.update, "field 'update' and method 'onClick'");
    target.update = (RelativeLayout) view;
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
   * Drops the view references set by inject.
   */
  public static void reset(SetActivity target) {
    target.back = null;
    target.me = null;
    target.alterPw = null;
    target.logout = null;
    target.update = null;
  }
}
