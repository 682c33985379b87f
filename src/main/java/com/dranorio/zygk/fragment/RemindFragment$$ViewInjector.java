/*
 * Binds the fragment's view fields to the views with matching ids in the inflated layout, and
 * sends clicks on four of those views to the fragment's single onClick handler. ButterKnife.inject
 * runs inject once the layout exists, and ButterKnife.reset runs reset when the view is torn down.
 * The fields are only usable between those two calls.
 */
package com.dranorio.zygk.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dranorio.zygk.R;

public class RemindFragment$$ViewInjector {
  /**
   * Each findRequiredView call returns the view with that id under source, and throws if it is
   * absent. The quoted text names the field, and the handler where there is one, for that failure
   * message. The cast then stores the view in the field of the same name.
   */
  public static void inject(ButterKnife.Finder finder, final RemindFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
    target.companyName = (TextView) view;
    view = finder.findRequiredView(source, R.id.company_img, "field 'companyImg'");
    target.companyImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.company, "field 'company' and method 'onClick'");
    target.company = (LinearLayout) view;
    // company, title_right, search and ea_ll each get a listener like this one. It passes the
    // clicked view to target.onClick, which switches on the view's id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.type_tv, "field 'typeTv'");
    target.typeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.type_xl, "field 'typeXl'");
    target.typeXl = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
    target.titleRight = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.expire_search, "field 'expireSearch'");
    target.expireSearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.ea_tv, "field 'eaTv'");
    target.eaTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ea_img, "field 'eaImg'");
    target.eaImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ea_ll, "field 'eaLl' and method 'onClick'");
    target.eaLl = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.expire_rv, "field 'expireRv'");
    target.expireRv = (PullLoadMoreRecyclerView) view;
  }

  /**
   * Nulls every field that inject set, so the fragment keeps no references into a destroyed view
   * hierarchy. The click listeners stay on the views themselves.
   */
  public static void reset(RemindFragment target) {
    target.companyName = null;
    target.companyImg = null;
    target.company = null;
    target.typeTv = null;
    target.typeXl = null;
    target.titleRight = null;
    target.expireSearch = null;
    target.eaTv = null;
    target.search = null;
    target.ll = null;
    target.eaImg = null;
    target.eaLl = null;
    target.expireRv = null;
  }
}
