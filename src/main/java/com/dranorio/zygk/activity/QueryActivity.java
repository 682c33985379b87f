/*
 * Fetches one owner's vehicle record with a "carlook" request, keeps it in GKApplication and shows
 * it across three tabs (QueryFragment1 to QueryFragment3) for the head car, the trailer and the
 * owner. Saving sends a "caredit" request. For each tab, editDate takes the fields from the stored
 * record, or from static fields staged through initData1, initData2 or initData3 when that
 * fragment's static checked flag is set. A sticky EventBus string "edit" switches the file-number
 * and principal rows into editable fields. Calls must come in order: onCreate reads comid before
 * initData sends it, and the save button does nothing until QueryCallBack has stored the record.
 */
package com.dranorio.zygk.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.adapter.InputFragAdapter;
import com.dranorio.zygk.fragment.QueryFragment1;
import com.dranorio.zygk.fragment.QueryFragment2;
import com.dranorio.zygk.fragment.QueryFragment3;
import com.dranorio.zygk.model.CarInfo;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.dranorio.zygk.view.SpinKitDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryActivity extends AppCompatActivity {

	@InjectView(R.id.title_left)
	ImageView titleLeft;
	@InjectView(R.id.title_text)
	TextView titleText;
	@InjectView(R.id.title_right)
	TextView titleRight;
	@InjectView(R.id.file_number)
	TextView fileNumber;
	@InjectView(R.id.xTablayout)
	XTabLayout xTablayout;
	@InjectView(R.id.viewPager)
	ViewPager viewPager;
	@InjectView(R.id.principal)
	TextView principal;
	@InjectView(R.id.file_number_ll)
	LinearLayout fileNumberLl;
	@InjectView(R.id.file_number_e)
	EditText fileNumberE;
	@InjectView(R.id.principal_e)
	EditText principalE;
	@InjectView(R.id.file_number_l)
	LinearLayout fileNumberL;

	/**
	 * Set only by QueryCallBack on a successful reply; onClick uses it being non-null as the sign
	 * that a record is loaded.
	 */
	private CarInfo carInfo;
	private Context mContext;
	/**
	 * comid comes from the intent in onCreate and ownerid from the intent in initData; both are
	 * sent with carlook and again with caredit.
	 */
	private String comid, ownerid;

	/**
	 * The most recently created activity, set in onCreate and returned by getInstance; it is never
	 * cleared here.
	 */
	private static QueryActivity instance;

	/**
	 * JSON-array strings of image names and URLs for the head car, trailer and owner, rebuilt by
	 * hImg1, sImg1 and oImg1 on each save.
	 */
	private String h_img_name, h_img_path;
	private String s_img_name, s_img_path;
	private String o_img_name, o_img_path;

	/**
	 * Head-car values staged by initData1; editDate reads them only when QueryFragment1.checked is
	 * true. Any that are still null are sent as empty strings. Being static, they outlive this
	 * activity instance.
	 */
	private static String h_number, h_type, h_djh, h_engine, h_bra_type, h_state, h_color, h_color1, h_color2, h_driving_form, h_xsz_time, h_yyz_time,
			h_gk_time, h_reg_time, h_ch_time, h_ch_exp, h_service_cost, h_en_cost, h_op_cost, h_second_maintain, h_gps_cost, h_meet_cost, h_else_cost,
			h_totle, h_w_long, h_w_width, h_w_height, h_h_long, h_h_width, h_h_height, h_constraint, h_car_ship, h_con_start, h_con_end, h_con_com,
			h_con_agency, h_business, h_sdew, h_third, h_damage, h_driver, h_passenger, h_passenger_num, h_bus_start, h_bus_end, h_bus_com, h_bus_agency,
			h_else_remind, h_remind;
	/**
	 * Trailer values staged by initData2, read by editDate only when QueryFragment2.checked is
	 * true.
	 */
	private static String s_number, s_type, s_djh, s_brand_type, s_state, s_color, s_color1, s_color2, s_xsz_time, s_yyz_time, s_gk_time, s_reg_time,
			s_char_time, s_char_exp, s_service_cost, s_ent_cost, s_oper_cost, s_second_maintain, s_else_cost, s_totle, s_w_long, s_w_width, s_w_height,
			s_h_long, s_h_width, s_h_height, s_business, s_sdew, s_third, s_damage, s_bus_start, s_bus_end, s_bus_comp, s_bus_agency, s_ser_remind,
			s_remind;
	/**
	 * Owner values staged by initData3, read by editDate only when QueryFragment3.checked is true.
	 */
	private static String o_name, o_identity, o_area, o_addr, o_tel, o_tel_spare, o_driver, o_driving, o_station, o_remind;
	/**
	 * Holds only the latest dialog from showProgress, which is the one hideProgress dismisses.
	 */
	private SpinKitDialog mSpinKitDialog;

	/**
	 * Refreshed from GKApplication at the start of each editDate call.
	 */
	private CarInfo.DataBean data;

	/**
	 * Sticky, so an "edit" posted before this activity registered is still delivered when onStart
	 * registers it; any other string is ignored. The current values are copied into the EditTexts
	 * before the watchers are attached, so that copy does not echo back. The watchers then mirror
	 * every edit into fileNumber and principal, which are the TextViews editDate reads when it
	 * builds the save request.
	 */
	@Subscribe(priority = 100, sticky = true, threadMode = ThreadMode.MAIN)
	public void onChange(String t) {
		try {
			if (t.equals("edit")) {
				fileNumberLl.setVisibility(View.GONE);
				fileNumberL.setVisibility(View.VISIBLE);
				fileNumberE.setText(fileNumber.getText().toString());
				principalE.setText(principal.getText().toString());

				fileNumberE.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					}

					@Override
					public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					}

					@Override
					public void afterTextChanged(Editable editable) {
						fileNumber.setText(editable.toString());
					}
				});
				principalE.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					}

					@Override
					public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					}

					@Override
					public void afterTextChanged(Editable editable) {
						principal.setText(editable.toString());
					}
				});
				// Removing the sticky event stops it from being redelivered on the next onStart,
				// which would attach a second pair of watchers.
				EventBus.getDefault().removeStickyEvent(t);
			}
		} catch (Exception e) {
			// A failure here, including a null event string, is only printed, and the rows keep
			// their previous visibility.
			e.printStackTrace();
		}
	}

	/**
	 * Registration happens here and not in onCreate, so sticky events reach the activity each time
	 * it becomes visible.
	 */
	@Override
	public void onStart() {
		EventBus.getDefault().register(this);
		super.onStart();
	}

	// 停止
	@Override
	public void onStop() {
		// Pairs with the registration in onStart, so no events reach the activity while it is
		// stopped.
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	/**
	 * Returns null until the first onCreate has run.
	 */
	public static QueryActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query);
		// The views must be injected before the title bar below is set up; the save label lives in
		// titleRight.
		ButterKnife.inject(this);
		mContext = this;
		ActivityManager.add(this);
		instance = this;
		titleText.setText("车辆信息查看");
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setText("保存");
		// comid has to be read before initData, which puts it into the carlook request.
		comid = getIntent().getStringExtra("COMID");
		// The tabs' static flags would otherwise carry the last record's edit state into this one.
		QueryFragment1.checked = QueryFragment1.ischecked1 = false;
		QueryFragment2.checked = QueryFragment2.isChecked2 = false;
		QueryFragment3.checked = QueryFragment3.ischecked3 = false;

		// Starts the carlook request. The pager is built only when its reply succeeds, so the tabs
		// stay empty if the request fails.
		initData();

	}

	/**
	 * Needs GKApplication's record to be set already, because setData reads from it.
	 */
	private void initViewPager(int action) {
		setData();
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(new QueryFragment1());
		fragments.add(new QueryFragment2());
		fragments.add(new QueryFragment3());
		List<String> titles = new ArrayList<>();
		titles.add("主车信息");
		titles.add("挂车信息");
		titles.add("车主信息");
		InputFragAdapter adapter = new InputFragAdapter(getSupportFragmentManager(), fragments, titles);
		viewPager.setAdapter(adapter);
		xTablayout.setupWithViewPager(viewPager);
		// With three pages, a limit of 3 keeps every fragment alive, so switching tabs does not
		// drop what is being entered in the other tabs.
		viewPager.setOffscreenPageLimit(3);
		// action 0 opens the head-car tab and 1 the trailer tab; QueryCallBack chooses which.
		viewPager.setCurrentItem(action);

	}

	@OnClick({ R.id.title_right, R.id.title_left })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_right:
			// Nothing to save until this record's carlook reply is in.
			if (carInfo != null) {
				editDate();
			}
			break;
		case R.id.title_left:
			// The back arrow closes the screen without saving anything.
			finish();
			break;
		}
	}

	/**
	 * Stores the head-car values in order, and callers must pass the arguments in exactly this
	 * order. The three colour arguments shift by one: Color1 goes to h_color, Color2 to h_color1
	 * and Color3 to h_color2.
	 */
	public static void initData1(String Number, String Type, String Djh, String Engine, String Bra_type, String State, String Color1, String Color2,
			String Color3, String Driving_form, String Xsz_time, String Yyz_time, String Gk_time, String Reg_time, String Ch_time, String Ch_exp,
			String Service_cost, String En_cost, String Op_cost, String Second_maintain, String Gps_cost, String Meet_cost, String Else_cost,
			String Totle, String W_long, String W_width, String W_height, String H_long, String H_width, String H_height, String Constraint,
			String Car_ship, String Con_start, String Con_end, String Con_com, String Con_agency, String Business, String Sdew, String Third,
			String Damage, String Driver, String Passenger, String Passenger_num, String Bus_start, String Bus_end, String Bus_com, String Bus_agency,
			String Else_remind, String Remind) {
		h_number = Number;
		h_type = Type;
		h_djh = Djh;
		h_engine = Engine;
		h_bra_type = Bra_type;
		h_state = State;
		h_color = Color1;
		h_color1 = Color2;
		h_color2 = Color3;
		h_driving_form = Driving_form;
		h_xsz_time = Xsz_time;
		h_yyz_time = Yyz_time;
		h_gk_time = Gk_time;
		h_reg_time = Reg_time;
		h_ch_time = Ch_time;
		h_ch_exp = Ch_exp;
		h_service_cost = Service_cost;
		h_en_cost = En_cost;
		h_op_cost = Op_cost;
		h_second_maintain = Second_maintain;
		h_gps_cost = Gps_cost;
		h_meet_cost = Meet_cost;
		h_else_cost = Else_cost;
		h_totle = Totle;
		h_w_long = W_long;
		h_w_width = W_width;
		h_w_height = W_height;
		h_h_long = H_long;
		h_h_width = H_width;
		h_h_height = H_height;
		h_constraint = Constraint;
		h_car_ship = Car_ship;
		h_con_start = Con_start;
		h_con_end = Con_end;
		h_con_com = Con_com;
		h_con_agency = Con_agency;
		h_business = Business;
		h_sdew = Sdew;
		h_third = Third;
		h_damage = Damage;
		h_driver = Driver;
		h_passenger = Passenger;
		h_passenger_num = Passenger_num;
		h_bus_start = Bus_start;
		h_bus_end = Bus_end;
		h_bus_com = Bus_com;
		h_bus_agency = Bus_agency;
		h_else_remind = Else_remind;
		h_remind = Remind;

	}

	/**
	 * Stores the trailer values in order, with the same shift in the colour arguments as
	 * initData1. Os_else_cost goes to s_else_cost.
	 */
	public static void initData2(String Number, String Type, String Djh, String Brand_type, String S_state, String Color1, String Color2, String Color3,
			String Xsz_time, String Yyz_time, String Gk_time, String Reg_time, String Char_time, String Char_exp, String Service_cost, String Ent_cost,
			String Oper_cost, String Second_maintain, String Os_else_cost, String Totle, String W_long, String W_width, String W_height, String H_long,
			String H_width, String H_height, String Business, String Sdew, String Third, String Damage, String Bus_start, String Bus_end, String Bus_comp,
			String Bus_agency, String Ser_remind, String S_remind) {
		s_number = Number;
		s_type = Type;
		s_djh = Djh;
		s_brand_type = Brand_type;
		s_state = S_state;
		s_color = Color1;
		s_color1 = Color2;
		s_color2 = Color3;
		s_xsz_time = Xsz_time;
		s_yyz_time = Yyz_time;
		s_gk_time = Gk_time;
		s_reg_time = Reg_time;
		s_char_time = Char_time;
		s_char_exp = Char_exp;
		s_service_cost = Service_cost;
		s_ent_cost = Ent_cost;
		s_oper_cost = Oper_cost;
		s_second_maintain = Second_maintain;
		s_else_cost = Os_else_cost;
		s_totle = Totle;
		s_w_long = W_long;
		s_w_width = W_width;
		s_w_height = W_height;
		s_h_long = H_long;
		s_h_width = H_width;
		s_h_height = H_height;
		s_business = Business;
		s_sdew = Sdew;
		s_third = Third;
		s_damage = Damage;
		s_bus_start = Bus_start;
		s_bus_end = Bus_end;
		s_bus_comp = Bus_comp;
		s_bus_agency = Bus_agency;
		s_ser_remind = Ser_remind;
		s_remind = S_remind;
	}

	/**
	 * Stores the owner values; o_name is what editDate later checks as the owner's name.
	 */
	public static void initData3(String Name, String Identity, String Area, String Addr, String Tel, String Tel_spare, String Driver, String Driving,
			String Station, String Remind2) {
		o_name = Name;
		o_identity = Identity;
		o_area = Area;
		o_addr = Addr;
		o_tel = Tel;
		o_tel_spare = Tel_spare;
		o_driver = Driver;
		o_driving = Driving;
		o_station = Station;
		o_remind = Remind2;
	}

	/**
	 * Turns the stored record's Hmore list into two parallel JSON arrays, one of names and one of
	 * URLs, in list order. For example, two entries named a and b give h_img_name ["a","b"] and
	 * the matching URLs in h_img_path. It always reads GKApplication's record, whichever branch
	 * editDate took.
	 */
	private void hImg1() {
		ArrayList<String> qName1 = new ArrayList<>();
		ArrayList<String> qPath1 = new ArrayList<>();
		JSONArray jsonArray1 = new JSONArray();
		JSONArray jsonArray2 = new JSONArray();
		// An empty list gives empty strings rather than "[]".
		if (GKApplication.getInstance().getCarInfo().getData().getHmore().size() != 0) {
			List<CarInfo.DataBean.HmoreBean> hmore = GKApplication.getInstance().getCarInfo().getData().getHmore();
			for (int i = 0; i < hmore.size(); i++) {
				qName1.add(hmore.get(i).getName());
				qPath1.add(hmore.get(i).getUrl());
			}
			for (int u = 0; u < qName1.size(); u++) {
				jsonArray1.put(qName1.get(u));
			}
			h_img_name = jsonArray1.toString();

			for (int v = 0; v < qPath1.size(); v++) {
				jsonArray2.put(qPath1.get(v));
			}
			h_img_path = jsonArray2.toString();
		} else {
			h_img_name = "";
			h_img_path = "";
		}
	}

	/**
	 * Does the same as hImg1 for the trailer's Fmore list, filling s_img_name and s_img_path.
	 */
	private void sImg1() {
		ArrayList<String> qName2 = new ArrayList<>();
		ArrayList<String> qPath2 = new ArrayList<>();
		JSONArray jsonArray3 = new JSONArray();
		JSONArray jsonArray4 = new JSONArray();
		if (GKApplication.getInstance().getCarInfo().getData().getFmore().size() != 0) {
			List<CarInfo.DataBean.FmoreBean> fmore = GKApplication.getInstance().getCarInfo().getData().getFmore();
			for (int i = 0; i < fmore.size(); i++) {
				qName2.add(fmore.get(i).getName());
				qPath2.add(fmore.get(i).getUrl());
			}
			for (int w = 0; w < qName2.size(); w++) {
				jsonArray3.put(qName2.get(w));
			}
			s_img_name = jsonArray3.toString();

			for (int x = 0; x < qPath2.size(); x++) {
				jsonArray4.put(qPath2.get(x));
			}
			s_img_path = jsonArray4.toString();
		} else {
			s_img_name = "";
			s_img_path = "";
		}
	}

	/**
	 * Does the same as hImg1 for the owner's More list, filling o_img_name and o_img_path.
	 */
	private void oImg1() {
		ArrayList<String> qName3 = new ArrayList<>();
		ArrayList<String> qPath3 = new ArrayList<>();
		JSONArray jsonArray5 = new JSONArray();
		JSONArray jsonArray6 = new JSONArray();
		if (GKApplication.getInstance().getCarInfo().getData().getMore().size() != 0) {
			List<CarInfo.DataBean.MoreBean> more = GKApplication.getInstance().getCarInfo().getData().getMore();
			for (int i = 0; i < more.size(); i++) {
				qName3.add(more.get(i).getName());
				qPath3.add(more.get(i).getUrl());
			}
			for (int y = 0; y < qName3.size(); y++) {
				jsonArray5.put(qName3.get(y));
			}
			o_img_name = jsonArray5.toString();

			for (int z = 0; z < qPath3.size(); z++) {
				jsonArray6.put(qPath3.get(z));
			}
			o_img_path = jsonArray6.toString();
		} else {
			o_img_name = "";
			o_img_path = "";
		}
	}

	// 保存编辑数据按钮
	private void editDate() {

		// Builds and sends the caredit request. Each of the three sections independently takes its
		// fields from the server record, or from the staged static fields when that tab's checked
		// flag is set. Once every section is filled, it checks that no tab still has unsaved edits
		// and that an owner name is present, and only then posts.
		data = GKApplication.getInstance().getCarInfo().getData();
		String hNum;
		String hTy;
		String hDjh;
		String hEng;
		String hReg;
		String hGkt;
		String hCht;
		String hChe;
		String hBrt;
		String hCol;
		String hCo1;
		String hCo2;
		String hDrF;
		String hSvC;
		String hSeM;
		String hTol;
		String hWL;
		String hWW;
		String hWH;
		String hHL;
		String hHW;
		String hHH;
		String hPsN;
		String hElR;
		String hSta;
		String hXsz;
		String hYyz;
		String hOpc;
		String hEnc;
		String hMec;
		String hGps;
		String hElc;
		String hCon;
		String hCs;
		String hCe;
		String hCc;
		String hCa;
		String hBus;
		String hBs;
		String hBe;
		String hBc;
		String hBa;
		String hThd;
		String hDa;
		String hDr;
		String hSd;
		String hPa;
		String hcs;
		String hRm;

		// An unchecked tab means the record is resent as loaded, field for field, from the
		// getters.
		if (!QueryFragment1.checked) {
			hNum = data.getHcardNum();
			hTy = data.getHcarType();
			hDjh = data.getHframeNum();
			hEng = data.getHengineNum();
			hReg = data.getHregDate();
			hGkt = data.getHattachedDate();
			hCht = data.getHchargeDate();
			hChe = data.getHchargeExplreDate();
			hBrt = data.getHlabelModel();
			hCol = data.getHcolor();
			hCo1 = data.getHcolor1();
			hCo2 = data.getHcolor2();
			hDrF = data.getHdrive();
			hSvC = data.getHattachedFee();
			hSeM = data.getHtwoMaintain();
			hTol = data.getHfeeTotal();
			hWL = data.getHexteriorLong();
			hWW = data.getHexteriorWide();
			hWH = data.getHexteriorHigh();
			hHL = data.getHboxLong();
			hHW = data.getHboxWide();
			hHH = data.getHboxHigh();
			hPsN = data.getHvciPassengerPeople();
			hElR = data.getHsafeNote();
			hSta = data.getHeadstate();
			hXsz = data.getHvehicleExpireDate();
			hYyz = data.getHlicenseExpireDate();
			hOpc = data.getHtrialFee();
			hEnc = data.getHentrustFee();
			hMec = data.getHsafeFee();
			hGps = data.getHgpsFee();
			hElc = data.getHotherFee();
			hCon = data.getHtciFee();
			hCs = data.getHtciDate();
			hCe = data.getHtciExplreDate();
			hCc = data.getHtciCompany();
			hCa = data.getHtciAgency();
			hBus = data.getHvciFee();
			hBs = data.getHvciDate();
			hBe = data.getHvciExplreDate();
			hBc = data.getHvciCompany();
			hBa = data.getHvciAgency();
			hThd = data.getHvciThree();
			hDa = data.getHvciCar();
			hDr = data.getHvciDrive();
			hSd = data.getHvciUnClause();
			hPa = data.getHvciPassenger();
			hcs = data.getHshipTax();
			hRm = data.getHheadCarNote();

			// The images come from the loaded record in both branches, so editing a tab never
			// changes which images are sent.
			hImg1();
		} else {

			// Each staged value is used as it is, or replaced by an empty string when initData1
			// never set it. The following checks repeat this rule for every head-car field.
			if (h_number == null) {
				hNum = "";
			} else {
				hNum = h_number;
			}
			if (h_type == null) {
				hTy = "";
			} else {
				hTy = h_type;
			}
			if (h_djh == null) {
				hDjh = "";
			} else {
				hDjh = h_djh;
			}
			if (h_engine == null) {
				hEng = "";
			} else {
				hEng = h_engine;
			}

			if (h_bra_type == null) {
				hBrt = "";
			} else {
				hBrt = h_bra_type;
			}
			if (h_state == null) {
				hSta = "";
			} else {
				hSta = h_state;
			}
			if (h_color == null) {
				hCol = "";
			} else {
				hCol = h_color;
			}
			if (h_color1 == null) {
				hCo1 = "";
			} else {
				hCo1 = h_color1;
			}
			if (h_color2 == null) {
				hCo2 = "";
			} else {
				hCo2 = h_color2;
			}
			if (h_driving_form == null) {
				hDrF = "";
			} else {
				hDrF = h_driving_form;
			}
			if (h_xsz_time == null) {
				hXsz = "";
			} else {
				hXsz = h_xsz_time;
			}
			if (h_yyz_time == null) {
				hYyz = "";
			} else {
				hYyz = h_yyz_time;
			}
			if (h_gk_time == null) {
				hGkt = "";
			} else {
				hGkt = h_gk_time;
			}
			if (h_reg_time == null) {
				hReg = "";
			} else {
				hReg = h_reg_time;
			}
			if (h_ch_time == null) {
				hCht = "";
			} else {
				hCht = h_ch_time;
			}
			if (h_ch_exp == null) {
				hChe = "";
			} else {
				hChe = h_ch_exp;
			}
			if (h_service_cost == null) {
				hSvC = "";
			} else {
				hSvC = h_service_cost;
			}
			if (h_en_cost == null) {
				hEnc = "";
			} else {
				hEnc = h_en_cost;
			}
			if (h_op_cost == null) {
				hOpc = "";
			} else {
				hOpc = h_op_cost;
			}
			if (h_second_maintain == null) {
				hSeM = "";
			} else {
				hSeM = h_second_maintain;
			}
			if (h_gps_cost == null) {
				hGps = "";
			} else {
				hGps = h_gps_cost;
			}
			if (h_meet_cost == null) {
				hMec = "";
			} else {
				hMec = h_meet_cost;
			}
			if (h_else_cost == null) {
				hElc = "";
			} else {
				hElc = h_else_cost;
			}
			if (h_totle == null) {
				hTol = "";
			} else {
				hTol = h_totle;
			}
			if (h_w_long == null) {
				hWL = "";
			} else {
				hWL = h_w_long;
			}
			if (h_w_width == null) {
				hWW = "";
			} else {
				hWW = h_w_width;
			}
			if (h_w_height == null) {
				hWH = "";
			} else {
				hWH = h_w_height;
			}
			if (h_h_long == null) {
				hHL = "";
			} else {
				hHL = h_h_long;
			}
			if (h_h_width == null) {
				hHW = "";
			} else {
				hHW = h_h_width;
			}
			if (h_h_height == null) {
				hHH = "";
			} else {
				hHH = h_h_height;
			}
			if (h_constraint == null) {
				hCon = "";
			} else {
				hCon = h_constraint;
			}
			if (h_car_ship == null) {
				hcs = "";
			} else {
				hcs = h_car_ship;
			}
			if (h_con_start == null) {
				hCs = "";
			} else {
				hCs = h_con_start;
			}
			if (h_con_end == null) {
				hCe = "";
			} else {
				hCe = h_con_end;
			}
			if (h_con_com == null) {
				hCc = "";
			} else {
				hCc = h_con_com;
			}
			if (h_con_agency == null) {
				hCa = "";
			} else {
				hCa = h_con_agency;
			}
			if (h_business == null) {
				hBus = "";
			} else {
				hBus = h_business;
			}
			if (h_sdew == null) {
				hSd = "";
			} else {
				hSd = h_sdew;
			}
			if (h_third == null) {
				hThd = "";
			} else {
				hThd = h_third;
			}
			if (h_damage == null) {
				hDa = "";
			} else {
				hDa = h_damage;
			}
			if (h_driver == null) {
				hDr = "";
			} else {
				hDr = h_driver;
			}
			if(h_passenger == null) {
				hPa = "";
			} else {
				hPa = h_passenger;
			}
			if (h_passenger_num == null) {
				hPsN = "";
			} else {
				hPsN = h_passenger_num;
			}
			if (h_bus_start == null) {
				hBs = "";
			} else {
				hBs = h_bus_start;
			}
			if (h_bus_end == null) {
				hBe = "";
			} else {
				hBe = h_bus_end;
			}
			if (h_bus_com == null) {
				hBc = "";
			} else {
				hBc = h_bus_com;
			}
			if (h_bus_agency == null) {
				hBa = "";
			} else {
				hBa = h_bus_agency;
			}
			if (h_else_remind == null) {
				hElR = "";
			} else {
				hElR = h_else_remind;
			}
			if (h_remind == null) {
				hRm = "";
			} else  {
				hRm = h_remind;
			}
			hImg1();

		}
		String sNum;
		String sTy;
		String sDjh;
		String sRge;
		String sGkt;
		String sXsz;
		String sYyz;
		String sBrT;
		String sCht;
		String sChe;
		String sSta;
		String sCol;
		String sCo1;
		String sCo2;
		String sSeM;
		String sTo;
		String sSdw;
		String sWl;
		String sWw;
		String sWh;
		String sHl;
		String sHw;
		String sHh;
		String sSrC;
		String sOpc;
		String sEnc;
		String sElc;
		String sBus;
		String sBs;
		String sBe;
		String sBc;
		String sBa;
		String sThd;
		String sDam;
		String sSr;
		String sRem;

		// Uses the trailer fields from the record unless QueryFragment2.checked selects the values
		// staged by initData2.
		if (!QueryFragment2.checked) {
			sNum = data.getFcardNum();
			sTy = data.getFcarType();
			sDjh = data.getFframeNum();
			sRge = data.getFregDate();
			sGkt = data.getFattachedDate();
			sXsz = data.getFvehicleExpireDate();
			sYyz = data.getFlicenseExpireDate();
			sBrT = data.getFlabelModel();
			sCht = data.getFchargeDate();
			sChe = data.getFchargeExplreDate();
			sSta = data.getFootstate();
			sCol = data.getFcolor();
			sCo1 = data.getFcolor1();
			sCo2 = data.getFcolor2();
			sSeM = data.getFtwoMaintain();
			sTo = data.getFfeeTotal();
			sSdw = data.getFvciUnClause();
			sWl = data.getFexteriorLong();
			sWw = data.getFexteriorWide();
			sWh = data.getFexteriorHigh();
			sHl = data.getFboxLong();
			sHw = data.getFboxWide();
			sHh = data.getFboxHigh();
			sSrC = data.getFattachedFee();
			sOpc = data.getFtrialFee();
			sEnc = data.getFentrustFee();
			sElc = data.getFotherFee();
			sBus = data.getFvciFee();
			sBs = data.getFvciDate();
			sBe = data.getFvciExplreDate();
			sBc = data.getFvciCompany();
			sBa = data.getFvciAgency();
			sThd = data.getFvciThree();
			sDam = data.getFvciCar();
			sSr = data.getFsafeNote();
			sRem = data.getFattachednote();

			sImg1();
		} else {

			// Staged trailer values follow the same null-to-empty-string rule as the head car.
			if (s_number == null) {
				sNum = "";
			} else {
				sNum = s_number;
			}
			if (s_type == null) {
				sTy = "";
			} else {
				sTy = s_type;
			}
			if (s_djh == null) {
				sDjh = "";
			} else {
				sDjh = s_djh;
			}
			if (s_brand_type == null) {
				sBrT = "";
			} else {
				sBrT = s_brand_type;
			}
			if (s_state == null) {
				sSta = "";
			} else {
				sSta = s_state;
			}
			if (s_color == null) {
				sCol = "";
			} else {
				sCol = s_color;
			}
			if (s_color1 == null) {
				sCo1 = "";
			} else {
				sCo1 = s_color1;
			}
			if (s_color2 == null) {
				sCo2 = "";
			} else {
				sCo2 = s_color2;
			}
			if (s_xsz_time == null) {
				sXsz = "";
			} else {
				sXsz = s_xsz_time;
			}
			if (s_yyz_time == null) {
				sYyz = "";
			} else {
				sYyz = s_yyz_time;
			}
			if (s_gk_time == null) {
				sGkt = "";
			} else {
				sGkt = s_gk_time;
			}
			if (s_reg_time == null) {
				sRge = "";
			} else {
				sRge = s_reg_time;
			}
			if (s_char_time == null) {
				sCht = "";
			} else {
				sCht = s_char_time;
			}
			if (s_char_exp == null) {
				sChe = "";
			} else {
				sChe = s_char_exp;
			}
			if (s_service_cost == null) {
				sSrC = "";
			} else {
				sSrC = s_service_cost;
			}
			if (s_ent_cost == null) {
				sEnc = "";
			} else {
				sEnc = s_ent_cost;
			}
			if (s_oper_cost == null) {
				sOpc = "";
			} else {
				sOpc = s_oper_cost;
			}
			if (s_second_maintain == null) {
				sSeM = "";
			} else {
				sSeM = s_second_maintain;
			}
			if (s_else_cost == null) {
				sElc = "";
			} else {
				sElc = s_else_cost;
			}
			if (s_totle == null) {
				sTo = "";
			} else {
				sTo = s_totle;
			}
			if (s_w_long == null) {
				sWl = "";
			} else {
				sWl = s_w_long;
			}
			if (s_w_width == null) {
				sWw = "";
			} else {
				sWw = s_w_width;
			}
			if (s_w_height == null) {
				sWh = "";
			} else {
				sWh = s_w_height;
			}
			if (s_h_long == null) {
				sHl = "";
			} else {
				sHl = s_h_long;
			}
			if (s_h_width == null) {
				sHw = "";
			} else {
				sHw = s_h_width;
			}
			if (s_h_height == null) {
				sHh = "";
			} else {
				sHh = s_h_height;
			}
			if (s_business == null) {
				sBus = "";
			} else {
				sBus = s_business;
			}
			if (s_sdew == null) {
				sSdw = "";
			} else {
				sSdw = s_sdew;
			}
			if (s_third == null) {
				sThd = "";
			} else {
				sThd = s_third;
			}
			if (s_damage == null) {
				sDam = "";
			} else {
				sDam = s_damage;
			}
			if (s_bus_start == null) {
				sBs = "";
			} else {
				sBs = s_bus_start;
			}
			if (s_bus_end == null) {
				sBe = "";
			} else {
				sBe = s_bus_end;
			}
			if (s_bus_comp == null) {
				sBc = "";
			} else {
				sBc = s_bus_comp;
			}
			if (s_bus_agency == null) {
				sBa = "";
			} else {
				sBa = s_bus_agency;
			}
			if (s_ser_remind == null) {
				sSr = "";
			} else {
				sSr = s_ser_remind;
			}
			if (s_remind == null) {
				sRem = "";
			} else {
				sRem = s_remind;
			}

			sImg1();
		}
		String oNa;
		String oId;
		String oAr;
		String oAdd;
		String oTel;
		String oTelSpa;
		String oDriver;
		String oDriving;
		String oStation;
		String oRemind;

		// Uses the owner fields from the record unless QueryFragment3.checked selects the values
		// staged by initData3.
		if (!QueryFragment3.checked) {
			oNa = data.getRealName();
			oId = data.getCardId();
			oAr = data.getRegion();
			oAdd = data.getAddress();
			oTel = data.getTelephone();
			oTelSpa = data.getTelephone2();
			oDriver = data.getDriverName();
			oDriving = data.getDriverNum();
			oStation = data.getCertificateNum();
			oRemind = data.getNote();

			oImg1();
		} else {

			// Staged owner values follow the same null-to-empty-string rule.
			if (o_name == null) {
				oNa = "";
			} else {
				oNa = o_name;
			}
			if (o_identity == null) {
				oId = "";
			} else {
				oId = o_identity;
			}
			if (o_area == null) {
				oAr = "";
			} else {
				oAr = o_area;
			}
			if (o_addr == null) {
				oAdd = "";
			} else {
				oAdd = o_addr;
			}
			if (o_tel == null) {
				oTel = "";
			} else {
				oTel = o_tel;
			}
			if (o_tel_spare == null) {
				oTelSpa = "";
			} else {
				oTelSpa = o_tel_spare;
			}
			if (o_driver == null) {
				oDriver = "";
			} else {
				oDriver = o_driver;
			}
			if (o_driving == null) {
				oDriving = "";
			} else {
				oDriving = o_driving;
			}
			if (o_station == null) {
				oStation = "";
			} else {
				oStation = o_station;
			}
			if (o_remind == null) {
				oRemind = "";
			} else {
				oRemind = o_remind;
			}
			oImg1();
		}

		// These flags are checked in order, so only the first tab with pending edits is named, and
		// nothing is sent while any of them is set.
		if (QueryFragment1.ischecked1) {
			Toast.makeText(getApplicationContext(), "请保存主车信息", Toast.LENGTH_SHORT).show();
		} else if (QueryFragment2.isChecked2) {
			Toast.makeText(getApplicationContext(), "请保存挂车信息", Toast.LENGTH_SHORT).show();
		} else if (QueryFragment3.ischecked3) {
			Toast.makeText(getApplicationContext(), "请保存车主信息", Toast.LENGTH_SHORT).show();
		} else {

			// The owner name is the only field checked before sending; its source is the record or
			// o_name, depending on QueryFragment3.checked.
			if (GKApplication.isNull(oNa)) {
				Toast.makeText(this, "请输入车主姓名", Toast.LENGTH_SHORT).show();
			} else {
				// A new dialog is created per save; EditCallBack dismisses it on the reply or a failure.
				showProgress();

				// msgid is the current time to the second as 14 digits, so two requests in the
				// same second carry the same msgid.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				String msgid = sdf.format(System.currentTimeMillis());
				// This prefix, joined with msgid and cmd, is hashed by MD5Utils into the "token"
				// parameter. The user's stored session token is sent separately as "usertoken".
				String token_out = "API_SECRET_PLACEHOLDER|";
				String cmd = "caredit";
				String str = (token_out + msgid + "|" + cmd);
				String stu = MD5Utils.getMd5(str);
				String token = SharedPreferencesUtil.get(this, "token");
				// The file number and principal are read from the TextViews, which the watchers in
				// onChange keep equal to the edit fields.
				String file_num = fileNumber.getText().toString().trim();
				String Pri = principal.getText().toString().trim();
				// Sends the head-car fields under head[...], the trailer fields under foot[...]
				// and the owner fields under user[...]. Each image array goes with its section.
				// The reply is handled by EditCallBack.
				OkHttpUtils.post().url("https://api.example/api/v100/request").addParams("msgid", msgid).addParams("cmd", cmd).addParams("token", stu)
						.addParams("deviceType", "android").addParams("companyid", comid).addParams("usertoken", token).addParams("ownerid", ownerid)
						.addParams("head[hcardNum]", hNum).addParams("head[hframeNum]", hDjh).addParams("head[hcarType]", hTy)
						.addParams("head[hlabelModel]", hBrt).addParams("head[hengineNum]", hEng).addParams("head[hcolor]", hCol)
						.addParams("user[principal]", Pri).addParams("head[hcolor1]", hCo1).addParams("head[hcolor2]", hCo2)
						.addParams("head[htwoMaintain]", hSeM).addParams("head[hfeeTotal]", hTol).addParams("head[hexteriorLong]", hWL)
						.addParams("head[hexteriorWide]", hWW).addParams("head[hexteriorHigh]", hWH).addParams("head[hboxLong]", hHL)
						.addParams("head[hboxWide]", hHW).addParams("head[hboxHigh]", hHH).addParams("head[hvciPassengerPeople]", hPsN)
						.addParams("head[hdrive]", hDrF).addParams("head[hregDate]", hReg).addParams("head[hvehicleExpireDate]", hXsz)
						.addParams("head[hlicenseExpireDate]", hYyz).addParams("head[hattachedFee]", hSvC).addParams("head[htrialFee]", hOpc)
						.addParams("head[hentrustFee]", hEnc).addParams("head[hgpsFee]", hGps).addParams("head[hsafeFee]", hMec)
						.addParams("head[hotherFee]", hElc).addParams("head[hattachedDate]", hGkt).addParams("head[hchargeDate]", hCht)
						.addParams("head[hchargeExplreDate]", hChe).addParams("head[hattachednote]", "").addParams("head[hheadCarNote]", hRm)
						.addParams("head[headstate]", hSta).addParams("head[hvciDate]", hBs).addParams("head[hvciExplreDate]", hBe)
						.addParams("head[hvciFee]", hBus).addParams("head[hvciCompany]", hBc).addParams("head[hvciAgency]", hBa)
						.addParams("head[hvciThree]", hThd).addParams("head[hvciCar]", hDa).addParams("head[hvciDrive]", hDr)
						.addParams("head[hvciPassenger]", hPa).addParams("head[hvciUnClause]", hSd).addParams("head[htciDate]", hCs)
						.addParams("head[htciExplreDate]", hCe).addParams("head[htciFee]", hCon).addParams("head[hshipTax]", hcs)
						.addParams("head[htciCompany]", hCc).addParams("head[htciAgency]", hCa).addParams("head[hsafeNote]", hElR)
						.addParams("head[hheadmore_urls]", h_img_path).addParams("head[hheadmore_names]", h_img_name).addParams("foot[fcardNum]", sNum)
						.addParams("foot[fframeNum]", sDjh).addParams("foot[fcarType]", sTy).addParams("foot[flabelModel]", sBrT)
						.addParams("foot[fregDate]", sRge).addParams("foot[fvehicleExpireDate]", sXsz).addParams("foot[flicenseExpireDate]", sYyz)
						.addParams("foot[fcolor]", sCol).addParams("foot[fcolor1]", sCo1).addParams("foot[fcolor2]", sCo2)
						.addParams("foot[ftwoMaintain]", sSeM).addParams("foot[ffeeTotal]", sTo).addParams("foot[fvciUnClause]", sSdw)
						.addParams("foot[fexteriorLong]", sWl).addParams("foot[fexteriorWide]", sWw).addParams("foot[fexteriorHigh]", sWh)
						.addParams("foot[fboxLong]", sHl).addParams("foot[fboxWide]", sHw).addParams("foot[fboxHigh]", sHh)
						.addParams("foot[fattachedFee]", sSrC).addParams("foot[ftrialFee]", sOpc).addParams("foot[fentrustFee]", sEnc)
						.addParams("foot[fgpsFee]", "").addParams("foot[fsafeFee]", "").addParams("foot[fotherFee]", sElc)
						.addParams("foot[fattachedDate]", sGkt).addParams("foot[fchargeDate]", sCht).addParams("foot[fchargeExplreDate]", sChe)
						.addParams("foot[fattachednote]", sRem).addParams("foot[footstate]", sSta).addParams("foot[fvciDate]", sBs)
						.addParams("foot[fvciExplreDate]", sBe).addParams("foot[fvciFee]", sBus).addParams("foot[fvciCompany]", sBc)
						.addParams("foot[fvciAgency]", sBa).addParams("foot[fvciThree]", sThd).addParams("foot[fvciCar]", sDam)
						.addParams("foot[fvciGoods]", "").addParams("foot[fsafeNote]", sSr).addParams("foot[ffootmore_urls]", s_img_path)
						.addParams("foot[ffootmore_names]", s_img_name).addParams("user[number]", file_num).addParams("user[realName]", oNa)
						.addParams("user[telephone]", oTel).addParams("user[telephone2]", oTelSpa).addParams("user[region]", oAr)
						.addParams("user[address]", oAdd).addParams("user[cardId]", oId).addParams("user[driverName]", oDriver)
						.addParams("user[driverNum]", oDriving).addParams("user[certificateNum]", oStation).addParams("user[note]", oRemind)
						.addParams("user[usermore_urls]", o_img_path).addParams("user[usermore_names]", o_img_name).build().execute(new EditCallBack());
			}
		}
	}

	/**
	 * Builds a new dialog on every call and overwrites the reference to any earlier one.
	 */
	public void showProgress() {
		mSpinKitDialog = new SpinKitDialog(mContext, R.style.dialog);
		mSpinKitDialog.show();
	}

	/**
	 * The null check covers a call made before any save has shown a dialog.
	 */
	public void hideProgress() {
		if (mSpinKitDialog != null)
			mSpinKitDialog.dismiss();
	}

	/**
	 * Fills the file number and principal rows from the loaded record; editDate later reads these
	 * rows back.
	 */
	private void setData() {
		CarInfo.DataBean data = GKApplication.getInstance().getCarInfo().getData();
		String number = data.getNumber();
		String pri = data.getPrincipal();
		fileNumber.setText(number);
		principal.setText(pri);

	}

	/**
	 * Requests the owner's record with cmd "carlook", hashing the token the same way as editDate.
	 * The reply goes to QueryCallBack.
	 */
	private void initData() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String msgid = sdf.format(System.currentTimeMillis());
		String token_out = "API_SECRET_PLACEHOLDER|";
		String cmd = "carlook";
		String str = (token_out + msgid + "|" + cmd);
		String stu = MD5Utils.getMd5(str);
		String token = SharedPreferencesUtil.get(this, "token");
		// ownerid is stored in the field here because editDate sends it again later.
		ownerid = getIntent().getStringExtra("ownerid");
		OkHttpUtils.post().url("https://api.example/api/v100/request").addParams("msgid", msgid).addParams("cmd", cmd).addParams("token", stu).addParams("deviceType", "android")
				.addParams("companyid", comid).addParams("usertoken", token).addParams("ownerid", ownerid).build().execute(new QueryCallBack());
	}

	/**
	 * Handles the carlook reply. Only a reply with ret 0 stores the record and builds the tabs.
	 */
	public class QueryCallBack extends StringCallback {

		@Override
		public void onError(Call call, Exception e, int id) {
			Toast.makeText(QueryActivity.this.getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(String s, int i) {
			try {
				JSONObject job = new JSONObject(s);
				// A non-zero ret shows the server's msg text instead.
				if (job.getInt("ret") == 0) {
					carInfo = GsonImpl.get().toObject(s, CarInfo.class);
					// Putting the record in GKApplication comes first, because setData and the
					// image helpers read it from there.
					GKApplication.getInstance().setCarInfo(carInfo);
					// 传入 1 直接跳转挂车信息
					int action = 0;
					// Opens the trailer tab only when the head car's number is empty and the
					// trailer's is not. For example, hcardNum "" with fcardNum "X" gives action 1;
					// any other pair gives 0.
					if (carInfo.getData().getHcardNum().equals("") && !carInfo.getData().getFcardNum().equals("")) {
						action = 1;
					}
					initViewPager(action);
				} else {
					Toast.makeText(QueryActivity.this.getApplicationContext(), job.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// A reply that is not valid JSON, or that lacks "ret", is only printed and leaves
				// the screen without tabs.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handles the caredit reply: a successful save closes the screen, and an error shows the
	 * server's message.
	 */
	public class EditCallBack extends StringCallback {

		@Override
		public void onError(Call call, Exception e, int id) {
			// The dialog from showProgress is dismissed on failure as well, so the screen does not
			// stay blocked.
			hideProgress();
			Toast.makeText(QueryActivity.this.getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(String s, int i) {
			try {
				// Dismissing before parsing means the dialog goes away even if the reply is not
				// valid JSON.
				hideProgress();
				JSONObject job = new JSONObject(s);
				if (job.getInt("ret") == 0) {
					Toast.makeText(QueryActivity.this.getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
					// Closes the screen only after the server reports ret 0.
					finish();
				} else {
					Toast.makeText(QueryActivity.this.getApplicationContext(), job.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
