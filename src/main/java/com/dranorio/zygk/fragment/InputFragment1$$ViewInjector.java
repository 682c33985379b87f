/*
 * Binds the views of InputFragment1's layout to fields on the fragment and sends clicks on many of
 * them to its single onClick method. inject looks up each id in the given source through the
 * ButterKnife Finder, casts the result to the field's widget type and stores it on the target.
 * reset clears those same fields to null. The two are used as a pair: inject runs once the layout
 * exists, and reset runs when those views are discarded, so the fragment keeps no references to
 * them.
 */
package com.dranorio.zygk.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

/**
 * Holds no state of its own; both methods are static and act only on the target passed in.
 */
public class InputFragment1$$ViewInjector {
  /**
   * source is whatever the Finder searches, such as an inflated root view. findRequiredView throws
   * when an id is absent, and the quoted description names the field in that failure message. A
   * layout missing any of these ids therefore stops injection partway: fields bound earlier stay
   * set and later ones stay null. A new binding added here also needs a matching line in reset.
   */
  public static void inject(final ButterKnife.Finder finder, final InputFragment1 target, Object source) {
    // Scratch variable reused for each view that both fills a field and gets a listener, so the
    // listener goes on the same instance that was stored.
    View view;
    // The description mentions method onClick as well as the field because this view is both
    // stored and given a click listener.
    view = finder.findRequiredView(source, R.id.h_number, "field 'hNumber' and method 'onClick'");
    target.hNumber = (TextView) view;
    // Each listener passes the clicked view unchanged to target.onClick. The final target is
    // captured, so the view keeps a reference to the fragment for as long as it keeps this
    // listener.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener are cast directly. The cast throws ClassCastException if the
    // layout declares a narrower widget than the field expects, for example a plain TextView where
    // this EditText field is declared.
    target.hNumber1 = (EditText) finder.findRequiredView(source, R.id.h_number1, "field 'hNumber1'");
    view = finder.findRequiredView(source, R.id.h_type, "field 'hType' and method 'onClick'");
    target.hType = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hDjh = (EditText) finder.findRequiredView(source, R.id.h_djh, "field 'hDjh'");
    target.hEngine = (EditText) finder.findRequiredView(source, R.id.h_engine, "field 'hEngine'");
    target.hBrandType = (EditText) finder.findRequiredView(source, R.id.h_brand_type, "field 'hBrandType'");
    view = finder.findRequiredView(source, R.id.h_state, "field 'hState' and method 'onClick'");
    target.hState = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    // hColor, hColor1 and hColor2 all forward to the same onClick, as do the other clickable views
    // here. onClick must therefore tell them apart by the View argument it receives.
    view = finder.findRequiredView(source, R.id.h_color, "field 'hColor' and method 'onClick'");
    target.hColor = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.h_color1, "field 'hColor1' and method 'onClick'");
    target.hColor1 = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.h_color2, "field 'hColor2' and method 'onClick'");
    target.hColor2 = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.h_driving_form, "field 'hDrivingForm' and method 'onClick'");
    target.hDrivingForm = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    // textView2 is bound only as a field and gets no click handling.
    target.textView2 = (TextView) finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.h_xsz_time, "field 'hXszTime' and method 'onClick'");
    target.hXszTime = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.h_yyz_time, "field 'hYyzTime' and method 'onClick'");
    target.hYyzTime = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.h_gk_time, "field 'hGkTime' and method 'onClick'");
    target.hGkTime = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.h_register_time, "field 'hRegisterTime' and method 'onClick'");
    target.hRegisterTime = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.h_charge_time, "field 'hChargeTime' and method 'onClick'");
    target.hChargeTime = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.h_charge_expire, "field 'hChargeExpire' and method 'onClick'");
    target.hChargeExpire = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cost inputs from here to hMeetingCost are EditText fields with no listeners, unlike the
    // clickable TextViews around them.
    target.hServiceCost = (EditText) finder.findRequiredView(source, R.id.h_service_cost, "field 'hServiceCost'");
    target.hEntrustCost = (EditText) finder.findRequiredView(source, R.id.h_entrust_cost, "field 'hEntrustCost'");
    target.hOperationCost = (EditText) finder.findRequiredView(source, R.id.h_operation_cost, "field 'hOperationCost'");
    target.hSecondMaintain = (EditText) finder.findRequiredView(source, R.id.h_second_maintain, "field 'hSecondMaintain'");
    target.hGpsCost = (EditText) finder.findRequiredView(source, R.id.h_gps_cost, "field 'hGpsCost'");
    target.hMeetingCost = (EditText) finder.findRequiredView(source, R.id.h_meeting_cost, "field 'hMeetingCost'");
    // Among the cost views, this one is bound as a clickable TextView rather than an EditText.
    // Changing it to an EditText in the layout still passes this cast, because EditText is a
    // TextView, but the field type stays TextView.
    view = finder.findRequiredView(source, R.id.h_else_cost, "field 'hElseCost' and method 'onClick'");
    target.hElseCost = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    // hTotal is bound as a plain TextView with no listener.
    target.hTotal = (TextView) finder.findRequiredView(source, R.id.h_total, "field 'hTotal'");
    target.hWLong = (EditText) finder.findRequiredView(source, R.id.h_w_long, "field 'hWLong'");
    target.hWWidth = (EditText) finder.findRequiredView(source, R.id.h_w_width, "field 'hWWidth'");
    target.hWHeight = (EditText) finder.findRequiredView(source, R.id.h_w_height, "field 'hWHeight'");
    target.hHLong = (EditText) finder.findRequiredView(source, R.id.h_h_long, "field 'hHLong'");
    target.hHWidth = (EditText) finder.findRequiredView(source, R.id.h_h_width, "field 'hHWidth'");
    target.hHHeight = (EditText) finder.findRequiredView(source, R.id.h_h_height, "field 'hHHeight'");
    target.hConstraint = (EditText) finder.findRequiredView(source, R.id.h_constraint, "field 'hConstraint'");
    target.hCarShip = (EditText) finder.findRequiredView(source, R.id.h_car_ship, "field 'hCarShip'");
    // The start, end and company views in this group are clickable TextViews, while the agency and
    // business entries after them are EditTexts.
    view = finder.findRequiredView(source, R.id.h_con_start, "field 'hConStart' and method 'onClick'");
    target.hConStart = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.h_con_end, "field 'hConEnd' and method 'onClick'");
    target.hConEnd = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.h_con_company, "field 'hConCompany' and method 'onClick'");
    target.hConCompany = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hConAgency = (EditText) finder.findRequiredView(source, R.id.h_con_agency, "field 'hConAgency'");
    target.hBusiness = (EditText) finder.findRequiredView(source, R.id.h_business, "field 'hBusiness'");
    // hSdew and hSdewImg are bound as fields only. The click listener goes on their container
    // below.
    target.hSdew = (TextView) finder.findRequiredView(source, R.id.h_sdew, "field 'hSdew'");
    target.hSdewImg = (ImageView) finder.findRequiredView(source, R.id.h_sdew_img, "field 'hSdewImg'");
    // The listener is attached to the LinearLayout, not to hSdew or hSdewImg, so onClick receives
    // the container view as its argument.
    view = finder.findRequiredView(source, R.id.h_sdew_ll, "field 'hSdewLl' and method 'onClick'");
    target.hSdewLl = (LinearLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hThird = (EditText) finder.findRequiredView(source, R.id.h_third, "field 'hThird'");
    target.hDamage = (TextView) finder.findRequiredView(source, R.id.h_damage, "field 'hDamage'");
    target.hDamageImg = (ImageView) finder.findRequiredView(source, R.id.h_damage_img, "field 'hDamageImg'");
    // Same pattern as hSdewLl: the container receives clicks, while hDamage and hDamageImg above
    // are plain fields.
    view = finder.findRequiredView(source, R.id.h_damage_ll, "field 'hDamageLl' and method 'onClick'");
    target.hDamageLl = (LinearLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    // hDriver and hPassenger are EditTexts; hPassengerNum, bound at the end, is a separate
    // EditText.
    target.hDriver = (EditText) finder.findRequiredView(source, R.id.h_driver, "field 'hDriver'");
    target.hPassenger = (EditText) finder.findRequiredView(source, R.id.h_passenger, "field 'hPassenger'");
    // The bus start, end and company views repeat the clickable pattern used for the con group
    // above, each with its own listener forwarding to onClick.
    view = finder.findRequiredView(source, R.id.h_bus_start, "field 'hBusStart' and method 'onClick'");
    target.hBusStart = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.h_bus_end, "field 'hBusEnd' and method 'onClick'");
    target.hBusEnd = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.h_bus_company, "field 'hBusCompany' and method 'onClick'");
    target.hBusCompany = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hBusAgency = (EditText) finder.findRequiredView(source, R.id.h_bus_agency, "field 'hBusAgency'");
    target.hElseRemind = (EditText) finder.findRequiredView(source, R.id.h_else_remind, "field 'hElseRemind'");
    target.hRemind = (EditText) finder.findRequiredView(source, R.id.h_remind, "field 'hRemind'");
    // hImgUpload is a clickable TextView, so taps on it reach onClick like those on every other
    // view given a listener here.
    view = finder.findRequiredView(source, R.id.h_img_upload, "field 'hImgUpload' and method 'onClick'");
    target.hImgUpload = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    // No entry depends on another, so bindings can be reordered freely. Only a missing id or a
    // wrong widget type changes how far injection gets.
    target.hPassengerNum = (EditText) finder.findRequiredView(source, R.id.h_passenger_num, "field 'hPassengerNum'");
  }

  /**
   * Only drops the fragment's references. The click listeners set in inject stay on the views and
   * still point at the target. Calling it without a prior inject does no harm, since it only
   * writes nulls.
   */
  public static void reset(InputFragment1 target) {
    // It covers every field that inject assigns. After it runs, any code on the fragment that
    // touches these fields sees null and must check first.
    target.hNumber = null;
    target.hNumber1 = null;
    target.hType = null;
    target.hDjh = null;
    target.hEngine = null;
    target.hBrandType = null;
    target.hState = null;
    target.hColor = null;
    target.hColor1 = null;
    target.hColor2 = null;
    target.hDrivingForm = null;
    target.textView2 = null;
    target.hXszTime = null;
    target.hYyzTime = null;
    target.hGkTime = null;
    target.hRegisterTime = null;
    target.hChargeTime = null;
    target.hChargeExpire = null;
    target.hServiceCost = null;
    target.hEntrustCost = null;
    target.hOperationCost = null;
    target.hSecondMaintain = null;
    target.hGpsCost = null;
    target.hMeetingCost = null;
    target.hElseCost = null;
    target.hTotal = null;
    target.hWLong = null;
    target.hWWidth = null;
    target.hWHeight = null;
    target.hHLong = null;
    target.hHWidth = null;
    target.hHHeight = null;
    target.hConstraint = null;
    target.hCarShip = null;
    target.hConStart = null;
    target.hConEnd = null;
    target.hConCompany = null;
    target.hConAgency = null;
    target.hBusiness = null;
    target.hSdew = null;
    target.hSdewImg = null;
    target.hSdewLl = null;
    target.hThird = null;
    target.hDamage = null;
    target.hDamageImg = null;
    target.hDamageLl = null;
    target.hDriver = null;
    target.hPassenger = null;
    target.hBusStart = null;
    target.hBusEnd = null;
    target.hBusCompany = null;
    target.hBusAgency = null;
    target.hElseRemind = null;
    target.hRemind = null;
    target.hImgUpload = null;
    target.hPassengerNum = null;
  }
}
