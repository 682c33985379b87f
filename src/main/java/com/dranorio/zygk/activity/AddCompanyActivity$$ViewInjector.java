/*
 * Binds the two input fields and the confirm label of an AddCompanyActivity by id, and routes
 * clicks on both confirm and back into its single onClick(View), which tells them apart by view
 * id.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class AddCompanyActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final AddCompanyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
    target.companyName = (EditText) view;
    view = finder.findRequiredView(source, R.id.user_pn, "field 'userPn'");
    target.userPn = (EditText) view;
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // back is bound only for its click, with no field, so reset clears just the three fields
    // assigned above.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(AddCompanyActivity target) {
    target.companyName = null;
    target.userPn = null;
    target.confirm = null;
  }
}
