/*
 * Shows a bottom sheet with a grid of picked images, where a trailing null entry acts as the add
 * tile. Tapping that tile opens the Matisse picker for the remaining slots. onActivityResult then
 * takes the placeholder off, appends the returned paths, puts the placeholder back while below
 * maxImg and resets the adapter. Tapping a real image opens ShowImageActivity, the delete icon
 * removes one entry, and the exit and submit buttons hand the list to OnBottomClickListener and
 * dismiss. Builder setters write straight into the instance and initView reads them once, so they
 * must run before the dialog is shown.
 */
package com.torvetec.cmptlib.bottomuploadimg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvetec.cmptlib.R;
import com.torvetec.cmptlib.bean.CmptLibImgBean;
import com.torvetec.cmptlib.showimage.ShowImageActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>上传图片dialog</p>
 *
 * @param <T> 必须继承CmptLibImgBean，图片实体
 */
@SuppressLint("ValidFragment")
public class BottomUploadImgDialog<T extends CmptLibImgBean> extends BottomSheetDialogFragment implements View.OnClickListener {

    private static final String TAG = "BottomUploadImgDialog";

    private BottomSheetDialog mDialog;
    private Context mContext;
    private RelativeLayout mBui_menu;
    private TextView mBui_title;
    private ImageView mBui_exit;
    private RecyclerView mBui_rec;
    private TextView mBui_submit;
    private BottomUploadImgAdapter mBottomUploadImgAdapter;


    /**
     * Request code for the Matisse picker; onActivityResult ignores results that carry any other
     * code.
     */
    private int REQUEST_CODE_CHOOSE = 102;

    /**
     * 配置项
     */
    // 最大图片数量
    private int maxImg = 12;
    // 列数
    private int maxLine = 4;
    // 初始化数据
    private List<T> mBeans = new ArrayList<>();

    private String mTitleText;
    /**
     * -1 here and in the fields below means keep the layout's default; -1 is also the int for
     * opaque white (0xFFFFFFFF), so that colour is treated as unset.
     */
    private int mTitleTextColor = -1;
    private int mMenuBackground = -1;
    private int mMenuExit = -1;
    private String mSubmitText;
    private int mSubmitBackground = -1;

    /**
     * Must be set before exit or submit is tapped, since onClick calls it without a null check.
     */
    private OnBottomClickListener mOnBottomClickListener;
    /**
     * FileProvider authority passed to Matisse's CaptureStrategy so the picker's camera capture
     * can write through that provider.
     */
    private String mFileprovider;


    /**
     * Both callbacks receive the live list, which ends with a null add-tile placeholder whenever
     * fewer than maxImg images are held.
     */
    public interface OnBottomClickListener<T extends CmptLibImgBean> {
        void submit(List<T> mBeans);

        void exit(List<T> mBeans);
    }

    /**
     * Each setter writes into the one dialog made in the constructor, so build() returns that same
     * instance every time.
     */
    public static class Builder<T extends CmptLibImgBean> {

        private BottomUploadImgDialog mBottomUploadImgDialog;

        /**
         * @param context
         * @param beans        需要添加的图片数据
         * @param fileprovider <provider
         *                     android:name="android.support.v4.content.FileProvider"
         *                     android:exported="false"
         *                     android:grantUriPermissions="true">
         *                     Manifest.xml里面设置的Fileprovider的authorities 值
         */
        public Builder(@NonNull Context context, @NonNull List<T> beans, @NonNull String fileprovider) {
            mBottomUploadImgDialog = new BottomUploadImgDialog(context, beans, fileprovider);
        }

        public Builder setTitleTextColor(@ColorInt int titleTextColor) {
            mBottomUploadImgDialog.mTitleTextColor = titleTextColor;
            return this;
        }

        public Builder setTitleText(String titleText) {
            mBottomUploadImgDialog.mTitleText = titleText;
            return this;
        }

        public Builder setMenuBackground(@ColorInt int menuBackground) {
            mBottomUploadImgDialog.mMenuBackground = menuBackground;
            return this;
        }

        public Builder setMenuExit(@DrawableRes int menuExit) {
            mBottomUploadImgDialog.mMenuExit = menuExit;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            mBottomUploadImgDialog.mSubmitText = submitText;
            return this;
        }

        public Builder setSubmitBackground(@DrawableRes int submitBackground) {
            mBottomUploadImgDialog.mSubmitBackground = submitBackground;
            return this;
        }

        /**
         * Caps the grid: the picker is offered maxImg minus the current image count, and the
         * placeholder is re-added only while the count stays below it.
         */
        public Builder setMaxImg(int maxImg) {
            mBottomUploadImgDialog.maxImg = maxImg;
            return this;
        }

        public Builder setMaxLine(int maxLine) {
            mBottomUploadImgDialog.maxLine = maxLine;
            return this;
        }

        public Builder setOnBottomClickListener(OnBottomClickListener onBottomClickListener) {
            mBottomUploadImgDialog.mOnBottomClickListener = onBottomClickListener;
            return this;
        }

        public BottomUploadImgDialog build() {
            return mBottomUploadImgDialog;
        }
    }

    /**
     * Keeps the caller's list reference, so placeholder nulls, picked images and the clear on
     * dismiss all change that same list.
     */
    public BottomUploadImgDialog(Context context, List<T> beans, String fileprovider) {
        mContext = context;
        mBeans = beans;
        mFileprovider = fileprovider;
    }

