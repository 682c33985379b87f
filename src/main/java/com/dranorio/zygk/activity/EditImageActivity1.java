/*
 * Lets the user edit a car's image set in a three-column grid, where existing server images and
 * newly picked local files sit together and a trailing null entry acts as the add tile. onCreate
 * checks storage and camera permissions; once they are held, getImage loads the server URLs into
 * mUris and builds the grid through initGrid. A tap on a grid item either opens the Matisse
 * picker, whose results come back in onActivityResult, or opens ShowImageActivity, and a delete
 * edits mUris and sets the delete flag. The submit button runs uploadImage, which trims hmore to
 * the kept server images and posts the new files, and ImageCallBack then appends the uploaded
 * entries to hmore.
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
import com.dranorio.zygk.model.CarInfo;
import com.dranorio.zygk.model.InImgInfo1;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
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

public class EditImageActivity1 extends Activity implements EasyPermissions.PermissionCallbacks {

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
    /**
     * Grid contents: full server URL strings, local file paths from the picker, and a null at the
     * end that the grid shows as the add tile.
     */
    private List<Object> mUris = new ArrayList<>();
    /**
     * Upper limit on images; the picker's allowance is maxImg minus the current real images.
     */
    private int maxImg = 15;
    private int REQUEST_CODE_CHOOSE = 102;
    /**
     * Whether the picker offers camera capture; cleared when the permissions are denied.
     */
    private boolean picture = true;
    private BottomUpImgAdapter bottomUpImgAdapter;
    /**
     * Server prefix put before stored relative URLs; uploadImage uses it to tell server images
     * from local files and to strip it back off.
     */
    private String upload_path;
    /**
     * Server image records; uploadImage trims it to the images still in the grid, and
     * ImageCallBack appends the newly uploaded ones.
     */
    private List<CarInfo.DataBean.HmoreBean> hmore = new ArrayList<>();
    /**
     * Set once any image is deleted; uploadImage then treats a submit with no new files as a
     * successful change.
     */
    private boolean delete = false;
    private InImgInfo1 inImgInfo1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_image);
        ButterKnife.inject(this);

        mContext = this;
        ActivityManager.add(this);

        titleText.setText("修改图片");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // With all three permissions already held, the images load at once; otherwise request code
        // 201 is used and onPermissionsGranted loads them later.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permission, do the thing!
            getImage();
        } else {
            EasyPermissions.requestPermissions(((Activity) mContext), "维持App正常运行需要存储权限", 201, perms);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied below.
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
     * 第一次进入 Activity显示图片
     */
    private void getImage() {
        // Both values come from data the application object already holds; each server image
        // becomes upload_path followed by its relative url.
        upload_path = GKApplication.getInstance().getSysInitInfo().getData().getUpload_path();
        hmore = GKApplication.getInstance().getCarInfo().getData().getHmore();
        if (hmore != null) {
            for (int i = 0; i < hmore.size(); i++) {
                hmore.get(i).getUrl();
                mUris.add(upload_path + hmore.get(i).getUrl());
            }
            // The add tile is appended only below the limit, so a car with 15 images shows no add
            // tile.
            if (mUris.size() < maxImg) {
                mUris.add(null);
            }
        }
        initGrid();
    }

    /**
     * 初始化图片列表
     */
    private void initGrid() {
        // With no server images (hmore null), a lone add tile is shown.
        if (mUris.size() == 0) {
            mUris.add(null);
        }
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(5, 5, 5, 5);
            }
        };
        // The adapter and its listener are created once; later calls only refresh the existing
        // adapter.
        if (bottomUpImgAdapter == null) {
            bottomUpImgAdapter = new BottomUpImgAdapter(R.layout.item_image, mUris);
            recyclerView.setAdapter(bottomUpImgAdapter);
            recyclerView.addItemDecoration(decoration);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

            bottomUpImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        //显示图片
                        case R.id.ii_img:
                            // Only the trailing null tile opens the picker, and its allowance is
                            // maxImg minus the real images: 4 images plus the tile give size 5, so
                            // 15 - 4 = 11 can be picked.
                            if (mUris.size() <= maxImg && position == mUris.size() - 1 && mUris.get(position) == null) {
                                Matisse.from(((Activity) mContext))
                                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))        //mime 种类
                                        .countable(true)        // 显示选择的图片数量
                                        .maxSelectable(maxImg - (mUris.size() - 1))                        // 选择照片的最大数量
                                        .capture(picture)                                // 开启相机
                                        .captureStrategy(new CaptureStrategy(true, "com.dranorio.zygk.fileprovider"))
                                        .imageEngine(new GlideEngine())                                // 图片加载引擎
                                        .forResult(REQUEST_CODE_CHOOSE);                                // 请求码
                            } else {
                                // Nulls are dropped for the preview; because the only null sits at
                                // the end, position still points at the tapped image in this list.
                                List<String> strings = new ArrayList<>();
                                for (Object object : mUris) {
                                    if (object != null) {
                                        strings.add(((String) object));
                                    }
                                }
                                Intent intent = new Intent(mContext, ShowImageActivity.class);
                                intent.putStringArrayListExtra("data", (ArrayList<String>) strings);
                                intent.putExtra("position", position);
                                startActivity(intent);
                            }
                            break;
                        //删除图片
                        case R.id.ii_del:
                            // After removal, an add tile is appended only if none is left (as when
                            // deleting from a full list of 15), which keeps it to one.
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

    /**
     * 获取相册
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            // The trailing add tile is removed first so the picked paths follow the real images,
            // then added back if the total is still under the limit. For example, 3 images plus
            // the tile (size 4) with 2 picks gives 5, then 6 with the tile.
            if (mUris.size() <= maxImg && mUris.get(mUris.size() - 1) == null) {
                mUris.remove(mUris.size() - 1);
            }
            mUris.addAll(Matisse.obtainPathResult(data));
            if (mUris.size() < maxImg) {
                mUris.add(null);
            }
            bottomUpImgAdapter.setNewData(mUris);
        }
    }

    /**
     * 添加图片
     */
    private void uploadImage() {
        List<String> strings = new ArrayList<>();//旧图片
        Map<String, File> fileMap = new HashMap<>();//新图片
        // Entries starting with upload_path are existing server images and are cut down to their
        // relative url. Anything else is a local path to upload, keyed by file name, so two picks
        // with the same name keep only the later one.
        for (Object info : mUris) {
            if (info == null) {
                continue;
            }
            String path = "" + info;
            if (!info.toString().startsWith(upload_path)) {
                File file = new File(path);
                fileMap.put(file.getName(), file);
            } else if (info.toString().startsWith(upload_path)) {
                strings.add(info.toString().substring(upload_path.length()));
            }
        }

        // No kept server images means every hmore entry was deleted.
        if (strings.size() == 0) {
            hmore.clear();
        }
        int stringsSize = strings.size() - 1;
        int hmoreSize = hmore.size();
        // Walks hmore from the end against strings from the end, keeping each entry that matches
        // the current string and removing the rest; the string index stops at 0. With hmore
        // [a,b,c] and strings [a,c]: c matches, b does not and is removed, a matches, leaving
        // [a,c].
        for (int i = hmoreSize - 1; i >= 0; i--) {
            if (hmore.get(i).getUrl().equals(strings.get(stringsSize))) {
                if (stringsSize != 0) {
                    stringsSize--;
                }
            } else {
                hmore.remove(i);
            }
        }

        // With nothing new to upload, the outcome depends on what was kept and whether anything
        // was deleted, and no request is sent.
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
                    // When nothing was deleted and an earlier upload result is stored, any kept
                    // image still listed in hmore brings up the no-change toast.
                    if (GKApplication.getInstance().getInImgInfo1() != null) {
                        for (int j = 0; j < hmore.size(); j++) {
                            for (int i = 0; i < strings.size(); i++) {
                                if (hmore.get(j).getUrl().equals(strings.get(i))) {
                                    Toast.makeText(mContext, "图片暂无修改", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // The request signature is the MD5 of the security string, the timestamp and the
            // command joined by '|'. The same timestamp is also sent as msgid, so both come from
            // this one value.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String date = simpleDateFormat.format(System.currentTimeMillis());
            String securityStr = "SIGN_SECRET_PLACEHOLDER";
            String commandStr = "imagemultiadd";
            String signStr = securityStr + "|" + date + "|" + commandStr;
            String md5 = MD5Utils.getMd5(signStr);
            // The user's login token from shared preferences goes in usertoken; the MD5 signature
            // goes in the separate token param.
            String token = SharedPreferencesUtil.get(this, "token");
            OkHttpUtils.post()
                    .url("https://server.example/api/v100/request")
                    .addParams("msgid", date)
                    .addParams("cmd", "imagemultiadd")
                    .addParams("token", md5)
                    .addParams("deviceType", "android")
                    .addParams("companyid", "0")
                    .addParams("usertoken", token)
                    .files("images[]", fileMap)
                    .addParams("multi", "1")
                    .addParams("filetype", "image")
                    .addParams("app", "car")
                    .build()
                    .execute(new ImageCallBack());
        }
    }

    public class ImageCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            // On failure the screen stays open, so the user can submit again.
            Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                // ret 0 means success; any other value shows the server's msg and leaves the
                // screen open.
                int ret = job.getInt("ret");
                if (ret == 0) {
                    inImgInfo1 = GsonImpl.get().toObject(response, InImgInfo1.class);
                    GKApplication.getInstance().setInImgInfo1(inImgInfo1);
                    // Each uploaded file's filepath and name becomes a new hmore entry, after the
                    // server images kept by uploadImage.
                    for (int i = 0; i < inImgInfo1.getData().size(); i++) {
                        hmore.add(new CarInfo.DataBean.HmoreBean(inImgInfo1.getData().get(i).getFilepath(), inImgInfo1.getData().get(i).getName()));
                    }
                    Toast.makeText(mContext, job.getString("msg"), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(mContext, job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A response that cannot be parsed is only logged; no toast is shown and the
                // screen stays open.
                e.printStackTrace();
            }

        }
    }

}
