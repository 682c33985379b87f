/*
 * Binds CityActivity's title bar, list and letter-index views. Only the left title image gets a
 * click listener, which forwards to the activity's onClick. reset sets the four fields to null but
 * leaves the listener on the view.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;
import com.dranorio.zygk.view.LetterListView;

public class CityActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CityActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
    target.titleLeft = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView) view;
    // list and letter are only bound here; their listeners are set by the activity after the city
    // data has loaded.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (ListView) view;
    view = finder.findRequiredView(source, R.id.letter, "field 'letter'");
    target.letter = (LetterListView) view;
  }

  public static void reset(CityActivity target) {
    target.titleLeft = null;
    target.titleText = null;
    target.list = null;
    target.letter = null;
  }
}
