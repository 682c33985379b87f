/*
 * Binds AlterPasswordActivity's view fields from its layout and sends clicks on the confirm and
 * back views to the activity's single onClick method; reset sets the same eight fields back to
 * null. inject has to run after the layout is inflated, because findRequiredView looks each view
 * up by id in the source.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class AlterPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AlterPasswordActivity target, Object source) {
    View view;
    // findRequiredView uses the description string in its error when an id is missing, so every
    // binding here is mandatory and a layout without any one of these ids fails inside inject.
    view = finder.findRequiredView(source, R.id.old_pw, "field 'oldPw'");
    target.oldPw = (EditText) view;
    view = finder.findRequiredView(source, R.id.password_new, "field 'passwordNew'");
    target.passwordNew = (EditText) view;
    view = finder.findRequiredView(source, R.id.confirm_new_pw, "field 'confirmNewPw'");
    target.confirmNewPw = (EditText) view;
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = (TextView) view;
    // Both click listeners pass the clicked view on unchanged, so the activity tells confirm and
    // back apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.see_old, "field 'seeOld'");
    target.seeOld = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.see_new, "field 'seeNew'");
    target.seeNew = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.see_confirm, "field 'seeConfirm'");
    target.seeConfirm = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) view;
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

  /**
   * Only the fields are cleared; the click listeners set during inject stay on the views.
   */
  public static void reset(AlterPasswordActivity target) {
    target.oldPw = null;
    target.passwordNew = null;
    target.confirmNewPw = null;
    target.confirm = null;
    target.seeOld = null;
    target.seeNew = null;
    target.seeConfirm = null;
    target.back = null;
  }
}
