/*
 * Lets the user edit a grid of up to 15 images and upload the new ones. onCreate checks storage
 * and camera permissions. getImage then builds mUris from the record stored on the application,
 * using server paths prefixed by upload_path and a null entry that acts as the add tile, and
 * initGrid shows them three per row. Picking with Matisse appends local paths, and deleting
 * removes entries and sets delete. uploadImage splits mUris into kept server paths and new local
 * files, trims data to the kept paths, then either posts the files or only reports; ImageCallBack
 * stores the merged result on the application and closes the screen.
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
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.adapter.BottomUpImgAdapter;
import com.dranorio.zygk.model.TransferImgInfo;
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

public class TransferImageActivity extends Activity implements EasyPermissions.PermissionCallbacks {

    /**
     * Image limit; mUris holds at most this many paths, plus a trailing null add tile only while
     * it is below the limit.
     */
    private int maxImg = 15;
    private int REQUEST_CODE_CHOOSE = 102;
    /**
     * Grid contents: server paths (upload_path + filepath), local paths from the picker, and null
     * for the add tile.
     */
    private List<Object> mUris = new ArrayList<>();
    private Context mContext;
    /**
     * Whether the picker offers camera capture; cleared when permissions are denied.
     */
    private boolean picture = true;
    /**
     * Set once any tile is deleted, so uploadImage can finish with no new files to send.
     */
    private boolean delete = false;

    /**
     * Stored records of images already on the server; uploadImage trims it to the kept paths and
     * onResponse puts it ahead of the new records.
     */
    private List<TransferImgInfo.DataBean> data = new ArrayList<>();
    /**
     * Server prefix: a grid path starting with it is an existing image, and any other non-null
     * path is a local file.
     */
    private String upload_path;
    private SpinKitDialog mSpinKitDialog;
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
    private BottomUpImgAdapter bottomUpImgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_image);
        ButterKnife.inject(this);
        mContext = this;
        ActivityManager.add(this);
        titleText.setText("上传图片");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        // With all three permissions the grid loads at once; otherwise it loads from
        // onPermissionsGranted after the request with code 201.
        if (EasyPermissions.hasPermissions(this, perms)) {
            //有权限
            getImage();
        } else {
            //没有权限
            EasyPermissions.requestPermissions((Activity) mContext, "维持App正常运行需要存储权限", 201, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        getImage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only turns off camera capture in the picker; the grid is not loaded on this path.
        picture = false;
    }

    /**
     * The left title icon closes the screen and the button starts uploadImage.
     */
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

    private void getImage() {
        // getSysInitInfo() must already hold data here, as its upload path is read without a null
        // check.
        upload_path = GKApplication.getInstance().getSysInitInfo().getData().getUpload_path();
        if (GKApplication.getInstance().getTransferImgInfo() != null) {
            data = GKApplication.getInstance().getTransferImgInfo().getData();
            // Example: upload_path "/up/" and filepaths "a.jpg" and "b.jpg" give mUris
            // ["/up/a.jpg", "/up/b.jpg", null].
            for (int i = 0; i < data.size(); i++) {
                mUris.add(upload_path + data.get(i).getFilepath());
            }
            // A full list gets no add tile.
            if (mUris.size() < maxImg) {
                mUris.add(null);
            }
        }
        initGrid();
    }

    private void uploadImage() {
        List<String> strings = new ArrayList<>();
        Map<String, File> fileMap = new HashMap<>();
        // Paths under upload_path go to strings with the prefix stripped, others become files
        // keyed by file name, and null tiles are skipped. Two local files with the same name keep
        // only the last one in fileMap.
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
        if (GKApplication.getInstance().getTransferImgInfo() != null) {
            // With no server paths left, every stored record goes, and the loop below then has
            // nothing to walk, so strings is never indexed at -1.
            if (strings.size() == 0) {
                data.clear();
            }
            // drop stored entries that are no longer shown in the grid
            int n = strings.size() - 1;
            // Walks data from its end while n walks strings from its end. A record that differs
            // from strings[n] is removed, and a match moves n back one, stopping at 0. Example:
            // data [a,b,c] and strings [a,c]: c matches (n becomes 0), b differs and is removed, a
            // matches, leaving [a,c]. This relies on strings keeping data's order, as getImage
            // built mUris in that order.
            int size = data.size();
            for (int i = size - 1; i >= 0; i--) {
                if (!data.get(i).getFilepath().equals(strings.get(n))) {
                    data.remove(i);
                } else {
                    if (n != 0) {
                        n--;
                    }
                }
            }
        }
        // Without new files nothing is posted. With no kept server images it asks for images,
        // after a delete it reports success and closes, and otherwise it reports no change when a
        // kept path is still in data.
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
                    if (GKApplication.getInstance().getTransferImgInfo() != null) {
                        for (int i = 0; i < data.size(); i++) {
                            for (int j = 0; j < strings.size(); j++) {
                                if (data.get(i).getFilepath().equals(strings.get(j))) {
                                    Toast.makeText(mContext, "图片暂无修改", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }

                    }
                }
            }
        } else {
            // The spinner is hidden by ImageCallBack on both error and response.
            showProgress();

            // One timestamp serves as the message id and as part of the signature, so both come
            // from this single format call.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String dateString = sdf.format(System.currentTimeMillis());
            // request signature: md5(salt|timestamp|cmd)
            String stu = MD5Utils.getMd5("YOUR_API_SALT" + "|" + dateString + "|" + "imagemultiadd");
            String comId = SharedPreferencesUtil.get(mContext, "comId");
            String token = SharedPreferencesUtil.get(mContext, "token");
            // Only the new local files are sent under images[]; kept server images are not resent
            // and are joined back from data in onResponse.
            OkHttpUtils
                    .post()
                    .url("https://api.example/api/v100/request")
                    .addParams("msgid", dateString)
                    .addParams("cmd", "imagemultiadd")
                    .addParams("token", stu)
                    .addParams("deviceType", "android")
                    .addParams("companyid", comId)
                    .addParams("usertoken", token)
                    .files("images[]", fileMap)
                    .addParams("multi", "1")
                    .addParams("filetype", "file")
                    .addParams("app", "car").build()
                    .execute(new ImageCallBack());
        }
    }

    public void showProgress() {
        // Each call makes a new dialog, and only the latest one is kept for hideProgress.
        mSpinKitDialog = new SpinKitDialog(mContext, R.style.dialog);
        mSpinKitDialog.show();
    }

    public void hideProgress() {
        // Guards the case where showProgress never ran.
        if (mSpinKitDialog != null) {
            mSpinKitDialog.dismiss();
        }
    }

    /**
     * Result handler for the upload. On a network failure it hides the progress dialog and says
     * so.
     */
    public class ImageCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            hideProgress();
            Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                hideProgress();
                // The body is parsed once to read ret; only ret 0 is parsed again into
                // TransferImgInfo with Gson, and any other ret shows the server's msg.
                JSONObject job = new JSONObject(response);
                int result = job.getInt("ret");
                if (result == 0) {
                    TransferImgInfo transferImgInfo = GsonImpl.get().toObject(response, TransferImgInfo.class);
                    // The kept images stay ahead of the new ones, so the next getImage builds the
                    // grid from both.
                    if (data != null) {
                        transferImgInfo.getData().addAll(0, data);
                    }
                    GKApplication.getInstance().setTransferImgInfo(transferImgInfo);
                    Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged; the dialog is already hidden and the screen stays
                // open.
                e.printStackTrace();
            }

        }
    }

    private void initGrid() {
        // Gives the grid at least the add tile when no stored record existed.
        if (mUris.size() == 0) {
            mUris.add(null);
        }
        final RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 5 px of space on every side of each tile.
                outRect.set(5, 5, 5, 5);
            }
        };
        // The adapter, decoration, three-column layout and click listener are set up only on the
        // first call; later calls only refresh.
        if (bottomUpImgAdapter == null) {
            bottomUpImgAdapter = new BottomUpImgAdapter(R.layout.item_image, mUris);
            recyclerView.setAdapter(bottomUpImgAdapter);
            recyclerView.addItemDecoration(decoration);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            bottomUpImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.ii_img:
                            if (mUris.size() <= maxImg) {
                                // Only the last tile, if it is the add tile, opens the picker. With 3
                                // images plus the add tile, size is 4 and up to 15 - 3 = 12 can be
                                // picked.
                                if (position == mUris.size() - 1 && mUris.get(position) == null)
                                    Matisse.from((Activity) mContext)
                                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                                            .countable(true)
                                            .maxSelectable(maxImg - (mUris.size() - 1))
                                            .capture(picture)
                                            .captureStrategy(new CaptureStrategy(true, "com.dranorio.zygk.fileprovider"))
                                            .imageEngine(new GlideEngine())
                                            .forResult(REQUEST_CODE_CHOOSE);

                            }

                            break;
                        case R.id.ii_del:
                            // Removes from the grid's list, so uploadImage no longer sees that
                            // path. A full list gets its add tile back.
                            bottomUpImgAdapter.remove(position);
                            // contains(null) rather than a position test, since the add tile may
                            // still sit at the end after a delete.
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
        // Only a successful return from the picker request changes the grid.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            // Drops the trailing add tile so picked paths follow the existing ones, then adds it
            // back if still under 15. Example: 3 images plus null with 12 picked gives 15 paths
            // and no tile; with 2 picked it gives 5 paths plus null.
            if (mUris.size() <= maxImg && mUris.get(mUris.size() - 1) == null) {
                mUris.remove(mUris.size() - 1);
            }
            mUris.addAll(Matisse.obtainPathResult(data));
            if (mUris.size() < maxImg) {
                mUris.add(null);
            }
            // Hands the updated list to the adapter so the grid redraws with the picked images.
            bottomUpImgAdapter.setNewData(mUris);
        }
    }
}
