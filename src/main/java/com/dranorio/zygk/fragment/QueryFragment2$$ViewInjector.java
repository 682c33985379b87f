/*
 * Binds the views of a QueryFragment2 layout to the fragment's fields and routes clicks on some of
 * them to the fragment's single onClick method. inject walks a fixed list of resource ids, finds
 * each view through the ButterKnife Finder in the given source, casts it to the field's type and
 * stores it on the target. Views that also take clicks get a listener that forwards the clicked
 * view to target.onClick. reset later sets every field that inject filled back to null, so inject
 * must run before the fields are read and reset ends that window.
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
 * Holds no state of its own; both methods are static and work only on the QueryFragment2 passed
 * in, so one class serves every fragment instance.
 */
public class QueryFragment2$$ViewInjector {
    /**
     * source is whatever the Finder searches, such as a root view or activity, so the same binding
     * works for either; target is final because the click listeners below capture it. Binding
     * stops at the first id that cannot be found or cast, leaving the fields before it set and the
     * rest untouched.
     */
    public static void inject(ButterKnife.Finder finder, final QueryFragment2 target, Object source) {
        // One local is reused for each lookup; it is needed only where a listener must be attached
        // after the cast, other bindings assign straight from the lookup.
        View view;
        // findRequiredView fails instead of returning null when the id is absent from source; the
        // quoted text names the field, and the method too when one is bound, so the error points
        // at what could not be wired.
        view = finder.findRequiredView(source, R.id.s_number, "field 'sNumber'");
        // The cast is unchecked until run time: if the layout puts a different widget under
        // s_number, this line throws ClassCastException rather than storing a wrong type.
        target.sNumber = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_type, "field 'sType'");
        target.sType = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_car_num_ll, "field 'sCarNumLl'");
        target.sCarNumLl = (LinearLayout) view;
        // This id feeds both a field and a click handler, as the description says, so the view is
        // kept in the local until the listener is set on it.
        view = finder.findRequiredView(source, R.id.s_number_e, "field 'sNumberE' and method 'onClick'");
        target.sNumberE = (TextView) view;
        // Each listener is a fresh anonymous class that only forwards; the fragment's onClick
        // receives the clicked view as p0 and can tell sources apart by p0.getId(), which here
        // equals R.id.s_number_e.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        // No listener is needed here, so the lookup is cast and stored in one step; EditText suits
        // a view the user types into directly, unlike the clickable TextView above.
        target.sNumber1E = (EditText) finder.findRequiredView(source, R.id.s_number1_e, "field 'sNumber1E'");
        view = finder.findRequiredView(source, R.id.s_type_e, "field 'sTypeE' and method 'onClick'");
        target.sTypeE = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each field group ends with its '...L' container; the rows follow a fixed order of label,
        // '...Ll' container, entry views, then '...L' container.
        target.sCarNumL = (LinearLayout) finder.findRequiredView(source, R.id.s_car_num_l, "field 'sCarNumL'");
        view = finder.findRequiredView(source, R.id.s_djh, "field 'sDjh'");
        target.sDjh = (TextView) view;
        // The s_djh group has no click handler: its entry view is an EditText, so input comes from
        // typing rather than from onClick.
        view = finder.findRequiredView(source, R.id.s_djh_ll, "field 'sDjhLl'");
        target.sDjhLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.s_djh_e, "field 'sDjhE'");
        target.sDjhE = (EditText) view;
        view = finder.findRequiredView(source, R.id.s_djh_l, "field 'sDjhL'");
        target.sDjhL = (LinearLayout) view;
        // The s_brand_type group follows the same plain pattern as s_djh, with a typed EditText
        // entry and no listener.
        view = finder.findRequiredView(source, R.id.s_brand_type, "field 'sBrandType'");
        target.sBrandType = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_brand_type_ll, "field 'sBrandTypeLl'");
        target.sBrandTypeLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.s_brand_type_e, "field 'sBrandTypeE'");
        target.sBrandTypeE = (EditText) view;
        view = finder.findRequiredView(source, R.id.s_brand_type_l, "field 'sBrandTypeL'");
        target.sBrandTypeL = (LinearLayout) view;
        // The s_state group mirrors s_number: its entry sStateE is a TextView wired to onClick
        // rather than an EditText.
        view = finder.findRequiredView(source, R.id.s_state, "field 'sState'");
        target.sState = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_state_ll, "field 'sStateLl'");
        target.sStateLl = (LinearLayout) view;
        // Because this entry is a TextView and not an EditText, its value can only change through
        // code the fragment runs, reached here via onClick.
        view = finder.findRequiredView(source, R.id.s_state_e, "field 'sStateE' and method 'onClick'");
        target.sStateE = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        target.sStateL = (LinearLayout) finder.findRequiredView(source, R.id.s_state_l, "field 'sStateL'");
        // Three labels share one color row: sColor, sColor1 and sColor2, each with its own
        // clickable entry below.
        view = finder.findRequiredView(source, R.id.s_color, "field 'sColor'");
        target.sColor = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_color1, "field 'sColor1'");
        target.sColor1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_color2, "field 'sColor2'");
        target.sColor2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_color_ll, "field 'sColorLl'");
        target.sColorLl = (LinearLayout) view;
        // The three color entries get separate listeners but the same target method, so onClick
        // must branch on p0's id to know which of s_color_e, s_color1_e or s_color2_e was tapped.
        view = finder.findRequiredView(source, R.id.s_color_e, "field 'sColorE' and method 'onClick'");
        target.sColorE = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        // For example, a tap on the view bound here calls target.onClick with this same TextView,
        // whose getId() returns R.id.s_color1_e.
        view = finder.findRequiredView(source, R.id.s_color1_e, "field 'sColor1E' and method 'onClick'");
        target.sColor1E = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.s_color2_e, "field 'sColor2E' and method 'onClick'");
        target.sColor2E = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        target.sColorL = (LinearLayout) finder.findRequiredView(source, R.id.s_color_l, "field 'sColorL'");
        // Two label and entry pairs share the s_xsz_time row: s_xsz_time and s_yyz_time, with one
        // '...Ll' and one '...L' container for both.
        view = finder.findRequiredView(source, R.id.s_xsz_time, "field 'sXszTime'");
        target.sXszTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_yyz_time, "field 'sYyzTime'");
        target.sYyzTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_xsz_time_ll, "field 'sXszTimeLl'");
        target.sXszTimeLl = (LinearLayout) view;
        // Both entries in this row are clickable TextViews, so neither is typed into; each
        // forwards to the same onClick.
        view = finder.findRequiredView(source, R.id.s_xsz_time_e, "field 'sXszTimeE' and method 'onClick'");
        target.sXszTimeE = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.s_yyz_time_e, "field 'sYyzTimeE' and method 'onClick'");
        target.sYyzTimeE = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        // The row's outer container is bound only after both of its entries, keeping the label,
        // container, entries, container order used throughout.
        target.sXszTimeL = (LinearLayout) finder.findRequiredView(source, R.id.s_xsz_time_l, "field 'sXszTimeL'");
        // The s_gk_time and s_register_time pair repeats the two-entry clickable layout of the row
        // above.
        view = finder.findRequiredView(source, R.id.s_gk_time, "field 'sGkTime'");
        target.sGkTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_register_time, "field 'sRegisterTime'");
        target.sRegisterTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_gk_time_ll, "field 'sGkTimeLl'");
        target.sGkTimeLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.s_gk_time_e, "field 'sGkTimeE' and method 'onClick'");
        target.sGkTimeE = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.s_register_time_e, "field 'sRegisterTimeE' and method 'onClick'");
        target.sRegisterTimeE = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        target.sGkTimeL = (LinearLayout) finder.findRequiredView(source, R.id.s_gk_time_l, "field 'sGkTimeL'");
        // The s_charge_time and s_charge_expire pair is the last row whose two entries are both
        // clickable.
        view = finder.findRequiredView(source, R.id.s_charge_time, "field 'sChargeTime'");
        target.sChargeTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_charge_expire, "field 'sChargeExpire'");
        target.sChargeExpire = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_charge_time_ll, "field 'sChargeTimeLl'");
        target.sChargeTimeLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.s_charge_time_e, "field 'sChargeTimeE' and method 'onClick'");
        target.sChargeTimeE = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.s_charge_expire_e, "field 'sChargeExpireE' and method 'onClick'");
        target.sChargeExpireE = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        target.sChargeTimeL = (LinearLayout) finder.findRequiredView(source, R.id.s_charge_time_l, "field 'sChargeTimeL'");
        // From here the rows for cost values switch to EditText entries that take typed input and
        // carry no listener.
        view = finder.findRequiredView(source, R.id.s_service_cost, "field 'sServiceCost'");
        target.sServiceCost = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_entrust_cost, "field 'sEntrustCost'");
        target.sEntrustCost = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_service_cost_ll, "field 'sServiceCostLl'");
        target.sServiceCostLl = (LinearLayout) view;
        // Two EditText entries, s_service_cost_e and s_entrust_cost_e, share this row's
        // containers.
        view = finder.findRequiredView(source, R.id.s_service_cost_e, "field 'sServiceCostE'");
        target.sServiceCostE = (EditText) view;
        view = finder.findRequiredView(source, R.id.s_entrust_cost_e, "field 'sEntrustCostE'");
        target.sEntrustCostE = (EditText) view;
        view = finder.findRequiredView(source, R.id.s_service_cost_l, "field 'sServiceCostL'");
        target.sServiceCostL = (LinearLayout) view;
        // The s_operation_cost and s_second_maintain row repeats that layout: two labels, two
        // EditText entries, no click binding.
        view = finder.findRequiredView(source, R.id.s_operation_cost, "field 'sOperationCost'");
        target.sOperationCost = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_second_maintain, "field 'sSecondMaintain'");
        target.sSecondMaintain = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_operation_cost_ll, "field 'sOperationCostLl'");
        target.sOperationCostLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.s_operation_cost_e, "field 'sOperationCostE'");
        target.sOperationCostE = (EditText) view;
        view = finder.findRequiredView(source, R.id.s_second_maintain_e, "field 'sSecondMaintainE'");
        target.sSecondMaintainE = (EditText) view;
        view = finder.findRequiredView(source, R.id.s_operation_cost_l, "field 'sOperationCostL'");
        target.sOperationCostL = (LinearLayout) view;
        // Unlike other labels, sElseCost itself is clickable, so onClick can be reached with p0
        // set to the label as well as to its entry.
        view = finder.findRequiredView(source, R.id.s_else_cost, "field 'sElseCost' and method 'onClick'");
        target.sElseCost = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        // The s_total label and entry are bound among the else-cost views and not as their own
        // row; neither takes clicks, and sTotalE is held only as a TextView.
        target.sTotal = (TextView) finder.findRequiredView(source, R.id.s_total, "field 'sTotal'");
        view = finder.findRequiredView(source, R.id.s_else_cost_e, "field 'sElseCostE' and method 'onClick'");
        target.sElseCostE = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        // sTotalE is stored as a TextView, so the fragment has no EditText-typed handle for it.
        target.sTotalE = (TextView) finder.findRequiredView(source, R.id.s_total_e, "field 'sTotalE'");
        // The s_else_cost_ll container comes after both else-cost entries and the total views; its
        // matching s_else_cost_l container is bound at the very end of inject.
        view = finder.findRequiredView(source, R.id.s_else_cost_ll, "field 'sElseCostLl'");
        target.sElseCostLl = (LinearLayout) view;
        // A three-value row: s_w_long, s_w_width and s_w_height each have a label and an EditText
        // entry inside one pair of containers.
        view = finder.findRequiredView(source, R.id.s_w_long, "field 'sWLong'");
        target.sWLong = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_w_width, "field 'sWWidth'");
        target.sWWidth = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_w_height, "field 'sWHeight'");
        target.sWHeight = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_w_long_ll, "field 'sWLongLl'");
        target.sWLongLl = (LinearLayout) view;
        // None of the three entries here takes clicks; their values come only from typing.
        view = finder.findRequiredView(source, R.id.s_w_long_e, "field 'sWLongE'");
        target.sWLongE = (EditText) view;
        view = finder.findRequiredView(source, R.id.s_w_width_e, "field 'sWWidthE'");
        target.sWWidthE = (EditText) view;
        view = finder.findRequiredView(source, R.id.s_w_height_e, "field 'sWHeightE'");
        target.sWHeightE = (EditText) view;
        view = finder.findRequiredView(source, R.id.s_w_long_l, "field 'sWLongL'");
        target.sWLongL = (LinearLayout) view;
        // The s_h_long, s_h_width and s_h_height row repeats the s_w_ layout exactly, with three
        // typed entries and no listeners.
        view = finder.findRequiredView(source, R.id.s_h_long, "field 'sHLong'");
        target.sHLong = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_h_width, "field 'sHWidth'");
        target.sHWidth = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_h_height, "field 'sHHeight'");
        target.sHHeight = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_h_long_ll, "field 'sHLongLl'");
        target.sHLongLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.s_h_long_e, "field 'sHLongE'");
        target.sHLongE = (EditText) view;
        view = finder.findRequiredView(source, R.id.s_h_width_e, "field 'sHWidthE'");
        target.sHWidthE = (EditText) view;
        view = finder.findRequiredView(source, R.id.s_h_height_e, "field 'sHHeightE'");
        target.sHHeightE = (EditText) view;
        view = finder.findRequiredView(source, R.id.s_h_long_l, "field 'sHLongL'");
        target.sHLongL = (LinearLayout) view;
        // This row mixes entry kinds: s_business_e is a typed EditText while s_sdew_e is a
        // clickable TextView.
        view = finder.findRequiredView(source, R.id.s_business, "field 'sBusiness'");
        target.sBusiness = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_sdew, "field 'sSdew'");
        target.sSdew = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_business_ll, "field 'sBusinessLl'");
        target.sBusinessLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.s_business_e, "field 'sBusinessE'");
        target.sBusinessE = (EditText) view;
        // Only the second entry of this row is wired to onClick, so onClick must handle
        // R.id.s_sdew_e but never sees s_business_e.
        view = finder.findRequiredView(source, R.id.s_sdew_e, "field 'sSdewE' and method 'onClick'");
        target.sSdewE = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        target.sBusinessL = (LinearLayout) finder.findRequiredView(source, R.id.s_business_l, "field 'sBusinessL'");
        // The s_third and s_damage row mixes entry kinds the same way: typed s_third_e, clickable
        // s_damage_e.
        view = finder.findRequiredView(source, R.id.s_third, "field 'sThird'");
        target.sThird = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_damage, "field 'sDamage'");
        target.sDamage = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_third_ll, "field 'sThirdLl'");
        target.sThirdLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.s_third_e, "field 'sThirdE'");
        target.sThirdE = (EditText) view;
        view = finder.findRequiredView(source, R.id.s_damage_e, "field 'sDamageE' and method 'onClick'");
        target.sDamageE = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        target.sThirdL = (LinearLayout) finder.findRequiredView(source, R.id.s_third_l, "field 'sThirdL'");
        // Both entries of the s_bus_start and s_bus_end row are clickable TextViews forwarding to
        // onClick.
        view = finder.findRequiredView(source, R.id.s_bus_start, "field 'sBusStart'");
        target.sBusStart = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_bus_end, "field 'sBusEnd'");
        target.sBusEnd = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_bus_start_ll, "field 'sBusStartLl'");
        target.sBusStartLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.s_bus_start_e, "field 'sBusStartE' and method 'onClick'");
        target.sBusStartE = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.s_bus_end_e, "field 'sBusEndE' and method 'onClick'");
        target.sBusEndE = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        target.sBusStartL = (LinearLayout) finder.findRequiredView(source, R.id.s_bus_start_l, "field 'sBusStartL'");
        // In the s_bus_company row the company entry is clickable while the agency entry is a
        // typed EditText.
        view = finder.findRequiredView(source, R.id.s_bus_company, "field 'sBusCompany'");
        target.sBusCompany = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_bus_agency, "field 'sBusAgency'");
        target.sBusAgency = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_bus_company_ll, "field 'sBusCompanyLl'");
        target.sBusCompanyLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.s_bus_company_e, "field 'sBusCompanyE' and method 'onClick'");
        target.sBusCompanyE = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        // The agency entry and the row's outer container need no listener, so both are cast and
        // stored straight from their lookups.
        target.sBusAgencyE = (EditText) finder.findRequiredView(source, R.id.s_bus_agency_e, "field 'sBusAgencyE'");
        target.sBusCompanyL = (LinearLayout) finder.findRequiredView(source, R.id.s_bus_company_l, "field 'sBusCompanyL'");
        // The s_service_remind and s_remind rows each have a single label and one EditText entry
        // with no click handling.
        view = finder.findRequiredView(source, R.id.s_service_remind, "field 'sServiceRemind'");
        target.sServiceRemind = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_service_remind_ll, "field 'sServiceRemindLl'");
        target.sServiceRemindLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.s_service_remind_e, "field 'sServiceRemindE'");
        target.sServiceRemindE = (EditText) view;
        view = finder.findRequiredView(source, R.id.s_service_remind_l, "field 'sServiceRemindL'");
        target.sServiceRemindL = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.s_remind, "field 'sRemind'");
        target.sRemind = (TextView) view;
        view = finder.findRequiredView(source, R.id.s_remind_ll, "field 'sRemindLl'");
        target.sRemindLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.s_remind_e, "field 'sRemindE'");
        target.sRemindE = (EditText) view;
        view = finder.findRequiredView(source, R.id.s_remind_l, "field 'sRemindL'");
        target.sRemindL = (LinearLayout) view;
        // Image views s_img_upload and s_img_commit are bound as ImageView and both forward taps
        // to onClick like the text entries.
        view = finder.findRequiredView(source, R.id.s_img_upload, "field 'sImgUpload' and method 'onClick'");
        target.sImgUpload = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.s_img_commit, "field 'sImgCommit' and method 'onClick'");
        target.sImgCommit = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        // The delete id lacks the s_ prefix shared by the other ids, but it is found and wired the
        // same way, a TextView whose taps reach onClick.
        view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
        target.delete = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        // s_else_cost_l is bound last, out of its row's order; the order of lookups only matters
        // for which fields are already set if an earlier lookup fails.
        target.sElseCostL = (LinearLayout) finder.findRequiredView(source, R.id.s_else_cost_l, "field 'sElseCostL'");
    }

    /**
     * Undoes inject for one target by nulling each field it set, in the same order; it makes no
     * lookups and does not touch the views or their listeners, so it cannot fail on a missing id.
     */
    public static void reset(QueryFragment2 target) {
        // After this call any fragment code that reads these fields without a null check throws
        // NullPointerException until inject runs again.
        target.sNumber = null;
        target.sType = null;
        target.sCarNumLl = null;
        target.sNumberE = null;
        target.sNumber1E = null;
        target.sTypeE = null;
        target.sCarNumL = null;
        target.sDjh = null;
        target.sDjhLl = null;
        target.sDjhE = null;
        target.sDjhL = null;
        target.sBrandType = null;
        target.sBrandTypeLl = null;
        target.sBrandTypeE = null;
        target.sBrandTypeL = null;
        target.sState = null;
        target.sStateLl = null;
        target.sStateE = null;
        target.sStateL = null;
        target.sColor = null;
        target.sColor1 = null;
        target.sColor2 = null;
        target.sColorLl = null;
        target.sColorE = null;
        target.sColor1E = null;
        target.sColor2E = null;
        target.sColorL = null;
        target.sXszTime = null;
        target.sYyzTime = null;
        target.sXszTimeLl = null;
        target.sXszTimeE = null;
        target.sYyzTimeE = null;
        target.sXszTimeL = null;
        target.sGkTime = null;
        target.sRegisterTime = null;
        target.sGkTimeLl = null;
        target.sGkTimeE = null;
        target.sRegisterTimeE = null;
        target.sGkTimeL = null;
        target.sChargeTime = null;
        target.sChargeExpire = null;
        target.sChargeTimeLl = null;
        target.sChargeTimeE = null;
        target.sChargeExpireE = null;
        target.sChargeTimeL = null;
        target.sServiceCost = null;
        target.sEntrustCost = null;
        target.sServiceCostLl = null;
        target.sServiceCostE = null;
        target.sEntrustCostE = null;
        target.sServiceCostL = null;
        target.sOperationCost = null;
        target.sSecondMaintain = null;
        target.sOperationCostLl = null;
        target.sOperationCostE = null;
        target.sSecondMaintainE = null;
        target.sOperationCostL = null;
        target.sElseCost = null;
        target.sTotal = null;
        target.sElseCostE = null;
        target.sTotalE = null;
        target.sElseCostLl = null;
        target.sWLong = null;
        target.sWWidth = null;
        target.sWHeight = null;
        target.sWLongLl = null;
        target.sWLongE = null;
        target.sWWidthE = null;
        target.sWHeightE = null;
        target.sWLongL = null;
        target.sHLong = null;
        target.sHWidth = null;
        target.sHHeight = null;
        target.sHLongLl = null;
        target.sHLongE = null;
        target.sHWidthE = null;
        target.sHHeightE = null;
        target.sHLongL = null;
        target.sBusiness = null;
        target.sSdew = null;
        target.sBusinessLl = null;
        target.sBusinessE = null;
        target.sSdewE = null;
        target.sBusinessL = null;
        target.sThird = null;
        target.sDamage = null;
        target.sThirdLl = null;
        target.sThirdE = null;
        target.sDamageE = null;
        target.sThirdL = null;
        target.sBusStart = null;
        target.sBusEnd = null;
        target.sBusStartLl = null;
        target.sBusStartE = null;
        target.sBusEndE = null;
        target.sBusStartL = null;
        target.sBusCompany = null;
        target.sBusAgency = null;
        target.sBusCompanyLl = null;
        target.sBusCompanyE = null;
        target.sBusAgencyE = null;
        target.sBusCompanyL = null;
        target.sServiceRemind = null;
        target.sServiceRemindLl = null;
        target.sServiceRemindE = null;
        target.sServiceRemindL = null;
        target.sRemind = null;
        target.sRemindLl = null;
        target.sRemindE = null;
        target.sRemindL = null;
        // The image and delete fields are cleared like the rest; their click listeners remain on
        // the views themselves, since only the field references are dropped here.
        target.sImgUpload = null;
        target.sImgCommit = null;
        target.delete = null;
        // The last field cleared matches the last one bound in inject, so the two methods cover
        // the same set of fields.
        target.sElseCostL = null;
    }
}
