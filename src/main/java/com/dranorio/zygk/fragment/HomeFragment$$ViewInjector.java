/*
 * Binds the views of a HomeFragment layout to its fields and sends their clicks to the fragment's
 * single onClick handler. inject looks up each view by id through the ButterKnife Finder, casts it
 * to the field's type and stores it. For the seven clickable views (company, search and the five
 * search_* rows) it also installs a listener that forwards the clicked view to target.onClick,
 * which switches on the view id. reset nulls the same sixteen fields. HomeFragment calls
 * ButterKnife.inject in onCreateView and ButterKnife.reset in onDestroyView, so the fields are
 * only filled between those two calls.
 */
package com.dranorio.zygk.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dranorio.zygk.R;

public class HomeFragment$$ViewInjector {
  /**
   * findRequiredView fails instead of returning null when an id is absent from source, so every
   * field set here is non-null once inject returns. The string names the field and method for that
   * failure's message. Each cast throws ClassCastException if the layout uses a different widget
   * type for that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.dranorio.zygk.fragment.HomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.company, "field 'company' and method 'onClick'");
    target.company = (LinearLayout) view;
    // Every clickable view gets the same forwarding listener. Adding a clickable view therefore
    // also needs its id added to the @OnClick list and the switch in HomeFragment.onClick.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // target is declared final so the anonymous listener can capture it.
          target.onClick(p0);
        }
      });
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
    // These are display-only views and get no listener.
    view = finder.findRequiredView(source, R.id.car_totle, "field 'carTotle'");
    target.carTotle = (TextView) view;
    view = finder.findRequiredView(source, R.id.car_hrad_T, "field 'carHradT'");
    target.carHradT = (TextView) view;
    view = finder.findRequiredView(source, R.id.car_stern_T, "field 'carSternT'");
    target.carSternT = (TextView) view;
    view = finder.findRequiredView(source, R.id.expire_totle, "field 'expireTotle'");
    target.expireTotle = (TextView) view;
    view = finder.findRequiredView(source, R.id.message_totle, "field 'messageTotle'");
    target.messageTotle = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_driving, "field 'searchDriving' and method 'onClick'");
    target.searchDriving = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_operate, "field 'searchOperate' and method 'onClick'");
    target.searchOperate = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_business, "field 'searchBusiness' and method 'onClick'");
    target.searchBusiness = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_constraint, "field 'searchConstraint' and method 'onClick'");
    target.searchConstraint = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_cost, "field 'searchCost' and method 'onClick'");
    target.searchCost = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
    target.companyName = (TextView) view;
    view = finder.findRequiredView(source, R.id.company_img, "field 'companyImg'");
    target.companyImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.home_rv, "field 'homeRv'");
    // homeRv is the list that HomeFragment.setList fills with cars.
    target.homeRv = (PullLoadMoreRecyclerView) view;
  }

  /**
   * Nulls every field that inject set, so the fragment instance does not keep the destroyed view
   * hierarchy. The click listeners stay on the views themselves.
   */
  public static void reset(com.dranorio.zygk.fragment.HomeFragment target) {
    target.company = null;
    target.search = null;
    target.carTotle = null;
    target.carHradT = null;
    target.carSternT = null;
    target.expireTotle = null;
    target.messageTotle = null;
    target.searchDriving = null;
    target.searchOperate = null;
    target.searchBusiness = null;
    target.searchConstraint = null;
    target.searchCost = null;
    target.companyName = null;
    target.companyImg = null;
    target.title = null;
    target.homeRv = null;
  }
}
