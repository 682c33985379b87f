/*
 * Shows the owner form and binds its views in onCreateView, then in onViewCreated puts one shared
 * TextWatcher on all ten fields so that any edit sends the trimmed text of every field to
 * InputFragment.initData3. The area value comes back from CityActivity under request code 1, and
 * setting it fires the same watcher. The upload button only opens UploadImageActivity3. Once the
 * view is destroyed, the bindings are cleared and initData3 receives ten empty strings.
 */
package com.dranorio.zygk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dranorio.zygk.R;
import com.dranorio.zygk.activity.CityActivity;
import com.dranorio.zygk.activity.UploadImageActivity3;

/**
 * 车辆录入的"车主信息"页。每次输入都把全部字段写入 InputFragment.initData3，由 InputFragment 提交。
 */
public class InputFragment3 extends Fragment {

    @InjectView(R.id.o_name)
    EditText oName;
    @InjectView(R.id.o_identity)
    EditText oIdentity;
    @InjectView(R.id.o_area)
    TextView oArea;
    @InjectView(R.id.o_addr)
    EditText oAddr;
    @InjectView(R.id.o_tel)
    EditText oTel;
    @InjectView(R.id.o_tel_spare)
    EditText oTelSpare;
    @InjectView(R.id.o_driver)
    EditText oDriver;
    @InjectView(R.id.o_driving)
    EditText oDriving;
    @InjectView(R.id.o_station)
    EditText oStation;
    @InjectView(R.id.o_remind)
    EditText oRemind;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input3, container, false);
        // Must run before onViewCreated, which reads every field; an unbound field would throw
        // NullPointerException in the listener loop.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One watcher serves all fields and cannot tell which one changed, so each edit re-sends
        // the whole form.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        };
        // The array is typed TextView because oArea is a TextView; oArea therefore also triggers
        // initData when onActivityResult sets its text.
        TextView[] tvs = {oName, oIdentity, oArea, oAddr, oTel, oTelSpare, oDriver, oDriving, oStation, oRemind};
        for (TextView tv : tvs) {
            tv.addTextChangedListener(watcher);
        }
    }

    /**
     * Values are passed by position in the order name, identity, area, address, phone, spare
     * phone, driver, driving, station, remind, so this order must match initData3's parameters.
     */
    private void initData() {
        InputFragment.initData3(oName.getText().toString().trim(), oIdentity.getText().toString().trim(), oArea.getText().toString().trim(),
                oAddr.getText().toString().trim(), oTel.getText().toString().trim(), oTelSpare.getText().toString().trim(),
                oDriver.getText().toString().trim(), oDriving.getText().toString().trim(), oStation.getText().toString().trim(),
                oRemind.getText().toString().trim());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Runs after the views are unbound, leaving the shared owner data as ten empty strings
        // instead of the last typed values.
        InputFragment.initData3("", "", "", "", "", "", "", "", "", "");
    }

    @OnClick({R.id.o_area, R.id.o_img_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.o_area:
                // Request code 1 is the only code onActivityResult handles for this fragment.
                startActivityForResult(new Intent(getContext(), CityActivity.class), 1);
                break;
            case R.id.o_img_upload:
                startActivity(new Intent(getContext(), UploadImageActivity3.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the city request is used; the chosen text is read from the "data"
        // extra and shown in oArea.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            oArea.setText(data.getStringExtra("data"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
