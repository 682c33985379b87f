/*
 * Binds MainActivity's view fields to the views of its inflated layout, and later clears them.
 * inject looks up each id in source through the finder, casts the view to the field's declared
 * type and stores it on target. It also attaches click listeners to the five tab containers so
 * that taps reach target.onClick. reset nulls every field that inject set, so the activity stops
 * holding those views.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class MainActivity$$ViewInjector {
  /**
   * Must run after the layout holding these ids is in place in source. A cast throws
   * ClassCastException if the layout declares a different view type for an id. The single local
   * view is reused for every lookup, so each listener must be attached right after its own lookup,
   * before view is reassigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.dranorio.zygk.activity.MainActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing. The quoted
    // description names the field, and where present the click method, in that error.
    view = finder.findRequiredView(source, R.id.fragment_content, "field 'fragmentContent'");
    target.fragmentContent = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.home_iv, "field 'homeIv'");
    target.homeIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.home_tv, "field 'homeTv'");
    target.homeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_v, "field 'homeV' and method 'onClick'");
    target.homeV = (LinearLayout) view;
    // The listener captures the final target and passes the tapped view on, so
    // MainActivity.onClick can tell the five containers apart by id. The same wiring repeats for
    // query_v, input_v, remind_v and me_v.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.query_iv, "field 'queryIv'");
    target.queryIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.query_tv, "field 'queryTv'");
    target.queryTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.query_v, "field 'queryV' and method 'onClick'");
    target.queryV = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.input_iv, "field 'inputIv'");
    target.inputIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.input_tv, "field 'inputTv'");
    target.inputTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.input_v, "field 'inputV' and method 'onClick'");
    target.inputV = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.remind_iv, "field 'remindIv'");
    target.remindIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.remind_tv, "field 'remindTv'");
    target.remindTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.remind_v, "field 'remindV' and method 'onClick'");
    target.remindV = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.me_iv, "field 'meIv'");
    target.meIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.me_tv, "field 'meTv'");
    target.meTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.me_v, "field 'meV' and method 'onClick'");
    target.meV = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The five indicator lines are stored as plain View with no cast, so any view type in the
    // layout is accepted for them.
    view = finder.findRequiredView(source, R.id.home_line, "field 'homeLine'");
    target.homeLine = view;
    view = finder.findRequiredView(source, R.id.query_line, "field 'queryLine'");
    target.queryLine = view;
    view = finder.findRequiredView(source, R.id.input_line, "field 'inputLine'");
    target.inputLine = view;
    view = finder.findRequiredView(source, R.id.remind_line, "field 'remindLine'");
    target.remindLine = view;
    view = finder.findRequiredView(source, R.id.me_line, "field 'meLine'");
    target.meLine = view;
  }

  /**
   * Sets all 21 fields assigned in inject back to null. Listeners already attached to the tab
   * containers stay on those views.
   */
  public static void reset(com.dranorio.zygk.activity.MainActivity target) {
    target.fragmentContent = null;
    target.homeIv = null;
    target.homeTv = null;
    target.homeV = null;
    target.queryIv = null;
    target.queryTv = null;
    target.queryV = null;
    target.inputIv = null;
    target.inputTv = null;
    target.inputV = null;
    target.remindIv = null;
    target.remindTv = null;
    target.remindV = null;
    target.meIv = null;
    target.meTv = null;
    target.meV = null;
    target.homeLine = null;
    target.queryLine = null;
    target.inputLine = null;
    target.remindLine = null;
    target.meLine = null;
  }
}
