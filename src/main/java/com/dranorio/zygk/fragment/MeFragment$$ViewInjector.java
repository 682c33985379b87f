/*
 * Binds the views of a MeFragment's inflated layout to its fields and sends clicks from twelve of
 * them to the fragment's single onClick(View) handler. The fragment calls inject through
 * ButterKnife.inject after inflating, and reset through ButterKnife.reset when its view is
 * destroyed. Both methods cover the same fifteen fields, so a field added to one belongs in the
 * other.
 */
package com.dranorio.zygk.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class MeFragment$$ViewInjector {
  /**
   * Each lookup is a required one, so a layout lacking any of these ids stops injection with an
   * error that carries the description string. The text field, the arrow icon and the collapsible
   * container are only assigned and get no listener.
   */
  public static void inject(ButterKnife.Finder finder, final com.dranorio.zygk.fragment.MeFragment target, Object source) {
    View view;
    // The quoted description names the field and the handler being bound, and is used only in the
    // failure message.
    view = finder.findRequiredView(source, R.id.set, "field 'set' and method 'onClick'");
    target.set = (ImageView) view;
    // Each listener captures the final target and passes the clicked view on unchanged. The
    // fragment tells the rows apart with view.getId().
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.customer, "field 'customer' and method 'onClick'");
    target.customer = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The tel label only displays text, so no click listener is attached here.
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = (TextView) view;
    view = finder.findRequiredView(source, R.id.company_set, "field 'companySet' and method 'onClick'");
    target.companySet = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The account arrow icon is not clickable itself. Taps on the surrounding account_per row swap
    // its image.
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = (ImageView) view;
    view = finder.findRequiredView(source, R.id.user_add, "field 'userAdd' and method 'onClick'");
    target.userAdd = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_set, "field 'userSet' and method 'onClick'");
    target.userSet = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.warn, "field 'warn' and method 'onClick'");
    target.warn = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.member, "field 'member' and method 'onClick'");
    target.member = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.deal, "field 'deal' and method 'onClick'");
    target.deal = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service, "field 'service' and method 'onClick'");
    target.service = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.about, "field 'about' and method 'onClick'");
    target.about = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // This container is shown or hidden by the account_per click. It has no listener of its own.
    view = finder.findRequiredView(source, R.id.account_ll, "field 'accountLl'");
    target.accountLl = (LinearLayout) view;
    // The account_per row toggles the collapsible section, and the fragment handles that case in
    // onClick.
    view = finder.findRequiredView(source, R.id.account_per, "field 'accountPer' and method 'onClick'");
    target.accountPer = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'onClick'");
    target.feedback = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears every injected field so the fragment drops its references to a destroyed view
   * hierarchy. The listeners stay attached to the view objects, which are released along with the
   * views.
   */
  public static void reset(com.dranorio.zygk.fragment.MeFragment target) {
    target.set = null;
    target.customer = null;
    target.tel = null;
    target.companySet = null;
    target.account = null;
    target.userAdd = null;
    target.userSet = null;
    target.warn = null;
    target.member = null;
    target.deal = null;
    target.service = null;
    target.about = null;
    target.accountLl = null;
    target.accountPer = null;
    target.feedback = null;
  }
}
