/*
 * Edits the image list of the car record held by GKApplication. Stored images become full URLs
 * (upload_path plus relative url) in mUris and are shown in a three-column grid. A trailing null
 * in that list is the add slot. The user can preview, delete or pick new images with Matisse. The
 * button sorts mUris by the upload_path prefix into kept stored images and new local files. Stored
 * entries that were removed are pruned from fmore, and new files are sent in one multipart request
 * whose reply appends the server paths to fmore.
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
import android.util.Log;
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
import com.dranorio.zygk.model.InImgInfo2;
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
 * 编辑图片
 */

public class EditImageActivity2 extends Activity implements EasyPermissions.PermissionCallbacks {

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

    /**
     * Holds String entries, remote URLs or local file paths, plus at most one null kept last as
     * the add button; the adapter is built on this list.
     */
    private List<Object> mUris = new ArrayList<>();

    /**
     * Upper bound on image count; the null add slot is only appended while the list has fewer than
     * this many entries.
     */
    private int maxImg = 15;
    private Context mContext;
    private BottomUpImgAdapter bottomUpImgAdapter;
    private int REQUEST_CODE_CHOOSE = 102;
    /**
     * Whether the Matisse picker offers camera capture; cleared when permissions are denied.
     */
    private boolean picture = true;
    /**
     * Prefix that marks an mUris entry as an already uploaded image rather than a new local file.
     */
    private String upload_path;
    private List<CarInfo.DataBean.FmoreBean> fmore = new ArrayList<>();
    private SpinKitDialog mSpinKitDialog;
    /**
     * Set once any image is deleted; uploadImage then finishes with a success message when there
     * is nothing new to send.
     */
    private boolean delete = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_image);
        ButterKnife.inject(this);
        mContext = this;
        //加入集合，统一管理
        ActivityManager.add(this);

        //设置标题栏
        titleText.setText("修改图片");

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // getImage runs here only if all three permissions are already held; otherwise it runs
        // from onPermissionsGranted after the user answers request 201.
        if (EasyPermissions.hasPermissions(this, perms)) {
            getImage();
        } else {
            EasyPermissions.requestPermissions((Activity) mContext, "维持App正常运行需要存储权限", 201, perms);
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
        // On denial the image list is not loaded here; only camera capture in the picker is turned
        // off.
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

    private void getImage() {
        // Each stored relative url is prefixed with upload_path, e.g. prefix P and url a.jpg give
        // Pa.jpg; three stored images plus the add slot make four grid items.
        upload_path = GKApplication.getInstance().getSysInitInfo().getData().getUpload_path();
        fmore = GKApplication.getInstance().getCarInfo().getData().getFmore();
        // With a null fmore nothing is added and initGrid supplies the lone add slot.
        if (fmore != null) {
            for (int i = 0; i < fmore.size(); i++) {
                mUris.add(upload_path + fmore.get(i).getUrl());
            }
            if (mUris.size() < maxImg) {
                mUris.add(null);
            }
        }
        initGrid();
    }

    private void initGrid() {
        // An empty list still gets the add slot so the grid can start a selection.
        if (mUris.size() == 0) {
            mUris.add(null);
        }

        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Pads every grid cell by 5 pixels on each side.
                outRect.set(5, 5, 5, 5);
            }
        };

        // The adapter, decoration and listener are set up only on the first call; later calls only
        // refresh the grid.
        if (bottomUpImgAdapter == null) {
            bottomUpImgAdapter = new BottomUpImgAdapter(R.layout.item_image, mUris);
            recyclerView.setAdapter(bottomUpImgAdapter);
            recyclerView.addItemDecoration(decoration);
            recyclerView.setLayoutManager(new GridLayoutManager(EditImageActivity2.this, 3));
            bottomUpImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.ii_img:
                            //如果点击的不是最后一个，或者已超过maxImg个数，或者最后一个不是添加按钮（null）
                            if (mUris.size() > maxImg || position != mUris.size() - 1 || mUris.get(position) != null) {
                                //添加预览功能
                                List<String> strings = new ArrayList();
                                // Only non-null entries go to the preview; since null only ever
                                // sits last, the clicked position is also the image's index in
                                // this list.
                                for (Object o : mUris) {
                                    if (o != null) {
                                        strings.add((String) o);
                                    }
                                }
                                Intent intentPreview = new Intent(mContext, ShowImageActivity.class);
                                intentPreview.putStringArrayListExtra("data", (ArrayList<String>) strings);
                                intentPreview.putExtra("position", position);
                                startActivity(intentPreview);
                            }
                            //如果点击的是最后一个添加按钮
                            else {
                                // Lets the user pick as many as still fit, e.g. five entries
                                // including the null slot leave 15 - 4 = 11; captured photos go
                                // through the app's file provider authority.
                                Matisse.from(((Activity) mContext))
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
                            // Removes the entry from the adapter's data, which was built on mUris.
                            bottomUpImgAdapter.remove(position);
                            // When the list was full (15 images, no null), deleting one brings
                            // back the add slot.
                            if (!mUris.contains(null)) {
                                mUris.add(null);
                            }
                            bottomUpImgAdapter.notifyDataSetChanged();
                            delete = true;
                            break;
                        default:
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
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                // Drops the add slot before appending so it stays last, e.g. 3 images plus null
                // become 3, then 2 picks give 5, and the slot is re-added for 6 entries.
                if (mUris.size() <= maxImg && mUris.get(mUris.size() - 1) == null) {
                    mUris.remove(mUris.size() - 1);
                }
                List<String> pathResult = Matisse.obtainPathResult(data);
                mUris.addAll(pathResult);

                if (mUris.size() < maxImg) {
                    mUris.add(null);
                }
                // Hands the same list back to the adapter so the grid shows the new entries.
                bottomUpImgAdapter.setNewData(mUris);
            }
        }
    }

    private void uploadImage() {
        Log.e("ContentValues", "uploadImage: " + mUris);
        // mUrlList collects relative urls of kept stored images; fileMap collects new local files
        // keyed by file name, so two files with the same name keep only the later one.
        List<String> mUrlList = new ArrayList<>();
        Map<String, File> fileMap = new HashMap<>();
        for (Object path : mUris) {
            if (path != null) {
                //判断当前网址是否新增，如果是本地文件路径证明是新增图片
                if (!path.toString().startsWith(upload_path)) {
                    File file = new File(path + "");
                    fileMap.put(file.getName(), file);
                } else if (path.toString().startsWith(upload_path)) {
                    //已上传的图片，记录其相对路径
                    mUrlList.add(path.toString().substring(upload_path.length()));
                }
            }
        }

        Log.e("ContentValues", "uploadImage: " + fileMap);

        // Clearing fmore when nothing stored is kept also stops the loop below from reading
        // mUrlList at index -1.
        if (mUrlList.size() == 0) {
            fmore.clear();
        }
        //判断当前保存的图片中是否有删除的图片，如果有从原集合中删除（对比原集合和新集合，去除不同的数据）
        int n = mUrlList.size() - 1;
        // Walks fmore backwards against mUrlList from its end and drops entries that no longer
        // match, e.g. fmore [a,b,c] with kept [a,c]: c matches and n goes to 0, b is removed, a
        // matches, leaving [a,c]; n never drops below 0.
        for (int i = fmore.size() - 1; i >= 0; i--) {
            Log.i("ContentValues", "i：" + i + "    url: " + fmore.get(i).getUrl());
            Log.i("ContentValues", "n：" + n + "    url: " + mUrlList.get(n));
            if (fmore.get(i).getUrl().equals(mUrlList.get(n))) {
                if (n != 0) {
                    n--;
                }
            } else {
                fmore.remove(i);
            }
        }

        // With no new files no request is sent: no images at all gives a prompt, a deletion
        // finishes with a success message, and otherwise the no-change message shows if an earlier
        // upload result exists and a kept url is still in fmore.
        if (fileMap.size() < 1) {
            if (mUrlList.size() < 1) {
                Toast.makeText(mContext, "请上传图片", Toast.LENGTH_SHORT).show();
            } else {
                //集合中除了末尾的null还有图片
                if (mUris.size() > 1) {
                    if (delete) {
                        if (mUris.size() < 2) {
                            Toast.makeText(mContext, "请上传图片", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else if (GKApplication.getInstance().getInImgInfo2() != null) {
                        for (int i = 0; i < fmore.size(); i++) {
                            for (int j = 0; j < mUrlList.size(); j++) {
                                if (fmore.get(i).getUrl().equals(mUrlList.get(j))) {
                                    Toast.makeText(mContext, "图片暂无修改", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // msgid is the current time to the second and is also signed into sign, which is sent
            // as the token parameter; the stored user token goes separately as usertoken.
            String msgid = "";
            String sign = "";
            showProgress();
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            msgid = df.format(System.currentTimeMillis());

            sign = MD5Utils.getMd5("APP_KEY_PLACEHOLDER" + "|" + msgid + "|imagemultiadd");

            String token = SharedPreferencesUtil.get(EditImageActivity2.this, "token");
            // All new files go in one multipart post under images[] with multi set to 1; the
            // progress dialog stays until ImageCallBack hides it.
            OkHttpUtils.post().url("https://app-server.example/api/v100/request")
                    .addParams("msgid", msgid)
                    .addParams("cmd", "imagemultiadd")
                    .addParams("token", sign)
                    .addParams("deviceType", "android")
                    .addParams("companyid", "0")
                    .addParams("usertoken", token)
                    .files("images[]", fileMap).addParams("multi", "1")
                    .addParams("filetype", "image")
                    .addParams("app", "car")
                    .build().execute(new ImageCallBack());
        }
    }

    /**
     * 上传图片回调
     */
    public class ImageCallBack extends StringCallback {
        /**
         * Only hides the dialog and reports failure; fmore and mUris are left as they are.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            hideProgress();
            Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
        }

        /**
         * ret 0 means success; any other ret shows the server msg and the activity stays open.
         */
        @Override
        public void onResponse(String response, int id) {
            try {
                // Hidden first so that a JSON error, which is only printed, does not leave the
                // dialog showing.
                hideProgress();
                JSONObject job = new JSONObject(response);
                int ret = job.getInt("ret");
                if (ret == 0) {

                    //上传图片回调实体类
                    InImgInfo2 inImgInfo2 = GsonImpl.get().toObject(response, InImgInfo2.class);
                    //成功之后，将上传的返回的样式保存到GKApplication
                    GKApplication.getInstance().setInImgInfo2(inImgInfo2);

                    // Each returned file becomes a FmoreBean built from its filepath and name and
                    // is appended to fmore after the entries kept by uploadImage.
                    for (int i = 0; i < inImgInfo2.getData().size(); i++) {
                        CarInfo.DataBean.FmoreBean fm = new CarInfo.DataBean.FmoreBean(inImgInfo2.getData().get(i).getFilepath(), inImgInfo2.getData().get(i).getName());
                        fmore.add(fm);
                    }
                    Toast.makeText(mContext, job.getString("msg"), Toast.LENGTH_SHORT).show();

                    finish();
                } else {
                    Toast.makeText(mContext, job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void showProgress() {
        // A new dialog is made on each call, and hideProgress dismisses only the latest one.
        mSpinKitDialog = new SpinKitDialog(mContext, R.style.dialog);
        mSpinKitDialog.show();
    }

    public void hideProgress() {
        // Guards the case where no upload has started, so no dialog exists yet.
        if (mSpinKitDialog != null) {
            mSpinKitDialog.dismiss();
        }
    }
}
