/*
 * Binds MeActivity's view fields to views looked up in the source by resource id, and routes
 * clicks on four of them (title_left, sex_v, title_right, save) to MeActivity.onClick(View). reset
 * clears the same twenty fields. inject must run after the activity's layout is set, because every
 * lookup searches the source for a view that already exists.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class MeActivity$$ViewInjector {
  /**
   * Each field is filled through findRequiredView, whose description string names the field and,
   * for clickable views, the method, so a missing id fails with a message pointing at that member.
   * Each cast must match the widget type in the layout, or a ClassCastException is thrown while
   * binding.
   */
  public static void inject(ButterKnife.Finder finder, final MeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
    target.titleLeft = (ImageView) view;
    // The listener passes on the clicked view unchanged, so the single MeActivity.onClick can tell
    // the four clickable views apart by getId().
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Fields not tied to a click are sometimes cast straight from the lookup without going through
    // view; the result is the same as the two-step form used elsewhere.
    target.titleText = (TextView) finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.realname, "field 'realname'");
    target.realname = (EditText) view;
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'sexTv'");
    target.sexTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.sex_v, "field 'sex_v' and method 'onClick'");
    target.sex_v = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.userLogin = (TextView) finder.findRequiredView(source, R.id.user_login, "field 'userLogin'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.create_time, "field 'createTime'");
    target.createTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.expire_time, "field 'expireTime'");
    target.expireTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.companyNum, "field 'companyNum'");
    target.companyNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.accountNum, "field 'accountNum'");
    target.accountNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.carNum, "field 'carNum'");
    target.carNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.smsNum, "field 'smsNum'");
    target.smsNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
    target.titleRight = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.name_ll, "field 'nameLl'");
    target.nameLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.realname_ll, "field 'realnameLl'");
    target.realnameLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sex_t, "field 'sexT'");
    target.sexT = (TextView) view;
    view = finder.findRequiredView(source, R.id.sex_ll, "field 'sexLl'");
    target.sexLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject set, so the activity no longer references its views; the click
   * listeners set in inject are left on the views.
   */
  public static void reset(MeActivity target) {
    target.titleLeft = null;
    target.titleText = null;
    target.realname = null;
    target.sexTv = null;
    target.sex_v = null;
    target.userLogin = null;
    target.phone = null;
    target.createTime = null;
    target.expireTime = null;
    target.companyNum = null;
    target.accountNum = null;
    target.carNum = null;
    target.smsNum = null;
    target.titleRight = null;
    target.name = null;
    target.nameLl = null;
    target.realnameLl = null;
    target.sexT = null;
    target.sexLl = null;
    target.save = null;
  }
}
