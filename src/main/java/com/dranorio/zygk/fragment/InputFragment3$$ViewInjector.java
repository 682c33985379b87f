/*
 * Binds InputFragment3's annotated views to the matching views found in source, and sends clicks
 * on the area text and the image upload button to the fragment's single onClick; reset clears the
 * field references again.
 */
package com.dranorio.zygk.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class InputFragment3$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final InputFragment3 target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not found in source, so
    // every id bound here must exist in the inflated layout.
    target.oName = (EditText) finder.findRequiredView(source, R.id.o_name, "field 'oName'");
    target.oIdentity = (EditText) finder.findRequiredView(source, R.id.o_identity, "field 'oIdentity'");
    // o_area is both a field and a click target, so the view is kept in the local variable to
    // attach the listener after the cast.
    view = finder.findRequiredView(source, R.id.o_area, "field 'oArea' and method 'onClick'");
    target.oArea = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    target.oAddr = (EditText) finder.findRequiredView(source, R.id.o_addr, "field 'oAddr'");
    target.oTel = (EditText) finder.findRequiredView(source, R.id.o_tel, "field 'oTel'");
    target.oTelSpare = (EditText) finder.findRequiredView(source, R.id.o_tel_spare, "field 'oTelSpare'");
    target.oDriver = (EditText) finder.findRequiredView(source, R.id.o_driver, "field 'oDriver'");
    target.oDriving = (EditText) finder.findRequiredView(source, R.id.o_driving, "field 'oDriving'");
    target.oStation = (EditText) finder.findRequiredView(source, R.id.o_station, "field 'oStation'");
    target.oRemind = (EditText) finder.findRequiredView(source, R.id.o_remind, "field 'oRemind'");
    // The upload button is bound for its click only and has no field, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.o_img_upload, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the ten field references are nulled; click listeners set by inject are not removed.
   */
  public static void reset(InputFragment3 target) {
    target.oName = null;
    target.oIdentity = null;
    target.oArea = null;
    target.oAddr = null;
    target.oTel = null;
    target.oTelSpare = null;
    target.oDriver = null;
    target.oDriving = null;
    target.oStation = null;
    target.oRemind = null;
  }
}
