/*
 * Wires InputFragment2's view fields to the views of its inflated layout and routes clicks to the
 * fragment's single onClick method. For each id, inject looks up the view, casts it to the field's
 * declared type and stores it. For ids whose clicks the fragment handles, it also installs a
 * listener that passes the clicked view to target.onClick, which then switches on the view's id.
 * reset is the counterpart that drops all 37 field references again.
 */
package com.dranorio.zygk.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

/**
 * Has only static methods. InputFragment2 reaches them through ButterKnife.inject in onCreateView
 * and ButterKnife.reset in onDestroyView.
 */
public class InputFragment2$$ViewInjector {
  /**
   * source is the root view given to ButterKnife.inject, and finder resolves ids within it. Every
   * lookup is a required one, so a layout that lacks any of these ids fails here instead of
   * leaving a field null.
   */
  public static void inject(final ButterKnife.Finder finder, final InputFragment2 target, Object source) {
    // Reused for each view that needs both a field assignment and a click listener.
    View view;
    // The description string names the field and the method bound to this id, for the failure
    // message raised when the view is absent.
    view = finder.findRequiredView(source, R.id.s_number, "field 'sNumber' and method 'onClick'");
    target.sNumber = (TextView) view;
    // Every listener forwards to the same onClick. p0 is the clicked view itself, so onClick tells
    // the fields apart by getId.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound to a field with no listener are taken straight from the lookup. The cast
    // requires the layout to declare s_number1 as an EditText, or a ClassCastException occurs
    // here.
    target.sNumber1 = (EditText) finder.findRequiredView(source, R.id.s_number1, "field 'sNumber1'");
    view = finder.findRequiredView(source, R.id.s_type, "field 'sType' and method 'onClick'");
    target.sType = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sDjh = (EditText) finder.findRequiredView(source, R.id.s_djh, "field 'sDjh'");
    target.sBrandType = (EditText) finder.findRequiredView(source, R.id.s_brand_type, "field 'sBrandType'");
    view = finder.findRequiredView(source, R.id.s_state, "field 'sState' and method 'onClick'");
    target.sState = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    // s_color, s_color1 and s_color2 each get their own listener. onClick treats all three alike
    // and opens one shared colour popup that targets whichever was tapped.
    view = finder.findRequiredView(source, R.id.s_color, "field 'sColor' and method 'onClick'");
    target.sColor = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.s_color1, "field 'sColor1' and method 'onClick'");
    target.sColor1 = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.s_color2, "field 'sColor2' and method 'onClick'");
    target.sColor2 = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sWLong = (EditText) finder.findRequiredView(source, R.id.s_w_long, "field 'sWLong'");
    target.sWWidth = (EditText) finder.findRequiredView(source, R.id.s_w_width, "field 'sWWidth'");
    target.sWHeight = (EditText) finder.findRequiredView(source, R.id.s_w_height, "field 'sWHeight'");
    target.sHLong = (EditText) finder.findRequiredView(source, R.id.s_h_long, "field 'sHLong'");
    target.sHWidth = (EditText) finder.findRequiredView(source, R.id.s_h_width, "field 'sHWidth'");
    target.sHHeight = (EditText) finder.findRequiredView(source, R.id.s_h_height, "field 'sHHeight'");
    // The date fields from here through s_charge_expire are clickable TextViews. For each one,
    // onClick opens a date picker with its own request code.
    view = finder.findRequiredView(source, R.id.s_register_time, "field 'sRegisterTime' and method 'onClick'");
    target.sRegisterTime = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.s_xsz_time, "field 'sXszTime' and method 'onClick'");
    target.sXszTime = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.s_yyz_time, "field 'sYyzTime' and method 'onClick'");
    target.sYyzTime = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.s_gk_time, "field 'sGkTime' and method 'onClick'");
    target.sGkTime = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.s_charge_time, "field 'sChargeTime' and method 'onClick'");
    target.sChargeTime = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.s_charge_expire, "field 'sChargeExpire' and method 'onClick'");
    target.sChargeExpire = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sServiceCost = (EditText) finder.findRequiredView(source, R.id.s_service_cost, "field 'sServiceCost'");
    target.sSecondMaintain = (EditText) finder.findRequiredView(source, R.id.s_second_maintain, "field 'sSecondMaintain'");
    target.sOperationCost = (EditText) finder.findRequiredView(source, R.id.s_operation_cost, "field 'sOperationCost'");
    target.sEntrustCost = (EditText) finder.findRequiredView(source, R.id.s_entrust_cost, "field 'sEntrustCost'");
    // s_else_cost is clickable and opens the other-cost dialog, whose confirm button writes the
    // summed price back into this field.
    view = finder.findRequiredView(source, R.id.s_else_cost, "field 'sElseCost' and method 'onClick'");
    target.sElseCost = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    // s_total is bound without a listener; only the fragment's own total calculation ever writes
    // to it.
    target.sTotal = (TextView) finder.findRequiredView(source, R.id.s_total, "field 'sTotal'");
    target.sBusiness = (EditText) finder.findRequiredView(source, R.id.s_business, "field 'sBusiness'");
    view = finder.findRequiredView(source, R.id.s_bus_start, "field 'sBusStart' and method 'onClick'");
    target.sBusStart = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.s_bus_end, "field 'sBusEnd' and method 'onClick'");
    target.sBusEnd = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.s_bus_company, "field 'sBusCompany' and method 'onClick'");
    target.sBusCompany = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sBusAgency = (EditText) finder.findRequiredView(source, R.id.s_bus_agency, "field 'sBusAgency'");
    target.sThird = (EditText) finder.findRequiredView(source, R.id.s_third, "field 'sThird'");
    // s_damage and s_sdew are clickable TextViews that are filled from yes/no popups.
    view = finder.findRequiredView(source, R.id.s_damage, "field 'sDamage' and method 'onClick'");
    target.sDamage = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.s_sdew, "field 'sSdew' and method 'onClick'");
    target.sSdew = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sServiceRemind = (EditText) finder.findRequiredView(source, R.id.s_service_remind, "field 'sServiceRemind'");
    target.sRemind = (EditText) finder.findRequiredView(source, R.id.s_remind, "field 'sRemind'");
    // s_img_upload gets a listener but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.s_img_upload, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the same 37 fields that inject filled; click listeners are not removed. After this call
   * the fragment must not touch any of these fields until inject runs again.
   */
  public static void reset(InputFragment2 target) {
    target.sNumber = null;
    target.sNumber1 = null;
    target.sType = null;
    target.sDjh = null;
    target.sBrandType = null;
    target.sState = null;
    target.sColor = null;
    target.sColor1 = null;
    target.sColor2 = null;
    target.sWLong = null;
    target.sWWidth = null;
    target.sWHeight = null;
    target.sHLong = null;
    target.sHWidth = null;
    target.sHHeight = null;
    target.sRegisterTime = null;
    target.sXszTime = null;
    target.sYyzTime = null;
    target.sGkTime = null;
    target.sChargeTime = null;
    target.sChargeExpire = null;
    target.sServiceCost = null;
    target.sSecondMaintain = null;
    target.sOperationCost = null;
    target.sEntrustCost = null;
    target.sElseCost = null;
    target.sTotal = null;
    target.sBusiness = null;
    target.sBusStart = null;
    target.sBusEnd = null;
    target.sBusCompany = null;
    target.sBusAgency = null;
    target.sThird = null;
    target.sDamage = null;
    target.sSdew = null;
    target.sServiceRemind = null;
    target.sRemind = null;
  }
}
