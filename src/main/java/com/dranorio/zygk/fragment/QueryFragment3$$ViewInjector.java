/*
 * Binds the views of a QueryFragment3 layout to that fragment's fields and wires its click
 * handling. inject looks up each id through the ButterKnife Finder, casts the view to the field's
 * declared type and stores it on the target. Four views (upload image, commit image, area editor
 * and transfer image) also get a listener that forwards to the single target.onClick. reset clears
 * the same 23 fields that inject fills, so the two must be changed together whenever a field is
 * added or removed.
 */
package com.dranorio.zygk.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class QueryFragment3$$ViewInjector {
  /**
   * source is the inflated root passed to ButterKnife.inject; findRequiredView fails when an id is
   * absent, naming the field in the quoted description, so the layout must contain all 23 ids.
   * Each cast must match the widget type declared in the layout, or the assignment throws
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final QueryFragment3 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.o_name, "field 'oName'");
    target.oName = (TextView) view;
    view = finder.findRequiredView(source, R.id.o_identity, "field 'oIdentity'");
    target.oIdentity = (TextView) view;
    view = finder.findRequiredView(source, R.id.o_area, "field 'oArea'");
    target.oArea = (TextView) view;
    view = finder.findRequiredView(source, R.id.o_addr, "field 'oAddr'");
    target.oAddr = (TextView) view;
    view = finder.findRequiredView(source, R.id.o_tel, "field 'oTel'");
    target.oTel = (TextView) view;
    view = finder.findRequiredView(source, R.id.o_tel_spare, "field 'oTelSpare'");
    target.oTelSpare = (TextView) view;
    view = finder.findRequiredView(source, R.id.o_driver, "field 'oDriver'");
    target.oDriver = (TextView) view;
    view = finder.findRequiredView(source, R.id.o_driving, "field 'oDriving'");
    target.oDriving = (TextView) view;
    view = finder.findRequiredView(source, R.id.o_station, "field 'oStation'");
    target.oStation = (TextView) view;
    view = finder.findRequiredView(source, R.id.o_remind, "field 'oRemind'");
    target.oRemind = (TextView) view;
    view = finder.findRequiredView(source, R.id.o_img_upload, "field 'oImgUpload' and method 'onClick'");
    target.oImgUpload = (ImageView) view;
    // The anonymous listener captures the final target, and every forwarded click lands in the
    // same onClick, which tells the four views apart by getId.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.o_img_commit, "field 'oImgCommit' and method 'onClick'");
    target.oImgCommit = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.o_name_e, "field 'oNameE'");
    target.oNameE = (EditText) view;
    view = finder.findRequiredView(source, R.id.o_identity_e, "field 'oIdentityE'");
    target.oIdentityE = (EditText) view;
    // The area editor is bound as a TextView, not an EditText like its neighbours, because its
    // value is picked through a click rather than typed.
    view = finder.findRequiredView(source, R.id.o_area_e, "field 'oAreaE' and method 'onClick'");
    target.oAreaE = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.o_addr_e, "field 'oAddrE'");
    target.oAddrE = (EditText) view;
    view = finder.findRequiredView(source, R.id.o_tel_e, "field 'oTelE'");
    target.oTelE = (EditText) view;
    view = finder.findRequiredView(source, R.id.o_tel_spare_e, "field 'oTelSpareE'");
    target.oTelSpareE = (EditText) view;
    view = finder.findRequiredView(source, R.id.o_driver_e, "field 'oDriverE'");
    target.oDriverE = (EditText) view;
    view = finder.findRequiredView(source, R.id.o_driving_e, "field 'oDrivingE'");
    target.oDrivingE = (EditText) view;
    view = finder.findRequiredView(source, R.id.o_station_e, "field 'oStationE'");
    target.oStationE = (EditText) view;
    view = finder.findRequiredView(source, R.id.o_remind_e, "field 'oRemindE'");
    target.oRemindE = (EditText) view;
    view = finder.findRequiredView(source, R.id.o_img_transfer, "field 'oImgTransfer' and method 'onClick'");
    target.oImgTransfer = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; listeners set in inject stay on the views, which are discarded
   * with the view hierarchy.
   */
  public static void reset(QueryFragment3 target) {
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
    target.oImgUpload = null;
    target.oImgCommit = null;
    target.oNameE = null;
    target.oIdentityE = null;
    target.oAreaE = null;
    target.oAddrE = null;
    target.oTelE = null;
    target.oTelSpareE = null;
    target.oDriverE = null;
    target.oDrivingE = null;
    target.oStationE = null;
    target.oRemindE = null;
    target.oImgTransfer = null;
  }
}
