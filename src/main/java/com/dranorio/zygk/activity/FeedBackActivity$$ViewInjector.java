/*
 * Binds the feedback form's six views by id into the activity's fields. The back icon and the
 * commit button both call onClick(View) with the tapped view, so the activity can branch on its
 * id. reset sets all six fields back to null, and findRequiredView fails when any id is absent.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class FeedBackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedBackActivity target, Object source) {
    View view;
    // The back icon's listener passes the tapped view on; the activity's switch sends the
    // title_left id to finish.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
    target.titleLeft = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.theme, "field 'theme'");
    target.theme = (EditText) view;
    view = finder.findRequiredView(source, R.id.details, "field 'details'");
    target.details = (EditText) view;
    view = finder.findRequiredView(source, R.id.tel_number, "field 'telNumber'");
    target.telNumber = (EditText) view;
    // The commit button shares the same handler; its id sends it to commitData in the activity.
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * After this, the fields stay null until inject runs again.
   */
  public static void reset(FeedBackActivity target) {
    target.titleLeft = null;
    target.titleText = null;
    target.theme = null;
    target.details = null;
    target.telNumber = null;
    target.commit = null;
  }
}