    /**
     * 系统恢复时（旋转屏幕、进程重建）由框架调用：参数和回调都已不在，恢复的对话框不再显示
     */
    public BottomUploadImgDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null context means the fragment was recreated through the no-arg constructor;
        // setShowsDialog(false) keeps the dialog from being built from the empty fields before
        // dismiss removes the fragment.
        if (mContext == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    /**
     * Returns the live list, placeholder null included.
     */
    public List<T> getmBeans() {
        return mBeans;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult: ");
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            List<String> strings;

            // Example: maxImg 12 with three images plus the null tile gives size 4. The null is
            // dropped here, two picked paths make five, and because 5 < 12 the null tile is
            // appended again for a size of 6.
            if (mBeans.size() <= maxImg && mBeans.get(mBeans.size() - 1) == null) {
                mBeans.remove(mBeans.size() - 1);
            }

            // 获取图片给地址
            strings = Matisse.obtainPathResult(data);
            for (int i = 0; i < strings.size(); i++) {
                // Every picked path becomes a plain CmptLibImgBean cast to T unchecked, whatever
                // subtype T is.
                mBeans.add((T) new CmptLibImgBean(strings.get(i)));
            }

            // At maxImg the grid shows no add tile.
            if (mBeans.size() < maxImg) {
                mBeans.add(null);
            }

            mBottomUploadImgAdapter.setNewData(mBeans);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // BottomSheetDialogFragment builds a BottomSheetDialog, which the cast relies on; initView
        // needs mDialog set first.
        mDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        initView();

        mBui_exit.setOnClickListener(this);
        mBui_submit.setOnClickListener(this);

        // Clearing mBeans here also empties the caller's list, since it is the same object.
        mDialog.setOnDismissListener(dialog -> {
            mBottomUploadImgAdapter = null;
            mBeans.clear();
        });

        return mDialog;
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.bottom_upload_img, null);
        mBui_menu = view.findViewById(R.id.bui_menu);
        mBui_title = view.findViewById(R.id.bui_title);
        mBui_exit = view.findViewById(R.id.bui_exit);
        mBui_rec = view.findViewById(R.id.bui_rec);
        mBui_submit = view.findViewById(R.id.bui_submit);

        mDialog.setContentView(view);

        // 标题颜色
        if (mTitleTextColor != -1) {
            mBui_title.setTextColor(mTitleTextColor);
        }
        // 标题内容
        if (mTitleText != null) {
            mBui_title.setText(mTitleText);
        }
        // 标题背景
        if (mMenuBackground != -1) {
            mBui_menu.setBackgroundColor(mMenuBackground);
        }
        // 标题退出图标
        if (mMenuExit != -1) {
            mBui_exit.setImageResource(mMenuExit);
        }
        // 提交文字
        if (mSubmitText != null) {
            mBui_submit.setText(mSubmitText);
        }
        // 提交背景
        if (mSubmitBackground != -1) {
            mBui_submit.setBackgroundResource(mSubmitBackground);
        }

        // Example: the default of 4 columns lays the default 12 slots out in three rows.
        mBui_rec.setLayoutManager(new GridLayoutManager(mContext, maxLine));

        if (mBeans.size() == 0) {
            // Only an empty list gets the add tile here; a non-empty initial list is used as
            // passed.
            mBeans.add(null);
        }
        // 添加间距
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Three pixels on every side of each cell, so adjacent cells sit six pixels apart.
                outRect.set(3, 3, 3, 3);
            }
        };

        // The adapter is built on mBeans itself, and the handlers below read mBeans to decide what
        // a tap means.
        mBottomUploadImgAdapter = new BottomUploadImgAdapter(R.layout.item_bottom_upload_img, mBeans);
        mBui_rec.addItemDecoration(itemDecoration);
        mBui_rec.setAdapter(mBottomUploadImgAdapter);

        mBottomUploadImgAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            int id = view1.getId();
            // Only the last entry, when it is null, opens the picker; its limit is maxImg minus
            // the real images, e.g. 12 - (4 - 1) = 9 with three images. mContext is cast to
            // Activity, so the dialog must be created with an Activity context.
            if (id == R.id.ii_img) {
                // 设置点击事件
                if (mBeans.size() <= maxImg && position == mBeans.size() - 1 && mBeans.get(position) == null) {
                    // 跳转到选择
                    Matisse.from((Activity) mContext)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                            .countable(true)
                            .maxSelectable(maxImg - (mBeans.size() - 1))
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(true, mFileprovider))
                            .imageEngine(new GlideEngine())
                            .forResult(REQUEST_CODE_CHOOSE);
                } else {
                    // 查看大图
                    List<String> img = new ArrayList<>();
                    // Collects only non-null images; the placeholder is only ever appended at the
                    // end, so position still indexes the same image in this list.
                    for (T bean : mBeans) {
                        if (bean != null) {
                            img.add((String) bean.getImage());
                        }
                    }
                    Intent intent = ShowImageActivity.newInstance(mContext, img, position);
                    startActivity(intent);
                }
            } else if (id == R.id.ii_del) {
                // 删除
                mBottomUploadImgAdapter.remove(position);
                // After a delete the add tile comes back if it was missing. For example, removing
                // one of 12 images at the cap leaves 11 plus the null tile.
                if (!mBeans.contains(null)) {
                    mBeans.add(null);
                }
                // Full refresh because the list may have gained the null tile after the adapter's
                // removal.
                mBottomUploadImgAdapter.notifyDataSetChanged();
            }
        });

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons pass the list to the listener before dismissing, and the dismiss listener
        // then clears it.
        if (id == R.id.bui_exit) {
            mOnBottomClickListener.exit(mBeans);
            dismiss();
        } else if (id == R.id.bui_submit) {
            mOnBottomClickListener.submit(mBeans);
            dismiss();
        }
    }

}
