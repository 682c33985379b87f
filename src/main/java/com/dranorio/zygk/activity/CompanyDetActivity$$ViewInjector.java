/*
 * Binds each view of the company detail layout to its field on a CompanyDetActivity, and later
 * releases those bindings. inject looks up every view by id through the finder and casts it to the
 * field's type. For the title-left, title-right and save views it also installs a click listener
 * that forwards to the activity's single onClick. reset nulls the same fourteen fields so the
 * activity no longer holds its views.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class CompanyDetActivity$$ViewInjector {
  /**
   * findRequiredView fails, using the given description, when an id is absent from source, so
   * source must already hold the inflated layout before inject runs.
   */
  public static void inject(ButterKnife.Finder finder, final com.dranorio.zygk.activity.CompanyDetActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
    target.titleLeft = (ImageView) view;
    // All three listeners call the same target.onClick, which branches on the clicked view's id,
    // so the order in which they are registered does not change behaviour.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
    target.titleRight = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
    target.companyName = (TextView) view;
    view = finder.findRequiredView(source, R.id.com_name, "field 'comName'");
    target.comName = (EditText) view;
    view = finder.findRequiredView(source, R.id.company, "field 'company'");
    target.company = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tp_number, "field 'tpNumber'");
    target.tpNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.telephone_ll, "field 'telephoneLl'");
    target.telephoneLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.car_num, "field 'carNum'");
    target.carNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.car_expire, "field 'carExpire'");
    target.carExpire = (TextView) view;
    // Save is both bound to a field and wired for clicks, like the two title views; every other
    // view here is bound to a field only.
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.company_ll, "field 'companyLl'");
    target.companyLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tel_ll, "field 'telLl'");
    target.telLl = (LinearLayout) view;
  }

  /**
   * Clears exactly the fields that inject sets, no more and no fewer; the click listeners stay
   * attached to the views themselves, since nothing here removes them.
   */
  public static void reset(com.dranorio.zygk.activity.CompanyDetActivity target) {
    target.titleLeft = null;
    target.titleText = null;
    target.titleRight = null;
    target.companyName = null;
    target.comName = null;
    target.company = null;
    target.telephone = null;
    target.tpNumber = null;
    target.telephoneLl = null;
    target.carNum = null;
    target.carExpire = null;
    target.save = null;
    target.companyLl = null;
    target.telLl = null;
  }
}
