/*
 * Lets the user edit a car's list of extra images. Existing server images and newly picked local
 * files are shown together in a three-column grid, and the button either uploads the new files or
 * just closes the screen. getImage fills mUris once the storage and camera permissions are held:
 * each stored image URL is prefixed with upload_path, and a trailing null acts as the add tile.
 * Item taps open a full-screen viewer, the Matisse picker or a delete; onActivityResult merges
 * picked paths back into mUris. uploadImage splits mUris into server URLs, which trim the `more`
 * list, and local files, which are posted; ImageCallBack appends what the server returns to
 * `more`.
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
import com.dranorio.zygk.model.InImgInfo3;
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

public class EditImageActivity3 extends Activity implements EasyPermissions.PermissionCallbacks {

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
    private String upload_path;
    private SpinKitDialog mSpinKitDialog;
    /**
     * Holds full server URLs (Strings starting with upload_path), local file paths, and at most
     * one null placeholder, kept as the last item.
     */
    private List<Object> mUris = new ArrayList<>();
    private BottomUpImgAdapter bottomUpImgAdapter;
    private List<CarInfo.DataBean.MoreBean> more = new ArrayList<>();
    /**
     * Image limit: the null add tile is appended only while the list holds fewer than 15 entries,
     * and the picker is capped to the remaining slots.
     */
    private int maxImg = 15;
    /**
     * Request code passed to Matisse; onActivityResult accepts only results carrying it.
     */
    private int REQUEST_CODE_CHOOSE = 102;
    /**
     * Whether the picker offers camera capture; cleared when the permission request is denied.
     */
    private boolean picture = true;
    /**
     * Set by any delete tap; uploadImage then finishes with a success message even when no new
     * files were added.
     */
    private boolean delete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_image);
        ButterKnife.inject(this);
        mContext = this;
        ActivityManager.add(this);

        /**
         * 获取权限
         */

        titleText.setText("修改图片");

        // Request code for the permission dialog; the callbacks below do not check it.
        final int STORAGE_CODE = 201;
        String[] perms2 = {Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms2)) {
            //已获取权限
            getImage();
        } else {
            //未获取权限，申请权限
            EasyPermissions.requestPermissions((Activity) mContext, "维持App正常运行需要存储权限",
                    STORAGE_CODE, perms2);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The grid is built only from here or from onCreate when the permissions are already held.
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

    private void getImage() {
        upload_path = GKApplication.getInstance().getSysInitInfo().getData().getUpload_path();
        more = GKApplication.getInstance().getCarInfo().getData().getMore();
        if (more != null) {
            for (int i = 0; i < more.size(); i++) {
                mUris.add(upload_path + more.get(i).getUrl());
            }
            // With 3 stored images the list becomes 3 URLs plus a null add tile; with 15 images no
            // add tile is added.
            if (mUris.size() < maxImg) {
                mUris.add(null);
            }
        }
        initGrid();
    }

    //横纵间距用这个设置
    private void initGrid() {
        // Guarantees an add tile when there are no stored images, so the user can still pick some.
        if (mUris.size() == 0) {
            mUris.add(null);
        }

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(5, 5, 5, 5);//left、top、right、bottom
            }
        };

        // The adapter, decoration and layout manager are set up only once; later calls just
        // refresh the grid.
        if (bottomUpImgAdapter == null) {
            bottomUpImgAdapter = new BottomUpImgAdapter(R.layout.item_image, mUris);
            recyclerView.setAdapter(bottomUpImgAdapter);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

            bottomUpImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.ii_img:
                             /*查看大图*/
                            if (mUris.size() > maxImg || position != mUris.size() - 1 || mUris.get(position) != null) {
                                List<String> strings = new ArrayList<>();
                                for (Object mUri : mUris) {
                                    if (mUri != null) {
                                        strings.add((String) mUri);
                                    }
                                }
                                Intent intent=new Intent(mContext, ShowImageActivity.class);
                                intent.putStringArrayListExtra("data", (ArrayList<String>) strings);
                                intent.putExtra("position", position);//这个点击的图片的位置
                                startActivity(intent);
                            } else {
                                Matisse.from((Activity) mContext)
                                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                                        .countable(true)
                                        .maxSelectable(maxImg - (mUris.size() - 1))
                                        .capture(picture)//拍照
                                        .captureStrategy(new CaptureStrategy(true, "com.dranorio.zygk.fileprovider"))//参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同
                                        .imageEngine(new GlideEngine())
                                        .forResult(REQUEST_CODE_CHOOSE);
                            }
                            break;
                        case R.id.ii_del:
                            bottomUpImgAdapter.remove(position);
                            // When the grid was full (15 images, no placeholder), removing one
                            // brings the add tile back at the end.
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
            // The placeholder is dropped before appending so it stays last. Example: 3 images +
            // null, 2 picked gives 3 + 2 = 5, then null is re-added for 6 items.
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


    private void uploadImage() {
        Log.e("ContentValues", "uploadImage: " + mUris);
        List<String> list = new ArrayList<>();
        Map<String, File> files = new HashMap<>();

        for (Object mUri : mUris) {
            if (mUri != null) {
                // Entries without the server prefix are local picks. They are keyed by file name,
                // so two picks with the same name in different folders leave only one file in the
                // upload.
                if (!mUri.toString().startsWith(upload_path)) {
                    File file = new File(mUri + "");
                    files.put(file.getName(), file);
                    continue;
                }
                if (mUri.toString().startsWith(upload_path)) {
                    // Server entries are reduced to the relative url, the form the `more` items
                    // store.
                    list.add(mUri.toString().substring(upload_path.length()));
                }
            }
        }
        Log.e("ContentValues", "uploadImage: " + files);

        // Clearing first keeps the loop below from reading list.get(-1) when every server image
        // was removed.
        if (list.size() == 0) {
            more.clear();
        }
        // Walks `more` and list from their ends, keeping items that match the current list entry
        // and removing the rest. Example: more [a,b,c] and list [a,c] give: c matches (index 1 to
        // 0), b does not match a and is removed, a matches; the result is [a,c].
        int index = list.size() - 1;
        for (int i = more.size() - 1; i >= 0; i--) {
            more.get(i).getUrl();
            if (more.get(i).getUrl().equals(list.get(index))) {
                if (index != 0) {
                    index--;
                }
            } else {
                more.remove(i);
            }
        }


        // With no new files nothing is sent. No remaining server image gives the "upload an image"
        // prompt. After a delete, the screen finishes with a success message. Otherwise, once an
        // earlier upload result is stored, a matching url gives the no-change message.
        if (files.size() < 1) {
            if (list.size() < 1) {
                Toast.makeText(mContext, "请上传图片", Toast.LENGTH_SHORT).show();
            } else {
                if (mUris.size() > 1) {
                    if (delete) {
                        if (mUris.size() < 2) {
                            Toast.makeText(mContext, "请上传图片", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        if (GKApplication.getInstance().getInImgInfo3() != null) {
                            for (int i = 0; i < more.size(); i++) {
                                for (int j = 0; j < list.size(); j++) {
                                    if (more.get(i).getUrl().equals(list.get(j))) {
                                        Toast.makeText(mContext, "图片暂无修改", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            showProgress();

            // msgid is the current time to the second; the "token" parameter is the MD5 of a fixed
            // prefix joined with msgid and the command name.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String msgid = format.format(System.currentTimeMillis());
            String sign = msgid + "|imagemultiadd";
            sign = MD5Utils.getMd5("YOUR_API_SALT|" + sign);
            // The user's own login token is sent separately as "usertoken".
            String token = SharedPreferencesUtil.get(this, "token");

            OkHttpUtils
                    .post()
                    .url("https://server.example/api/v100/request")
                    .addParams("msgid", msgid)
                    .addParams("cmd", "imagemultiadd")
                    .addParams("token", sign)
                    .addParams("deviceType", "android")
                    .addParams("companyid", "0")
                    .addParams("usertoken", token)
                    .files("images[]", files)
                    .addParams("multi", "1")
                    .addParams("filetype", "image")
                    .addParams("app", "car")
                    .build()
                    .execute(new ImageCallBack());
        }
    }

    public class ImageCallBack extends StringCallback {

        /**
         * The spinner is hidden before parsing, so it also closes when the JSON is malformed. A
         * ret of 0 is treated as success: the parsed result is stored on the application, each
         * returned filepath and name is appended to `more` as a new item, and the screen closes.
         * Any other ret only shows the server's msg.
         */
        @Override
        public void onResponse(String response, int id) {
            try {
                hideProgress();
                JSONObject job = new JSONObject(response);
                int ret = job.getInt("ret");
                if (ret == 0) {
                    InImgInfo3 imgInfo3 = GsonImpl.get().toObject(response, InImgInfo3.class);
                    GKApplication.getInstance().setInImgInfo3(imgInfo3);
                    for (int i = 0; i < imgInfo3.getData().size(); i++) {
                        more.add(new CarInfo.DataBean.MoreBean(imgInfo3.getData().get(i).getFilepath(), imgInfo3.getData().get(i).getName()));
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

        @Override
        public void onError(Call call, Exception e, int id) {
            hideProgress();
            Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgress() {
        // A new dialog is created on each call; hideProgress dismisses only the most recent one.
        mSpinKitDialog = new SpinKitDialog(mContext, R.style.dialog);
        mSpinKitDialog.show();
    }

    public void hideProgress() {
        // The null check covers a call before any upload has shown the dialog.
        if (mSpinKitDialog != null) mSpinKitDialog.dismiss();
    }
}
