/*
 * Binds TransferActivity's layout views to its fields and routes its clicks. inject looks up each
 * view by id in source and casts it into the matching field. For the five clickable ids it
 * installs a listener that forwards to target.onClick, whose switch on the view id picks the
 * action. reset clears the fields that inject set.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class TransferActivity$$ViewInjector {
  /**
   * Each findRequiredView call passes a description that is used in the error raised when the id
   * is missing from the layout, so a removed id fails here rather than later as a null field.
   */
  public static void inject(ButterKnife.Finder finder, final TransferActivity target, Object source) {
    View view;
    // title_left is both stored and wired to onClick, which finishes the activity for this id.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
    target.titleLeft = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    // Views without a click handler are cast and assigned in one step; the cast fails if the view
    // in the layout is not of the field's type.
    target.titleText = (TextView) finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.o_name, "field 'oName'");
    target.oName = (EditText) view;
    view = finder.findRequiredView(source, R.id.o_identity, "field 'oIdentity'");
    target.oIdentity = (EditText) view;
    // o_area is a TextView rather than an EditText; its text comes from CityActivity, which this
    // click opens.
    view = finder.findRequiredView(source, R.id.o_area, "field 'oArea' and method 'onClick'");
    target.oArea = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    target.oAddr = (EditText) finder.findRequiredView(source, R.id.o_addr, "field 'oAddr'");
    view = finder.findRequiredView(source, R.id.o_tel, "field 'oTel'");
    target.oTel = (EditText) view;
    view = finder.findRequiredView(source, R.id.o_tel_spare, "field 'oTelSpare'");
    target.oTelSpare = (EditText) view;
    view = finder.findRequiredView(source, R.id.o_driver, "field 'oDriver'");
    target.oDriver = (EditText) view;
    view = finder.findRequiredView(source, R.id.o_driving, "field 'oDriving'");
    target.oDriving = (EditText) view;
    view = finder.findRequiredView(source, R.id.o_station, "field 'oStation'");
    target.oStation = (EditText) view;
    view = finder.findRequiredView(source, R.id.o_remind, "field 'oRemind'");
    target.oRemind = (EditText) view;
    view = finder.findRequiredView(source, R.id.o_img_upload, "field 'oImgUpload' and method 'onClick'");
    target.oImgUpload = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.o_img_commit, "field 'oImgCommit' and method 'onClick'");
    target.oImgCommit = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    // title_right only gets a click listener and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_right, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Nulls all fourteen fields set by inject; the click listeners already attached to the views
   * stay in place.
   */
  public static void reset(TransferActivity target) {
    target.titleLeft = null;
    target.titleText = null;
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
  }
}
