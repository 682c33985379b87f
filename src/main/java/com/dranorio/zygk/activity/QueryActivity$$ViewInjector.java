/*
 * Binds the views of QueryActivity's layout into its fields by resource id, and routes taps on the
 * two title-bar views to QueryActivity.onClick. inject must run after the layout is set and before
 * any field is used; reset clears the same eleven fields, so the activity stops holding those
 * views.
 */
package com.dranorio.zygk.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.dranorio.zygk.R;

public class QueryActivity$$ViewInjector
{
  /**
   * Each view is looked up in source through the finder and cast to its field's type. The
   * description string names the field, and the method where there is one, for ButterKnife's error
   * when a required view is absent.
   */
  public static void inject(ButterKnife.Finder finder, final QueryActivity target, Object source)
  {
    View localView = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
    target.titleLeft = ((ImageView)localView);
    // Each click listener captures the final target and passes the tapped view on, so
    // QueryActivity.onClick tells the two title-bar views apart by id.
    localView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        target.onClick(paramAnonymousView);
      }
    });
    target.titleText = ((TextView)finder.findRequiredView(source, R.id.title_text, "field 'titleText'"));
    // localView is reused for the second clickable view; titleRight needs the view both as a field
    // and as a listener host.
    localView = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
    target.titleRight = ((TextView)localView);
    localView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        target.onClick(paramAnonymousView);
      }
    });
    target.fileNumber = ((TextView)finder.findRequiredView(source, R.id.file_number, "field 'fileNumber'"));
    target.xTablayout = ((XTabLayout)finder.findRequiredView(source, R.id.xTablayout, "field 'xTablayout'"));
    target.viewPager = ((ViewPager)finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"));
    target.principal = ((TextView)finder.findRequiredView(source, R.id.principal, "field 'principal'"));
    target.fileNumberLl = ((LinearLayout)finder.findRequiredView(source, R.id.file_number_ll, "field 'fileNumberLl'"));
    target.fileNumberE = ((EditText)finder.findRequiredView(source, R.id.file_number_e, "field 'fileNumberE'"));
    target.principalE = ((EditText)finder.findRequiredView(source, R.id.principal_e, "field 'principalE'"));
    target.fileNumberL = ((LinearLayout)finder.findRequiredView(source, R.id.file_number_l, "field 'fileNumberL'"));
  }
  
  /**
   * Sets every field filled by inject back to null and leaves the listeners on the views as they
   * are.
   */
  public static void reset(QueryActivity target)
  {
    target.titleLeft = null;
    target.titleText = null;
    target.titleRight = null;
    target.fileNumber = null;
    target.xTablayout = null;
    target.viewPager = null;
    target.principal = null;
    target.fileNumberLl = null;
    target.fileNumberE = null;
    target.principalE = null;
    target.fileNumberL = null;
  }
}
