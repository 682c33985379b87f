/*
 * Collects a new owner's details for a vehicle transfer and submits them as a cartransfer request.
 * onCreate binds the views and clears any photo list held by GKApplication. The area field is
 * filled from CityActivity's result, the photo button opens TransferImageActivity, and the commit
 * button calls transfer. transfer reads the form, the TransferImgInfo and CarInfo held by
 * GKApplication, and the user token and company id from preferences, then posts them signed with
 * the same MD5 scheme StartActivity uses. On success, TransferCallBack closes both QueryActivity
 * and this screen.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.model.CarInfo;
import com.dranorio.zygk.model.TransferImgInfo;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransferActivity extends Activity implements Serializable {

    @InjectView(R.id.title_left)
    ImageView titleLeft;
    @InjectView(R.id.title_text)
    TextView titleText;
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
    @InjectView(R.id.o_img_upload)
    ImageView oImgUpload;
    @InjectView(R.id.o_img_commit)
    ImageView oImgCommit;
    /**
     * Trimmed copies of the form fields, refreshed on each submit and sent as the user[...]
     * parameters.
     */
    private String o_name;
    private String o_identity;
    private String o_area;
    private String o_addr;
    private String o_tel;
    private String o_tel_spare;
    private String o_driver;
    private String o_driving;
    private String o_station;
    private String o_remind;
    /**
     * JSON array strings of the image names and file paths, or empty strings when GKApplication
     * holds no TransferImgInfo.
     */
    private String o_img_name;
    private String o_img_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        ButterKnife.inject(this);
        ActivityManager.add(this);
        titleText.setText("车主过户");
        // A new transfer starts without the photos of an earlier one.
        GKApplication.getInstance().setTransferImgInfo(null);
    }

    @OnClick({R.id.o_area, R.id.o_img_upload, R.id.o_img_commit, R.id.title_left, R.id.title_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.o_area:
                Intent oa = new Intent(this, CityActivity.class);
                // Request code 1 is the one onActivityResult matches in order to put the chosen
                // area into oArea.
                startActivityForResult(oa, 1);
                break;
            case R.id.o_img_upload:
                // Started without asking for a result; transfer reads photos only from
                // GKApplication's TransferImgInfo.
                Intent oiu = new Intent(this, TransferImageActivity.class);
                startActivity(oiu);
                break;
            case R.id.o_img_commit:
                transfer();
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }

    private void transfer() {
        o_name = oName.getText().toString().trim();
        o_identity = oIdentity.getText().toString().trim();
        o_area = oArea.getText().toString().trim();
        o_addr = oAddr.getText().toString().trim();
        o_tel = oTel.getText().toString().trim();
        o_tel_spare = oTelSpare.getText().toString().trim();
        o_driver = oDriver.getText().toString().trim();
        o_driving = oDriving.getText().toString().trim();
        o_station = oStation.getText().toString().trim();
        o_remind = oRemind.getText().toString().trim();
        // Only the owner's name is checked; every other field may be sent empty.
        if (GKApplication.isNull(o_name)) {
            Toast.makeText(this, "请输入车主姓名", Toast.LENGTH_SHORT).show();
            return;
        } else {
            List urlList = new ArrayList();
            List nameList = new ArrayList();
            JSONArray array1 = new JSONArray();
            JSONArray array2 = new JSONArray();
            // Names and file paths are collected in the same loop, so the two arrays keep matching
            // positions: images a.jpg at p1 and b.jpg at p2 give ["a.jpg","b.jpg"] and
            // ["p1","p2"].
            if (GKApplication.getInstance().getTransferImgInfo() != null) {
                List<TransferImgInfo.DataBean> images1 = GKApplication.getInstance().getTransferImgInfo().getData();
                int size1 = GKApplication.getInstance().getTransferImgInfo().getData().size();

                for (int i = 0; i < size1; i++) {
                    nameList.add(images1.get(i).getName());
                    urlList.add(images1.get(i).getFilepath());
                }
                for (int u = 0; u < nameList.size(); u++) {
                    array1.put(nameList.get(u));
                }
                o_img_name = array1.toString();
                for (int v = 0; v < urlList.size(); v++) {
                    array2.put(urlList.get(v));
                }
                o_img_path = array2.toString();
            } else {
                o_img_name = "";
                o_img_path = "";
            }
            // The head, foot and owner ids and the vehicle number come from the CarInfo held by
            // GKApplication, so a car must already be loaded there before this screen submits.
            CarInfo.DataBean carInfo = GKApplication.getInstance().getCarInfo().getData();
            String headid = carInfo.getHeadid();
            String footid = carInfo.getFootid();
            String ownerid = carInfo.getOwnerid();
            String file_num = carInfo.getNumber();

            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String time = format.format(System.currentTimeMillis());
            // Signed the same way as the startup requests, but unlike them it sends the saved user
            // token and company id from preferences.
            String stu = MD5Utils.getMd5("YOUR_API_SECRET" + "|" + time + "|cartransfer");
            String token = SharedPreferencesUtil.get(this, "token");
            String comId = SharedPreferencesUtil.get(this, "comId");
            OkHttpUtils.post()
                    .url("https://backend.example/api/v100/request")
                    .addParams("msgid", time)
                    .addParams("cmd", "cartransfer")
                    .addParams("token", stu)
                    .addParams("deviceType", "android")
                    .addParams("companyid", comId)
                    .addParams("usertoken", token)

                    .addParams("ownerid", ownerid)
                    .addParams("transferHeadid", headid)
                    .addParams("transferFootid", footid)
                    .addParams("user[number]", file_num)
                    .addParams("user[realName]", o_name)
                    .addParams("user[telephone]", o_tel)
                    .addParams("user[telephone2]", o_tel_spare)
                    .addParams("user[region]", o_area)
                    .addParams("user[address]", o_addr)
                    .addParams("user[cardId]", o_identity)
                    .addParams("user[driverName]", o_driver)
                    .addParams("user[driverNum]", o_driving)
                    .addParams("user[certificateNum]", o_station)
                    .addParams("user[note]", o_remind)
                    .addParams("user[usermore_urls]", o_img_path)
                    .addParams("user[usermore_names]", o_img_name)
                    .build()
                    .execute(new TransferCallBack());
        }
    }

    @Override
    public void onActivityResult(int req, int res, Intent data) {
        if (res == RESULT_OK) {
            switch (req) {
                case 1: //处理结果
                    // CityActivity returns the chosen area as the "data" extra; a result other
                    // than RESULT_OK leaves oArea unchanged.
                    oArea.setText(data.getStringExtra("data"));
                    break;
            }
            super.onActivityResult(req, res, data);
        }
    }

    public class TransferCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                // On ret 0 a success toast shows, and after 500 ms both QueryActivity's instance
                // and this activity close; any other ret shows the server's msg and keeps the form
                // open for another try.
                if (job.getInt("ret") == 0) {
                    Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            QueryActivity.getInstance().finish();
                            finish();
                        }
                    }, 500);
                } else {
                    Toast.makeText(getApplicationContext(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // If the reply is not JSON or lacks ret, it is only logged and the form stays
                // open.
                e.printStackTrace();
            }
        }
    }
}
