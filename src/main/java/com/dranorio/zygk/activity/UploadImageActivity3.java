/*
 * Screen for managing up to fifteen images, showing server images by URL next to newly picked
 * local files in a three-column grid. Once storage and camera permissions are held, getImage fills
 * mUris from the app-wide InImgInfo3 and initGrid builds the grid. Tapping the trailing null slot
 * opens the Matisse picker, and onActivityResult appends the picked paths. On submit, uploadImage
 * splits mUris into server-relative paths and local files, prunes the shared data list to match,
 * and posts the new files. UpLoadImgCallBack then stores the server's reply in GKApplication and
 * closes the screen.
 */
package com.dranorio.zygk.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvetec.cmptlib.showimage.ShowImageActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.adapter.BottomUpImgAdapter;
import com.dranorio.zygk.model.InImgInfo3;
import com.dranorio.zygk.model.InImgInfo30;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.dranorio.zygk.view.SpinKitDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 上传图片
 */
public class UploadImageActivity3 extends Activity implements EasyPermissions.PermissionCallbacks {

    /**
     * These fields are package-visible because UploadImageActivity3$$ViewInjector assigns them
     * directly.
     */
    @InjectView(R.id.title_left)
    ImageView titleLeft;
    @InjectView(R.id.title_text)
    TextView titleText;
    @InjectView(R.id.title_right)
    TextView titleRight;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.btn)
    TextView btn;

    private Context mContext;

    //配置项
    private int maxImg = 15;
    /**
     * Passed to Matisse.forResult and matched in onActivityResult to recognise the picker's
     * result.
     */
    private int REQUEST_CODE_CHOOSE = 102;

    /**
     * Created on the first initGrid call; later calls only notify it.
     */
    private BottomUpImgAdapter bottomUpImgAdapter;

    //已有图片URL与新选图片的本地路径，末尾的null为添加按钮
    private List<Object> mUris = new ArrayList<>();
    /**
     * Server URL prefix from the system init info. On submit, any mUris entry starting with it
     * counts as an existing server image and is cut back to its relative path; every other entry
     * is treated as a local file.
     */
    private String upload_path;

    public static UploadImageActivity3 newInstance() {
        return new UploadImageActivity3();
    }

    /**
     * Controls whether the picker offers the camera; it is cleared when permissions are denied.
     */
    private boolean picture = true;
    /**
     * Set once any image is removed from the grid. When no new files are picked, it lets a submit
     * finish as a success.
     */
    private boolean delete = false;
    /**
     * The list returned by getInImgInfo3().getData(). uploadImage removes the server images the
     * user dropped from it, and UpLoadImgCallBack appends the newly uploaded ones.
     */
    public List<InImgInfo3.DataBean> data;

    private SpinKitDialog mSpinKitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_image);
        // Injection must come before titleText is used below, or the field is still null.
        ButterKnife.inject(this);
        mContext = this;
        ActivityManager.add(this);

        titleText.setText("上传图片");

        /**
         * 判断权限
         */
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                .permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // If all three permissions are already held, images load at once. Otherwise loading waits
        // for onPermissionsGranted, with 201 as the request code.
        if (EasyPermissions.hasPermissions(this, perms)) {
            getImage();
        } else {
            EasyPermissions.requestPermissions((Activity) mContext, "维持App正常运行需要存储权限", 201, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        getImage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        picture = false;
    }

    @OnClick({R.id.title_left, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.btn:
                uploadImage();
                break;
        }
    }

    /**
     * Turns each existing server filepath into a full URL by prefixing upload_path, then appends a
     * null add slot while there is room. For example, 3 existing images give four entries, and 15
     * give no add slot.
     */
    private void getImage() {
        upload_path = GKApplication.getInstance().getSysInitInfo().getData().getUpload_path();
        // With no stored image info, mUris stays empty and initGrid adds a lone add slot.
        if (GKApplication.getInstance().getInImgInfo3() != null) {
            data = GKApplication.getInstance().getInImgInfo3().getData();

            for (int i = 0; i < data.size(); i++) {
                mUris.add(upload_path + data.get(i).getFilepath());
            }
            if (mUris.size() < maxImg) {
                mUris.add(null);
            }
        }
        initGrid();
    }

    private void uploadImage() {

        List<String> strings = new ArrayList<>();
        Map<String, File> fileMap = new HashMap<>();

        // Null entries are the add slot and are skipped. Local files are keyed by file name, so
        // two picks with the same name keep only the last one.
        for (Object path : mUris) {
            if (path != null) {
                if (!path.toString().startsWith(upload_path)) {
                    File file = new File(path + "");
                    fileMap.put(file.getName(), file);
                } else if (path.toString().startsWith(upload_path)) {
                    strings.add(path.toString().substring(upload_path.length()));
                }
            }
        }

        // Prunes data down to the server images still shown. Walking data from the end, an entry
        // is kept when it equals strings[n] and removed otherwise; n moves back one on each match
        // but stops at 0. Example: data [a,b,c] and strings [a,c]: c matches strings[1] (n becomes
        // 0), b does not match a and is removed, and a matches. The result is [a,c].
        if (data != null) {
            // No server images remain, so all are dropped and the loop below has nothing to walk.
            if (strings.size() == 0) {
                data.clear();
            }
            int n = strings.size() - 1;
            int size = data.size();
            for (int i = size - 1; i >= 0; i--) {
                if (data.get(i).getFilepath().equals(strings.get(n))) {
                    if (n != 0) {
                        n--;
                    }
                } else {
                    data.remove(i);
                }
            }
        }


        // With no new files, nothing is sent: an empty grid prompts for images, and after a
        // deletion the screen closes as a success.
        if (fileMap.size() < 1) {
            if (strings.size() < 1) {
                Toast.makeText(mContext, "请上传图片", Toast.LENGTH_SHORT).show();
            } else if (mUris.size() > 1) {
                if (delete) {
                    if (mUris.size() < 2) {
                        Toast.makeText(mContext, "请上传图片", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    // With no deletions and no new files, a kept path matching data means nothing
                    // changed, so the user is told and the method returns.
                    if (GKApplication.getInstance().getInImgInfo3() != null) {
                        for (int i = 0; i < data.size(); i++) {
                            for (int j = 0; j < strings.size(); j++) {
                                if (data.get(i).getFilepath().equals(strings.get(j))) {
                                    Toast.makeText(mContext, "图片暂无修改", Toast.LENGTH_SHORT)
                                            .show();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            showProgress();
            // msgId is the current time to the second. The token is the MD5 of a fixed prefix,
            // msgId and the command name joined by '|'; msgid is also sent, so both come from the
            // same timestamp.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String msgId = simpleDateFormat.format(System.currentTimeMillis());

            String source = "YOUR_API_SALT|" + msgId + "|imagemultiadd";
            String token = MD5Utils.getMd5(source);
            String comId = SharedPreferencesUtil.get(mContext, "comId");
            String usertoken = SharedPreferencesUtil.get(mContext, "token");

            // All new files go in one multipart request under images[] with multi set to 1. The
            // existing images are not re-sent.
            OkHttpUtils.post()
                    .url("https://service.example/api/v100/request")
                    .addParams("msgid", msgId)
                    .addParams("cmd", "imagemultiadd")
                    .addParams("token", token)
                    .addParams("deviceType", "android")
                    .addParams("companyid", comId)
                    .addParams("usertoken", usertoken)
                    .files("images[]", fileMap)
                    .addParams("multi", "1")
                    .addParams("filetype", "file")
                    .addParams("app", "car")
                    .build()
                    .execute(new UpLoadImgCallBack());
        }
    }

    public class UpLoadImgCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int i) {
            // The dialog is dismissed before the toast, so a failed request does not leave the
            // spinner up.
            hideProgress();
            Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int i) {
            try {
                // The progress dialog is hidden first, so it also closes when parsing fails below.
                hideProgress();
                JSONObject job = new JSONObject(response);
                int ret = job.getInt("ret");
                // ret 0 means success; any other value shows the server's msg and keeps the screen
                // open.
                if (ret == 0) {
                    // When image info already existed, the reply is parsed as InImgInfo30 and each
                    // returned filepath and name is appended to data. data then lists the kept
                    // images plus the new ones.
                    if (data != null) {
                        InImgInfo30 inImgInfo30 = GsonImpl.get().toObject(response,
                                InImgInfo30.class);
                        GKApplication.getInstance().setInImgInfo30(inImgInfo30);

                        for (int i1 = 0; i1 < inImgInfo30.getData().size(); i1++) {
                            data.add(new InImgInfo3.DataBean(inImgInfo30.getData().get
                                    (i1).getFilepath(), inImgInfo30.getData().get(i1)
                                    .getName()));
                        }
                    } else {
                        // With no earlier info, the whole reply becomes the app-wide InImgInfo3.
                        InImgInfo3 inImgInfo3 = GsonImpl.get().toObject(response,
                                InImgInfo3.class);
                        GKApplication.getInstance().setInImgInfo3(inImgInfo3);
                    }
                    Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), job.getString("msg"), Toast
                            .LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A malformed reply is only logged; the screen stays open.
                e.printStackTrace();
            }
        }
    }

    private void initGrid() {
        // Guarantees at least the add slot, so an empty grid still has something to tap.
        if (mUris.size() == 0) {
            mUris.add(null);
        }

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
                    .State
                    state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives every cell a 5-pixel margin on each side.
                outRect.set(5, 5, 5, 5);
            }
        };

        // The adapter, decoration, layout manager and listener are set up once. Later calls only
        // refresh the grid, which avoids stacking extra decorations.
        if (bottomUpImgAdapter == null) {

            bottomUpImgAdapter = new BottomUpImgAdapter(R.layout.item_image, mUris);
            recyclerView.setAdapter(bottomUpImgAdapter);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

            bottomUpImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter
                    .OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.ii_img:
                            // Only the trailing null slot opens the picker. maxSelectable is the
                            // room left: 5 images plus the slot allow 15 - 5 = 10 more.
                            if (mUris.size() <= maxImg && position == mUris.size() - 1 && mUris.get(position) == null) {
                                Matisse.from((Activity) mContext)
                                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                                        .countable(true)
                                        .maxSelectable(maxImg - (mUris.size() - 1))
                                        .capture(picture)
                                        .captureStrategy(new CaptureStrategy(true,
                                                "com.dranorio.zygk.fileprovider"))
                                        .imageEngine(new GlideEngine())
                                        .forResult(REQUEST_CODE_CHOOSE);

                            } else {
                                // The null slot only ever sits at the end of mUris, so a tapped
                                // position still points at the same image after nulls are filtered
                                // out for the viewer.
                                List<String> strings = new ArrayList<>();
                                for (Object o : mUris) {
                                    if (o != null) {
                                        strings.add((String) o);
                                    }
                                }
                                Intent intent = new Intent(mContext, ShowImageActivity.class);
                                intent.putStringArrayListExtra("data", (ArrayList<String>) strings);
                                intent.putExtra("position", position);
                                startActivity(intent);
                            }
                            break;
                        case R.id.ii_del:
                            // If the list was full and had no add slot, removing an entry brings
                            // the slot back at the end.
                            bottomUpImgAdapter.remove(position);
                            if (!mUris.contains(null)) {
                                mUris.add(null);
                            }
                            bottomUpImgAdapter.notifyDataSetChanged();
                            delete = true;
                            break;
                    }
                }
            });
        } else {
            bottomUpImgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            // The trailing add slot is dropped first so that new paths land before it.
            if (mUris.size() <= maxImg && mUris.get(mUris.size() - 1) == null) {
                mUris.remove(mUris.size() - 1);
            }
            mUris.addAll(Matisse.obtainPathResult(data));
            // The slot returns only while under maxImg. For example, 5 images plus 10 picks make
            // 15 entries and no slot.
            if (mUris.size() < maxImg) {
                mUris.add(null);
            }
            bottomUpImgAdapter.setNewData(mUris);
        }
    }

    /**
     * 显示进度
     */
    public void showProgress() {
        // A new dialog is built on every call, and hideProgress dismisses only the latest one.
        mSpinKitDialog = new SpinKitDialog(mContext, R.style.dialog);
        mSpinKitDialog.show();
    }

    /**
     * 隐藏
     */
    public void hideProgress() {
        // Guards against hiding before any dialog has been shown.
        if (mSpinKitDialog != null) {
            mSpinKitDialog.dismiss();
        }
    }
}
