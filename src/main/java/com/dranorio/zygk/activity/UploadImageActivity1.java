/*
 * Lets the user build a grid of up to 15 images and upload the new ones. Once permission is
 * granted, getImage fills mUris from the image list stored on the application object, prefixing
 * each path with the upload base path. initGrid then shows mUris in a three-column grid whose
 * trailing null tile opens the Matisse picker. onActivityResult appends picked local paths, and
 * the delete control removes entries. On a button tap, uploadImage splits mUris into new local
 * files and already-stored paths, trims data to the kept paths, and either finishes or posts the
 * files. UpLoadImgCallBack then records the server's reply on the application object.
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
import com.dranorio.zygk.model.InImgInfo1;
import com.dranorio.zygk.model.InImgInfo10;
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

public class UploadImageActivity1 extends Activity implements EasyPermissions.PermissionCallbacks {


    /**
     * Cap on image tiles; the null add tile is only kept while fewer than this many images are
     * present.
     */
    private static final int maxImg = 15;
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
    private int REQUEST_CODE_CHOOSE = 102;
    /**
     * Grid items: server paths that start with upload_path, local paths from the picker, and at
     * most one null add tile kept last.
     */
    private List<Object> mUris = new ArrayList<>();
    private SpinKitDialog mSpinKitDialog;
    private BottomUpImgAdapter bottomUpImgAdapter;
    private String upload_path;
    /**
     * Passed to the picker's capture option; set false on permission denial so the picker offers
     * no camera.
     */
    private boolean picture = true;
    /**
     * Stored image entries from the application object, or null when none were stored; null also
     * makes onResponse save the whole reply instead of appending to it.
     */
    private List<InImgInfo1.DataBean> data;
    /**
     * Set once any tile is deleted, so uploadImage can finish without new files when existing
     * images were only removed.
     */
    private boolean delete =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_image);
        ButterKnife.inject(this);
        mContext = this;
        ActivityManager.add(this);
        titleText.setText("上传图片");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Images load at once only when all three permissions are held; otherwise a later grant
        // reaches getImage through onPermissionsGranted.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 已经获得权限
            getImage();
        } else {
            // 没有权限, 调起系统权限对话框
            EasyPermissions.requestPermissions((Activity) mContext, "维持App正常运行需要存储权限", 201, perms);
        }

    }

    /**
     * 权限申请结果交给 EasyPermissions 处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the result so EasyPermissions calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 动态权限申请成功
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        getImage();
    }

    /**
     * 动态权限申请失败
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        picture = false;
    }

    @OnClick({R.id.btn, R.id.title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                uploadImage();
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }

    private void getImage() {
        // upload_path is also the prefix uploadImage uses to tell stored images from new picks, so
        // it has to be set before any upload.
        upload_path = GKApplication.getInstance().getSysInitInfo().getData().getUpload_path();
        if (GKApplication.getInstance().getInImgInfo1() != null) {
            data = GKApplication.getInstance().getInImgInfo1().getData();
            // E.g. base B with filepaths x.jpg and y.jpg gives tiles Bx.jpg and By.jpg, followed
            // by the add tile.
            for (int i = 0; i < data.size(); i++) {
                mUris.add(upload_path + data.get(i).getFilepath());
            }
            if (mUris.size() < maxImg) {
                mUris.add(null);
            }
        }
        // With no stored info, mUris stays empty and initGrid adds the lone add tile.
        initGrid();
    }

    private void uploadImage() {
        // strings gets stored paths with the prefix stripped, for matching against data; fileMap
        // gets new local files keyed by file name, so two picks with the same name keep only the
        // later one.
        List<String> strings = new ArrayList<>();
        Map<String, File> fileMap = new HashMap<>();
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
        if (data != null) {
            // No kept stored path means every stored image was deleted.
            if (strings.size() == 0) {
                data.clear();
            }
            // data is walked from the end, keeping entries that equal the current kept path and
            // stepping n back, which stops at 0. E.g. data a,b,c with strings a,c: c matches and n
            // goes 1 to 0, b is removed, a matches, leaving a,c.
            int n = strings.size()-1;
            int size = data.size();
            for (int i = size-1; i >=0; i--) {
                if (data.get(i).getFilepath().equals(strings.get(n))) {
                    if (n != 0) {
                        n--;
                    }
                } else {
                    data.remove(i);
                }
            }
        }
        // With no new files nothing is sent. An empty grid asks for images, a grid after deletions
        // finishes, and stored paths still found in data report that nothing changed.
        if (fileMap.size() < 1) {
            if (strings.size() <1) {
                Toast.makeText(mContext, "请上传图片", Toast.LENGTH_SHORT).show();
            } else if (mUris.size()>1) {
                if (delete) {
                    if (mUris.size()<2) {
                        Toast.makeText(mContext, "请上传图片", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }  else if (GKApplication.getInstance().getInImgInfo1() != null) {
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
        } else {
            // New files exist, so all local picks go in one multipart request as images[] with
            // multi set to 1; stored paths are not resent.
            showProgress();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            long msgid = System.currentTimeMillis();
            // The request time, formatted to the second, is sent as msgid and also signed into the
            // token.
            String time = simpleDateFormat.format(msgid);
            String stu = ("YOUR_API_SALT|" + time + "|imagemultiadd");
            // token is the MD5 of the salt, that time and the command joined by |, so it changes
            // every second.
            stu = MD5Utils.getMd5(stu);
            String comId = SharedPreferencesUtil.get(mContext, "comId");
            String token = SharedPreferencesUtil.get(mContext, "token");
            OkHttpUtils.post()
                    .url("https://upload.example/api/v100/request")
                    .addParams("msgid", time)
                    .addParams("cmd", "imagemultiadd")
                    .addParams("token", stu)
                    .addParams("deviceType", "android")
                    .addParams("companyid", comId)
                    .addParams("usertoken", token)
                    .files("images[]", fileMap)
                    .addParams("multi", "1")
                    .addParams("filetype", "file")
                    .addParams("app", "car")
                    .build()
                    .execute(new UpLoadImgCallBack());
        }

    }

    /**
     * Handles the upload reply: hides the progress dialog, then on ret 0 records the result and
     * finishes, otherwise shows the server's msg.
     */
    public class UpLoadImgCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            // On failure the activity stays open with mUris unchanged, so the user can tap upload
            // again.
            hideProgress();
            Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
        }


        @Override
        public void onResponse(String response, int id) {
            try {
                hideProgress();
                JSONObject job = new JSONObject(response);
                int ret = job.getInt("ret");
                if (ret == 0) {
                    // With no prior data the reply becomes the whole stored list; otherwise its
                    // entries are appended to data, which uploadImage already trimmed to the kept
                    // images.
                    if (data == null) {
                        InImgInfo1 inImgInfo1 = GsonImpl.get().toObject(response, InImgInfo1.class);
                        GKApplication.getInstance().setInImgInfo1(inImgInfo1);
                    } else {
                        InImgInfo10 inImgInfo10 = GsonImpl.get().toObject(response, InImgInfo10.class);
                        GKApplication.getInstance().setInImgInfo10(inImgInfo10);
                        for (int i = 0; i < inImgInfo10.getData().size(); i++) {
                            String filepath = inImgInfo10.getData().get(i).getFilepath();
                            String name = inImgInfo10.getData().get(i).getName();
                            InImgInfo1.DataBean dataBean = new InImgInfo1.DataBean(filepath, name);
                            data.add(dataBean);
                        }

                    }
                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                    finish();

                } else {
                    String msg = job.getString("msg");
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A reply that is not JSON or lacks ret is only logged; the dialog is already
                // hidden and the screen stays open.
                e.printStackTrace();
            }

        }
    }

    private void initGrid() {
        // Ensures the add tile exists when nothing was stored.
        if (mUris.size() == 0) {
            mUris.add(null);
        }

        // Pads every tile by 5 pixels on each side.
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(5, 5, 5, 5);
            }
        };
        // Adapter, decoration, three-column layout and click handling are set up only once, over
        // mUris; later calls just refresh the existing adapter.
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
                            // The last tile opens the picker when it is the add tile. The limit is
                            // the free slots, e.g. 4 images plus the add tile gives size 5 and
                            // 15 - 4 = 11.
                            if (mUris.size() <= maxImg && position == mUris.size() - 1 && mUris.get(position) == null) {
                                Matisse.from((Activity) mContext)
                                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG)) // 选择 mime 的类型
                                        .countable(true) // 显示选择的数量
                                        .maxSelectable(maxImg - (mUris.size() - 1)) // 最大图片数量
                                        .capture(picture) // 是否需要拍照
                                        .captureStrategy(new CaptureStrategy(true, "com.dranorio.zygk.fileprovider")) // 拍照使用的 FileProvider
                                        .imageEngine(new GlideEngine()) // 图片加载引擎
                                        .forResult(REQUEST_CODE_CHOOSE);
                            } else {
                                // The preview gets only real paths. Since the null tile is always
                                // last, position still points to the same image in this list.
                                List<String> imageList = new ArrayList<>();
                                for (Object s : mUris) {
                                    if (s != null)
                                        imageList.add((String) s);
                                }
                                Intent intent = new Intent(mContext, ShowImageActivity.class);
                                intent.putStringArrayListExtra("data", (ArrayList<String>) imageList);
                                intent.putExtra("position", position);
                                startActivity(intent);
                            }
                            break;
                        case R.id.ii_del:
                            // A full 15-image grid has no add tile, so one is appended after a
                            // removal leaves the list without a null.
                            bottomUpImgAdapter.remove(position);
                            if (!mUris.contains(null)) {
                                mUris.add(null);
                            }
                            // delete is set after the refresh so a later upload with no new files
                            // can finish.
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

    //获取图片
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            // Removes the trailing add tile before appending picks, and adds it again only while
            // still under maxImg; a grid the picks fill up is refreshed without it.
            if (mUris.size() <= maxImg && mUris.get(mUris.size() - 1) == null) {
                mUris.remove(mUris.size() - 1);
            }
            mUris.addAll(Matisse.obtainPathResult(data));
            if (mUris.size() < maxImg) {
                mUris.add(null);
            }
            // Hands mUris back to the adapter so the grid redraws with the picks.
            bottomUpImgAdapter.setNewData(mUris);

        }
    }

    public void showProgress() {
        // Each call creates a new dialog, and only the last one is kept for hideProgress.
        mSpinKitDialog = new SpinKitDialog(mContext, R.style.dialog);
        mSpinKitDialog.show();
    }

    public void hideProgress() {
        // The null check covers hiding before any dialog was shown.
        if (mSpinKitDialog != null)
            mSpinKitDialog.dismiss();
    }
}
