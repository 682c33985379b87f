/*
 * Binds the views of a large form, found by resource id in a layout, onto the matching fields of a
 * QueryFragment1 and routes their clicks to it. Through a ButterKnife Finder, inject looks up each
 * id in the given source, casts the view to the field's declared type and stores it, one view at a
 * time from top to bottom. The editable and clickable entries all forward their clicks to the
 * single onClick method of the same target, so that method decides what to do by looking at the
 * view it receives. reset does the reverse, setting to null each field that inject fills, so the
 * fragment stops holding on to the views.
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
 * A stateless holder for two static methods, inject and reset, that both work on a QueryFragment1
 * passed in. Because nothing is stored here, one call can serve any number of fragment instances.
 * Every view field that inject writes must be reachable from this package, since the class assigns
 * them directly rather than through setters.
 */
public class QueryFragment1$$ViewInjector {
  /**
   * Fills the target's view fields from source, which the finder searches in the way its kind
   * requires. The lookups run strictly in the order written; if one id is missing or a view has an
   * unexpected type, the method stops there with an exception, and fields set before that point
   * stay set while the rest keep their old values. target is final because the anonymous click
   * listeners below capture it.
   */
  public static void inject(ButterKnife.Finder finder, final QueryFragment1 target, Object source) {
    // A single local is reused for every lookup, so each view must be stored into its field, and
    // given its listener, before the next lookup overwrites it.
    View view;
    // findRequiredView fails rather than returning null when the id is not in source, and it puts
    // the quoted description into the error message, so a broken layout is reported with the name
    // of the field that could not be bound.
    view = finder.findRequiredView(source, R.id.h_number, "field 'hNumber'");
    // The cast is checked at run time: if the layout element with this id is not a TextView or a
    // subclass of it, a ClassCastException stops the injection here.
    target.hNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_type, "field 'hType'");
    target.hType = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_car_num_ll, "field 'hCarNumLl'");
    target.hCarNumLl = (LinearLayout) view;
    // The description mentions both a field and onClick because this one view is stored and also
    // given a click listener. The field is typed as TextView, so a tap on it, not typed input, is
    // the path this file sets up for it.
    view = finder.findRequiredView(source, R.id.h_number_e, "field 'hNumberE' and method 'onClick'");
    target.hNumberE = (TextView) view;
    // Each clickable view gets its own anonymous listener object, although every one of them does
    // the same thing. Replacing this with a shared listener would not change behaviour, because
    // the clicked view is passed along anyway.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // p0 is the view that was tapped, and it is the only information onClick gets. All
          // clickable entries land in this one method, so telling hNumberE apart from, say, hTypeE
          // depends on comparing the received view or its id inside the target.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_number1_e, "field 'hNumber1E'");
    // hNumber1E is cast to EditText and gets no listener, so its value is entered by typing and
    // read from the field later, unlike hNumberE just above it, which only reacts to taps.
    target.hNumber1E = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_type_e, "field 'hTypeE' and method 'onClick'");
    // Same pattern as hNumberE: a TextView that is both stored and clickable. Its click also goes
    // to target.onClick, so any chooser or dialog it opens is decided there.
    target.hTypeE = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_car_num_l, "field 'hCarNumL'");
    // The L fields are the outer LinearLayout of a form row, kept as fields so the target can
    // reach a whole row, for example to change its visibility, without touching each child view.
    target.hCarNumL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_djh, "field 'hDjh'");
    target.hDjh = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_djh_ll, "field 'hDjhLl'");
    target.hDjhLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_djh_e, "field 'hDjhE'");
    target.hDjhE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_djh_l, "field 'hDjhL'");
    target.hDjhL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_engine, "field 'hEngine'");
    target.hEngine = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_engine_ll, "field 'hEngineLl'");
    target.hEngineLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_engine_e, "field 'hEngineE'");
    target.hEngineE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_engine_l, "field 'hEngineL'");
    target.hEngineL = (LinearLayout) view;
    // The brand type block shows the usual row shape: a label TextView, an inner LinearLayout
    // ending in Ll, an entry field ending in E, and an outer LinearLayout ending in L. Here the
    // entry is an EditText, so this row takes typed input and gets no listener.
    view = finder.findRequiredView(source, R.id.h_brand_type, "field 'hBrandType'");
    target.hBrandType = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_brand_type_ll, "field 'hBrandTypeLl'");
    target.hBrandTypeLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_brand_type_e, "field 'hBrandTypeE'");
    target.hBrandTypeE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_brand_type_l, "field 'hBrandTypeL'");
    target.hBrandTypeL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_state, "field 'hState'");
    target.hState = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_state_ll, "field 'hStateLl'");
    target.hStateLl = (LinearLayout) view;
    // hStateE is declared as TextView and has a click listener, while the other entries in this
    // part of the form are EditTexts; the type chosen for each field decides whether typing or
    // tapping is the way its value is set.
    view = finder.findRequiredView(source, R.id.h_state_e, "field 'hStateE' and method 'onClick'");
    target.hStateE = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_state_l, "field 'hStateL'");
    target.hStateL = (LinearLayout) view;
    // The colour block breaks the one-label-per-row rule: four label TextViews come first, then
    // one shared Ll, then four clickable entry fields, and one L closes it. A row can therefore
    // hold several label and value pairs that share the same containers.
    view = finder.findRequiredView(source, R.id.h_color, "field 'hColor'");
    target.hColor = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_color1, "field 'hColor1'");
    target.hColor1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_color2, "field 'hColor2'");
    target.hColor2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_driving_form, "field 'hDrivingForm'");
    target.hDrivingForm = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_color_ll, "field 'hColorLl'");
    target.hColorLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_color_e, "field 'hColorE' and method 'onClick'");
    target.hColorE = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_color1_e, "field 'hColor1E' and method 'onClick'");
    target.hColor1E = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_color2_e, "field 'hColor2E' and method 'onClick'");
    target.hColor2E = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_driving_form_e, "field 'hDrivingFormE' and method 'onClick'");
    target.hDrivingFormE = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_color_l, "field 'hColorL'");
    target.hColorL = (LinearLayout) view;
    // Two labels, then one Ll, then two clickable entries, then one L. This two-pair layout
    // repeats for most of the later blocks, with the entry types changing from block to block.
    view = finder.findRequiredView(source, R.id.h_xsz_time, "field 'hXszTime'");
    target.hXszTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_yyz_time, "field 'hYyzTime'");
    target.hYyzTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_xsz_time_ll, "field 'hXszTimeLl'");
    target.hXszTimeLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_xsz_time_e, "field 'hXszTimeE' and method 'onClick'");
    target.hXszTimeE = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_yyz_time_e, "field 'hYyzTimeE' and method 'onClick'");
    target.hYyzTimeE = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_xsz_time_l, "field 'hXszTimeL'");
    target.hXszTimeL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_gk_time, "field 'hGkTime'");
    target.hGkTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_register_time, "field 'hRegisterTime'");
    target.hRegisterTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_gk_time_ll, "field 'hGkTimeLl'");
    target.hGkTimeLl = (LinearLayout) view;
    // Both entries of this block are clickable TextViews, so neither value can be typed into the
    // field as declared; both go through target.onClick.
    view = finder.findRequiredView(source, R.id.h_gk_time_e, "field 'hGkTimeE' and method 'onClick'");
    target.hGkTimeE = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_register_time_e, "field 'hRegisterTimeE' and method 'onClick'");
    target.hRegisterTimeE = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_gk_time_l, "field 'hGkTimeL'");
    target.hGkTimeL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_charge_time, "field 'hChargeTime'");
    target.hChargeTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_charge_expire, "field 'hChargeExpire'");
    target.hChargeExpire = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_charge_time_ll, "field 'hChargeTimeLl'");
    target.hChargeTimeLl = (LinearLayout) view;
    // Like the blocks before it, both entries here are clickable, and the listener is added right
    // after the field is assigned, still inside the same reuse of the local view.
    view = finder.findRequiredView(source, R.id.h_charge_time_e, "field 'hChargeTimeE' and method 'onClick'");
    target.hChargeTimeE = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_charge_expire_e, "field 'hChargeExpireE' and method 'onClick'");
    target.hChargeExpireE = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_charge_time_l, "field 'hChargeTimeL'");
    target.hChargeTimeL = (LinearLayout) view;
    // The cost blocks that follow bind their entries as EditText with no listener. Any reading of
    // these values, or any sum built from them, happens in the target, because this method only
    // stores the views.
    view = finder.findRequiredView(source, R.id.h_service_cost, "field 'hServiceCost'");
    target.hServiceCost = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_entrust_cost, "field 'hEntrustCost'");
    target.hEntrustCost = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_service_cost_ll, "field 'hServiceCostLl'");
    target.hServiceCostLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_service_cost_e, "field 'hServiceCostE'");
    target.hServiceCostE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_entrust_cost_e, "field 'hEntrustCostE'");
    target.hEntrustCostE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_service_cost_l, "field 'hServiceCostL'");
    target.hServiceCostL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_operation_cost, "field 'hOperationCost'");
    target.hOperationCost = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_second_maintain, "field 'hSecondMaintain'");
    target.hSecondMaintain = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_operation_cost_ll, "field 'hOperationCostLl'");
    target.hOperationCostLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_operation_cost_e, "field 'hOperationCostE'");
    target.hOperationCostE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_second_maintain_e, "field 'hSecondMaintainE'");
    target.hSecondMaintainE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_operation_cost_l, "field 'hOperationCostL'");
    target.hOperationCostL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_gps_cost, "field 'hGpsCost'");
    target.hGpsCost = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_meeting_cost, "field 'hMeetingCost'");
    target.hMeetingCost = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_gps_cost_ll, "field 'hGpsCostLl'");
    target.hGpsCostLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_gps_cost_e, "field 'hGpsCostE'");
    target.hGpsCostE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_meeting_cost_e, "field 'hMeetingCostE'");
    target.hMeetingCostE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_gps_cost_l, "field 'hGpsCostL'");
    target.hGpsCostL = (LinearLayout) view;
    // hElseCost is a label TextView that also gets a click listener; elsewhere the label views are
    // plain. A tap on this label therefore reaches target.onClick just as a tap on an entry does.
    view = finder.findRequiredView(source, R.id.h_else_cost, "field 'hElseCost' and method 'onClick'");
    target.hElseCost = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_total, "field 'hTotal'");
    target.hTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_else_cost_ll, "field 'hElseCostLl'");
    target.hElseCostLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_else_cost_e, "field 'hElseCostE' and method 'onClick'");
    target.hElseCostE = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // hTotalE is typed as TextView and gets no listener, so this method sets up no way to enter
    // it. Whatever it shows has to be written by the target itself.
    view = finder.findRequiredView(source, R.id.h_total_e, "field 'hTotalE'");
    target.hTotalE = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_else_cost_l, "field 'hElseCostL'");
    target.hElseCostL = (LinearLayout) view;
    // This block has three labels and three EditText entries sharing one Ll and one L. The block
    // after it repeats the same three-value shape with its own ids.
    view = finder.findRequiredView(source, R.id.h_w_long, "field 'hWLong'");
    target.hWLong = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_w_width, "field 'hWWidth'");
    target.hWWidth = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_w_height, "field 'hWHeight'");
    target.hWHeight = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_w_long_ll, "field 'hWLongLl'");
    target.hWLongLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_w_long_e, "field 'hWLongE'");
    target.hWLongE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_w_width_e, "field 'hWWidthE'");
    target.hWWidthE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_w_height_e, "field 'hWHeightE'");
    target.hWHeightE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_w_long_l, "field 'hWLongL'");
    target.hWLongL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_h_long, "field 'hHLong'");
    target.hHLong = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_h_width, "field 'hHWidth'");
    target.hHWidth = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_h_height, "field 'hHHeight'");
    target.hHHeight = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_h_long_ll, "field 'hHLongLl'");
    target.hHLongLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_h_long_e, "field 'hHLongE'");
    target.hHLongE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_h_width_e, "field 'hHWidthE'");
    target.hHWidthE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_h_height_e, "field 'hHHeightE'");
    target.hHHeightE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_h_long_l, "field 'hHLongL'");
    target.hHLongL = (LinearLayout) view;
    // The two entries in this block are both EditTexts, so the whole row is typed input, and no
    // listener is added anywhere between here and the next block.
    view = finder.findRequiredView(source, R.id.h_constraint, "field 'hConstraint'");
    target.hConstraint = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_car_ship, "field 'hCarShip'");
    target.hCarShip = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_constraint_ll, "field 'hConstraintLl'");
    target.hConstraintLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_constraint_e, "field 'hConstraintE'");
    target.hConstraintE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_car_ship_e, "field 'hCarShipE'");
    target.hCarShipE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_constraint_l, "field 'hConstraintL'");
    target.hConstraintL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_con_start, "field 'hConStart'");
    target.hConStart = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_con_end, "field 'hConEnd'");
    target.hConEnd = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_con_start_ll, "field 'hConStartLl'");
    target.hConStartLl = (LinearLayout) view;
    // Both entries of this start and end pair are clickable TextViews. Their listeners go to the
    // same target.onClick as every other clickable view, so the two are told apart only by the
    // view passed in.
    view = finder.findRequiredView(source, R.id.h_con_start_e, "field 'hConStartE' and method 'onClick'");
    target.hConStartE = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_con_end_e, "field 'hConEndE' and method 'onClick'");
    target.hConEndE = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_con_start_l, "field 'hConStartL'");
    target.hConStartL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_con_company, "field 'hConCompany'");
    target.hConCompany = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_con_agency, "field 'hConAgency'");
    target.hConAgency = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_con_company_ll, "field 'hConCompanyLl'");
    target.hConCompanyLl = (LinearLayout) view;
    // This block mixes entry kinds: hConCompanyE is a clickable TextView, while hConAgencyE just
    // below is an EditText with no listener. The bus company block later in the method uses the
    // same mix.
    view = finder.findRequiredView(source, R.id.h_con_company_e, "field 'hConCompanyE' and method 'onClick'");
    target.hConCompanyE = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_con_agency_e, "field 'hConAgencyE'");
    target.hConAgencyE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_con_company_l, "field 'hConCompanyL'");
    target.hConCompanyL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_business, "field 'hBusiness'");
    target.hBusiness = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_sdew, "field 'hSdew'");
    target.hSdew = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_business_ll, "field 'hBusinessLl'");
    target.hBusinessLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_business_e, "field 'hBusinessE'");
    target.hBusinessE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_sdew_e, "field 'hSdewE' and method 'onClick'");
    target.hSdewE = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_business_l, "field 'hBusinessL'");
    target.hBusinessL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_third, "field 'hThird'");
    target.hThird = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_damage, "field 'hDamage'");
    target.hDamage = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_third_ll, "field 'hThirdLl'");
    target.hThirdLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_third_e, "field 'hThirdE'");
    target.hThirdE = (EditText) view;
    // hDamageE is clickable while hThirdE in the same row is typed input; the row's Ll and L still
    // wrap both of them.
    view = finder.findRequiredView(source, R.id.h_damage_e, "field 'hDamageE' and method 'onClick'");
    target.hDamageE = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_third_l, "field 'hThirdL'");
    target.hThirdL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_driver, "field 'hDriver'");
    target.hDriver = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_passenger, "field 'hPassenger'");
    target.hPassenger = (TextView) view;
    // The driver block holds three labels and three EditText entries, and none of them gets a
    // listener.
    view = finder.findRequiredView(source, R.id.h_passenger_num, "field 'hPassengerNum'");
    target.hPassengerNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_driver_ll, "field 'hDriverLl'");
    target.hDriverLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_driver_e, "field 'hDriverE'");
    target.hDriverE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_passenger_e, "field 'hPassengerE'");
    target.hPassengerE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_passenger_num_e, "field 'hPassengerNumE'");
    target.hPassengerNumE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_driver_l, "field 'hDriverL'");
    target.hDriverL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_bus_start, "field 'hBusStart'");
    target.hBusStart = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_bus_end, "field 'hBusEnd'");
    target.hBusEnd = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_bus_start_ll, "field 'hBusStartLl'");
    target.hBusStartLl = (LinearLayout) view;
    // The bus start and end entries repeat the clickable start and end pattern bound earlier for
    // hConStartE and hConEndE, each with its own ids.
    view = finder.findRequiredView(source, R.id.h_bus_start_e, "field 'hBusStartE' and method 'onClick'");
    target.hBusStartE = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_bus_end_e, "field 'hBusEndE' and method 'onClick'");
    target.hBusEndE = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_bus_start_l, "field 'hBusStartL'");
    target.hBusStartL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_bus_company, "field 'hBusCompany'");
    target.hBusCompany = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_bus_agency, "field 'hBusAgency'");
    target.hBusAgency = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_bus_company_ll, "field 'hBusCompanyLl'");
    target.hBusCompanyLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_bus_company_e, "field 'hBusCompanyE' and method 'onClick'");
    target.hBusCompanyE = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_bus_agency_e, "field 'hBusAgencyE'");
    target.hBusAgencyE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_bus_company_l, "field 'hBusCompanyL'");
    target.hBusCompanyL = (LinearLayout) view;
    // The two reminder blocks each hold a single label and a single EditText entry, the simplest
    // row shape in the form.
    view = finder.findRequiredView(source, R.id.h_else_remind, "field 'hElseRemind'");
    target.hElseRemind = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_else_remind_ll, "field 'hElseRemindLl'");
    target.hElseRemindLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_else_remind_e, "field 'hElseRemindE'");
    target.hElseRemindE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_else_remind_l, "field 'hElseRemindL'");
    target.hElseRemindL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_remind, "field 'hRemind'");
    target.hRemind = (TextView) view;
    view = finder.findRequiredView(source, R.id.h_remind_ll, "field 'hRemindLl'");
    target.hRemindLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.h_remind_e, "field 'hRemindE'");
    target.hRemindE = (EditText) view;
    view = finder.findRequiredView(source, R.id.h_remind_l, "field 'hRemindL'");
    target.hRemindL = (LinearLayout) view;
    // hImgUpload and hImgCommit are cast to ImageView, not TextView, and both are clickable, so
    // they act as buttons whose taps also end in target.onClick.
    view = finder.findRequiredView(source, R.id.h_img_upload, "field 'hImgUpload' and method 'onClick'");
    target.hImgUpload = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.h_img_commit, "field 'hImgCommit' and method 'onClick'");
    target.hImgCommit = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // delete is looked up by an id without the h_ prefix used by every other view bound here. Like
    // the image views just above, it is stored and also made clickable.
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // This is the last listener set up. When it is in place, every clickable view found by
          // this method leads to the same target method.
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets to null, one by one and in the order inject assigns them, the fields that inject fills,
   * so the target no longer holds references to the views. Only the fields are cleared. The click
   * listeners set by inject stay on the views and keep their reference to target for as long as
   * the views exist. If a field is added to inject, it has to be added here too, or it will keep
   * its view.
   */
  public static void reset(QueryFragment1 target) {
    // Assignment to null cannot fail, so unlike inject this method always runs to the end, even on
    // a target that inject only partly filled.
    target.hNumber = null;
    target.hType = null;
    target.hCarNumLl = null;
    target.hNumberE = null;
    target.hNumber1E = null;
    target.hTypeE = null;
    target.hCarNumL = null;
    target.hDjh = null;
    target.hDjhLl = null;
    target.hDjhE = null;
    target.hDjhL = null;
    target.hEngine = null;
    target.hEngineLl = null;
    target.hEngineE = null;
    target.hEngineL = null;
    target.hBrandType = null;
    target.hBrandTypeLl = null;
    target.hBrandTypeE = null;
    target.hBrandTypeL = null;
    target.hState = null;
    target.hStateLl = null;
    target.hStateE = null;
    target.hStateL = null;
    target.hColor = null;
    target.hColor1 = null;
    target.hColor2 = null;
    target.hDrivingForm = null;
    target.hColorLl = null;
    target.hColorE = null;
    target.hColor1E = null;
    target.hColor2E = null;
    target.hDrivingFormE = null;
    target.hColorL = null;
    target.hXszTime = null;
    target.hYyzTime = null;
    target.hXszTimeLl = null;
    target.hXszTimeE = null;
    target.hYyzTimeE = null;
    target.hXszTimeL = null;
    target.hGkTime = null;
    target.hRegisterTime = null;
    target.hGkTimeLl = null;
    target.hGkTimeE = null;
    target.hRegisterTimeE = null;
    target.hGkTimeL = null;
    target.hChargeTime = null;
    target.hChargeExpire = null;
    target.hChargeTimeLl = null;
    target.hChargeTimeE = null;
    target.hChargeExpireE = null;
    target.hChargeTimeL = null;
    target.hServiceCost = null;
    target.hEntrustCost = null;
    target.hServiceCostLl = null;
    target.hServiceCostE = null;
    target.hEntrustCostE = null;
    target.hServiceCostL = null;
    target.hOperationCost = null;
    target.hSecondMaintain = null;
    target.hOperationCostLl = null;
    target.hOperationCostE = null;
    target.hSecondMaintainE = null;
    target.hOperationCostL = null;
    target.hGpsCost = null;
    target.hMeetingCost = null;
    target.hGpsCostLl = null;
    target.hGpsCostE = null;
    target.hMeetingCostE = null;
    target.hGpsCostL = null;
    target.hElseCost = null;
    target.hTotal = null;
    target.hElseCostLl = null;
    target.hElseCostE = null;
    target.hTotalE = null;
    target.hElseCostL = null;
    target.hWLong = null;
    target.hWWidth = null;
    target.hWHeight = null;
    target.hWLongLl = null;
    target.hWLongE = null;
    target.hWWidthE = null;
    target.hWHeightE = null;
    target.hWLongL = null;
    target.hHLong = null;
    target.hHWidth = null;
    target.hHHeight = null;
    target.hHLongLl = null;
    target.hHLongE = null;
    target.hHWidthE = null;
    target.hHHeightE = null;
    target.hHLongL = null;
    target.hConstraint = null;
    target.hCarShip = null;
    target.hConstraintLl = null;
    target.hConstraintE = null;
    target.hCarShipE = null;
    target.hConstraintL = null;
    target.hConStart = null;
    target.hConEnd = null;
    target.hConStartLl = null;
    target.hConStartE = null;
    target.hConEndE = null;
    target.hConStartL = null;
    target.hConCompany = null;
    target.hConAgency = null;
    target.hConCompanyLl = null;
    target.hConCompanyE = null;
    target.hConAgencyE = null;
    target.hConCompanyL = null;
    target.hBusiness = null;
    target.hSdew = null;
    target.hBusinessLl = null;
    target.hBusinessE = null;
    target.hSdewE = null;
    target.hBusinessL = null;
    target.hThird = null;
    target.hDamage = null;
    target.hThirdLl = null;
    target.hThirdE = null;
    target.hDamageE = null;
    target.hThirdL = null;
    target.hDriver = null;
    target.hPassenger = null;
    target.hPassengerNum = null;
    target.hDriverLl = null;
    target.hDriverE = null;
    target.hPassengerE = null;
    target.hPassengerNumE = null;
    target.hDriverL = null;
    target.hBusStart = null;
    target.hBusEnd = null;
    target.hBusStartLl = null;
    target.hBusStartE = null;
    target.hBusEndE = null;
    target.hBusStartL = null;
    target.hBusCompany = null;
    target.hBusAgency = null;
    target.hBusCompanyLl = null;
    target.hBusCompanyE = null;
    target.hBusAgencyE = null;
    target.hBusCompanyL = null;
    target.hElseRemind = null;
    target.hElseRemindLl = null;
    target.hElseRemindE = null;
    target.hElseRemindL = null;
    target.hRemind = null;
    target.hRemindLl = null;
    target.hRemindE = null;
    target.hRemindL = null;
    target.hImgUpload = null;
    target.hImgCommit = null;
    // The final field cleared matches the final one bound in inject; calling inject again
    // afterwards fills all of these fields anew from the given source.
    target.delete = null;
  }
}
