/*
 * Shows one stored record from the application's CarInfo in ten read-only TextViews and lets the
 * user switch them to paired editors. onCreateView inflates and injects the views, and onStart,
 * which runs after it, fills the TextViews from GKApplication and registers with EventBus until
 * onStop. Each click on the commit image toggles between view and edit mode by swapping visibility
 * and copying text across. Leaving edit mode passes the trimmed values to QueryActivity.initData3.
 * Mode is kept in the instance flag ischeck3, while the static flags ischecked3 and checked hold
 * the same state for every instance.
 */
package com.dranorio.zygk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.activity.CityActivity;
import com.dranorio.zygk.activity.EditImageActivity3;
import com.dranorio.zygk.activity.ExamineImgActivity3;
import com.dranorio.zygk.activity.QueryActivity;
import com.dranorio.zygk.activity.TransferActivity;
import com.dranorio.zygk.model.CarInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QueryFragment3 extends Fragment {

    @InjectView(R.id.o_name)
    TextView oName;
    @InjectView(R.id.o_identity)
    TextView oIdentity;
    @InjectView(R.id.o_area)
    TextView oArea;
    @InjectView(R.id.o_addr)
    TextView oAddr;
    @InjectView(R.id.o_tel)
    TextView oTel;
    @InjectView(R.id.o_tel_spare)
    TextView oTelSpare;
    @InjectView(R.id.o_driver)
    TextView oDriver;
    @InjectView(R.id.o_driving)
    TextView oDriving;
    @InjectView(R.id.o_station)
    TextView oStation;
    @InjectView(R.id.o_remind)
    TextView oRemind;
    @InjectView(R.id.o_img_upload)
    ImageView oImgUpload;
    @InjectView(R.id.o_img_commit)
    ImageView oImgCommit;
    @InjectView(R.id.o_name_e)
    EditText oNameE;
    @InjectView(R.id.o_identity_e)
    EditText oIdentityE;
    @InjectView(R.id.o_area_e)
    TextView oAreaE;
    @InjectView(R.id.o_addr_e)
    EditText oAddrE;
    @InjectView(R.id.o_tel_e)
    EditText oTelE;
    @InjectView(R.id.o_tel_spare_e)
    EditText oTelSpareE;
    @InjectView(R.id.o_driver_e)
    EditText oDriverE;
    @InjectView(R.id.o_driving_e)
    EditText oDrivingE;
    @InjectView(R.id.o_station_e)
    EditText oStationE;
    @InjectView(R.id.o_remind_e)
    EditText oRemindE;
    @InjectView(R.id.o_img_transfer)
    ImageView oImgTransfer;


    /**
     * Loaded in onStart; the upload branch of onClick reads its getMore() list to decide whether
     * any images exist.
     */
    private CarInfo.DataBean data;
    public boolean ischeck3 = true;
    /**
     * Static mirror of the mode, true while editing and false after leaving; being static it
     * outlives this instance.
     */
    public static boolean ischecked3=false;
    /**
     * Set true on the first commit click; nothing in this class sets it back to false.
     */
    public static boolean checked=false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_query3, container, false);
        // Must run before onStart, which dereferences the injected fields.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onStart() {
        EventBus.getDefault().register(this);
        super.onStart();
        // Runs on every start, so returning from TransferActivity or CityActivity rewrites the
        // read-only TextViews from the stored record; the editors keep their text.
        data = GKApplication.getInstance().getCarInfo().getData();
        oName.setText(data.getRealName());
        oIdentity.setText(data.getCardId());
        oArea.setText(data.getRegion());
        oAddr.setText(data.getAddress());
        oTel.setText(data.getTelephone());
        oTelSpare.setText(data.getTelephone2());
        oDriver.setText(data.getDriverName());
        oDriving.setText(data.getDriverNum());
        oStation.setText(data.getCertificateNum());
        oRemind.setText(data.getNote());
    }

    //接受信息
    @Subscribe(sticky = true, priority = 100, threadMode = ThreadMode.MAIN)
    public void onChange(String position) {

    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @OnClick({R.id.o_img_upload, R.id.o_img_commit, R.id.o_img_transfer,R.id.o_area_e})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.o_img_upload:
                // In view mode the upload image opens the image viewer, or only shows a short
                // toast when the record has no images; in edit mode it opens the image editor
                // instead.
                if (ischeck3) {
                    if (data.getMore().size() == 0) {
                        Toast.makeText(getContext(), "暂无图片", Toast.LENGTH_SHORT).show();
                    } else {
                        intent = new Intent(getContext(), ExamineImgActivity3.class);
                        startActivity(intent);
                    }
                } else {
                    intent = new Intent(getContext(), EditImageActivity3.class);
                    startActivity(intent);
                }
                break;
            case R.id.o_img_commit:
                // Posted on every commit click in both directions; as a sticky event it is also
                // delivered to String subscribers that register later.
                EventBus.getDefault().postSticky("edit");
                checked=true;
                // Entering edit mode: icons change, the transfer image appears and each TextView
                // is hidden behind its editor.
                if (ischeck3) {
                    ischecked3=true;
                    oImgCommit.setImageResource(R.mipmap.commit);
                    oImgUpload.setImageResource(R.mipmap.amend_img);
                    oImgTransfer.setVisibility(View.VISIBLE);
                    oName.setVisibility(View.GONE);
                    oNameE.setVisibility(View.VISIBLE);
                    oIdentity.setVisibility(View.GONE);
                    oIdentityE.setVisibility(View.VISIBLE);
                    oArea.setVisibility(View.GONE);
                    oAreaE.setVisibility(View.VISIBLE);
                    oAddr.setVisibility(View.GONE);
                    oAddrE.setVisibility(View.VISIBLE);
                    oTel.setVisibility(View.GONE);
                    oTelE.setVisibility(View.VISIBLE);
                    oTelSpare.setVisibility(View.GONE);
                    oTelSpareE.setVisibility(View.VISIBLE);
                    oDriver.setVisibility(View.GONE);
                    oDriverE.setVisibility(View.VISIBLE);
                    oDriving.setVisibility(View.GONE);
                    oDrivingE.setVisibility(View.VISIBLE);
                    oStation.setVisibility(View.GONE);
                    oStationE.setVisibility(View.VISIBLE);
                    oRemind.setVisibility(View.GONE);
                    oRemindE.setVisibility(View.VISIBLE);

                    // Seeds each editor with the text now shown, so editing starts from the
                    // current values.
                    oNameE.setText(oName.getText().toString());
                    oIdentityE.setText(oIdentity.getText().toString());
                    oAreaE.setText(oArea.getText().toString());
                    oAddrE.setText(oAddr.getText().toString());
                    oTelE.setText(oTel.getText().toString());
                    oTelSpareE.setText(oTelSpare.getText().toString());
                    oDriverE.setText(oDriver.getText().toString());
                    oDrivingE.setText(oDriving.getText().toString());
                    oStationE.setText(oStation.getText().toString());
                    oRemindE.setText(oRemind.getText().toString());
                } else {
                    ischecked3=false;
                    oImgCommit.setImageResource(R.mipmap.edit_img);
                    oImgUpload.setImageResource(R.mipmap.examine_img);
                    oImgTransfer.setVisibility(View.GONE);

                    oName.setVisibility(View.VISIBLE);
                    oNameE.setVisibility(View.GONE);
                    oIdentity.setVisibility(View.VISIBLE);
                    oIdentityE.setVisibility(View.GONE);
                    oArea.setVisibility(View.VISIBLE);
                    oAreaE.setVisibility(View.GONE);
                    oAddr.setVisibility(View.VISIBLE);
                    oAddrE.setVisibility(View.GONE);
                    oTel.setVisibility(View.VISIBLE);
                    oTelE.setVisibility(View.GONE);
                    oTelSpare.setVisibility(View.VISIBLE);
                    oTelSpareE.setVisibility(View.GONE);
                    oDriver.setVisibility(View.VISIBLE);
                    oDriverE.setVisibility(View.GONE);
                    oDriving.setVisibility(View.VISIBLE);
                    oDrivingE.setVisibility(View.GONE);
                    oStation.setVisibility(View.VISIBLE);
                    oStationE.setVisibility(View.GONE);
                    oRemind.setVisibility(View.VISIBLE);
                    oRemindE.setVisibility(View.GONE);

                    // Area is copied untrimmed because it comes from the city picker result, while
                    // typed fields are trimmed, e.g. " 1380 " becomes "1380".
                    oName.setText(oNameE.getText().toString().trim());
                    oIdentity.setText(oIdentityE.getText().toString().trim());
                    oArea.setText(oAreaE.getText().toString());
                    oAddr.setText(oAddrE.getText().toString().trim());
                    oTel.setText(oTelE.getText().toString().trim());
                    oTelSpare.setText(oTelSpareE.getText().toString().trim());
                    oDriver.setText(oDriverE.getText().toString().trim());
                    oDriving.setText(oDrivingE.getText().toString().trim());
                    oStation.setText(oStationE.getText().toString().trim());
                    oRemind.setText(oRemindE.getText().toString().trim());
                    // Called only after the copy-back, since initData reads the TextViews, not the
                    // editors.
                    initData();

                }
                // Example: true becomes false after the first click; a second click restores true.
                ischeck3 = ischeck3 ? false : true;
                break;
            case R.id.o_img_transfer:
                intent = new Intent(getContext(), TransferActivity.class);
                startActivity(intent);
                break;
            case R.id.o_area_e:
                intent = new Intent(getContext(), CityActivity.class);
                // Request code 1 is the case matched in onActivityResult.
                startActivityForResult(intent, 1);
                break;
        }
    }
    /**
     * Reads the ten TextViews, trims each and passes them positionally to the static
     * QueryActivity.initData3, so argument order must stay name, identity, area, address,
     * telephone, spare telephone, driver, driving, station, note.
     */
    private void initData() {
        String o_name = oName.getText().toString().trim();
        String o_identity = oIdentity.getText().toString().trim();
        String o_area = oArea.getText().toString().trim();
        String o_addr = oAddr.getText().toString().trim();
        String o_tel = oTel.getText().toString().trim();
        String o_tel_spare = oTelSpare.getText().toString().trim();
        String o_driver = oDriver.getText().toString().trim();
        String o_driving = oDriving.getText().toString().trim();
        String o_station = oStation.getText().toString().trim();
        String o_remind = oRemind.getText().toString().trim();
        QueryActivity.initData3(o_name, o_identity, o_area, o_addr, o_tel, o_tel_spare, o_driver, o_driving, o_station, o_remind);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields; they stay null until onCreateView injects again.
        ButterKnife.reset(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves the area editor unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Here data is the result Intent, which shadows the record field; the city
                    // picker returns its choice in the "data" extra.
                    oAreaE.setText(data.getStringExtra("data"));
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
