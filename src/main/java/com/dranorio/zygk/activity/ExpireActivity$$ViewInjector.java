/*
 * Binds the views of ExpireActivity's layout to its fields, routes clicks from five of them to the
 * activity's single onClick method, and can clear those fields again. inject must run after the
 * activity's content view is set, because every lookup is required and fails when its id is
 * absent. reset nulls each field that inject assigned, so after it the target no longer holds
 * references to the views.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dranorio.zygk.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ExpireActivity$$ViewInjector {
  /**
   * Looks up each id in source through the finder and casts the result to the field's declared
   * type. The string passed with each lookup names the field and method being bound, and the
   * finder uses it to describe the binding when the view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final com.dranorio.zygk.activity.ExpireActivity target, Object source) {
    View view;
    // The view local is reused so that a click listener can be attached to the same view that was
    // just stored in the field.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) view;
    // back, eaTv, search, titleRight and company all forward their clicks to target.onClick, which
    // tells them apart by view id.
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override public void onClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    target.expireSearch = (EditText) finder.findRequiredView(source, R.id.expire_search, "field 'expireSearch'");
    view = finder.findRequiredView(source, R.id.ea_tv, "field 'eaTv' and method 'onClick'");
    target.eaTv = (TextView) view;
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override public void onClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = (ImageView) view;
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override public void onClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    target.ll = (LinearLayout) finder.findRequiredView(source, R.id.ll, "field 'll'");
    // typeTv and typeXl pass through the view local but get no listener.
    view = finder.findRequiredView(source, R.id.type_tv, "field 'typeTv'");
    target.typeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.type_xl, "field 'typeXl'");
    target.typeXl = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
    target.titleRight = (LinearLayout) view;
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override public void onClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    target.companyName = (TextView) finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.company_img, "field 'companyImg'");
    target.companyImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.company, "field 'company' and method 'onClick'");
    target.company = (LinearLayout) view;
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override public void onClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    target.expireRv = (PullLoadMoreRecyclerView) finder.findRequiredView(source, R.id.expire_rv, "field 'expireRv'");
  }

  /**
   * Clears the same twelve fields that inject set; the click listeners already attached to the
   * views are not removed.
   */
  public static void reset(com.dranorio.zygk.activity.ExpireActivity target) {
    target.back = null;
    target.expireSearch = null;
    target.eaTv = null;
    target.search = null;
    target.ll = null;
    target.typeTv = null;
    target.typeXl = null;
    target.titleRight = null;
    target.companyName = null;
    target.companyImg = null;
    target.company = null;
    target.expireRv = null;
  }
}
