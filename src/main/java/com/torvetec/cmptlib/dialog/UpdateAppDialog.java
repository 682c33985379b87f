/*
 * Shows an app update prompt with current and latest version and a description, then downloads and
 * installs the APK. The Builder fills fields that initView reads once when the dialog is built,
 * including the download URL and the latest version used in the target path. Tapping submit swaps
 * the info view and first button row for the progress view and second row, then starts the
 * FileDownloader task. Progress callbacks move the bar and size text, and completion hands the
 * file to AppUtils.installApp and dismisses. The exit buttons and the no-storage case call
 * OnBottomClickListener.exit.
 */
package com.torvetec.cmptlib.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.torvetec.cmptlib.R;
import com.torvetec.cmptlib.showimage.ShowImageActivity;
import com.torvetec.cmptlib.utils.CmptUtils;

@SuppressLint("ValidFragment")
public class UpdateAppDialog extends DialogFragment implements View.OnClickListener {


    private Dialog mDialog;
    private Context mContext;
    private LinearLayout mCon_view;
    private LinearLayout mCon_pro;
    private LinearLayout mBottom1;
    private LinearLayout mBottom2;
    private TextView mTitle;
    private TextView mCurrent_version;
    private TextView mLast_version;
    private TextView mApp_des;
    private TextView mCusize;
    private TextView mBili;
    private TextView mExit;
    private TextView mExit2;
    private TextView mSunmit;
    private ProgressBar mPro;

    private String mTitleText;
    private String mCurrentVersion;
    private String mAppDes;
    private String mLastVersion;
    private boolean mMustUpdate;
    private String mFileprovider;
    private String mUpdateurl;
    /**
     * Called on exit, on cancel during download and when no storage is found; none of these check
     * it for null.
     */
    private OnBottomClickListener mOnBottomClickListener;
    /**
     * Target APK path, fixed in initView from mLastVersion.
     */
    private String mPath;
    /**
     * Created in initView for mUpdateurl; downloadFile attaches the listener and starts it.
     */
    private BaseDownloadTask mBaseDownloadTask;


    public interface OnBottomClickListener {
        void exit();
    }

    /**
     * Each setter writes into the single instance made in the constructor, and build() returns it.
     * Setters must come before show() because initView reads the fields once.
     */
    public static class Builder {

        private UpdateAppDialog mUpdateAppDialog;

        public Builder(@NonNull Context context) {
            mUpdateAppDialog = new UpdateAppDialog(context);
        }

        public Builder setUpdateurl(String update_url) {
            mUpdateAppDialog.mUpdateurl = update_url;
            return this;
        }

        public Builder setTitleText(String titleText) {
            mUpdateAppDialog.mTitleText = titleText;
            return this;
        }

        public Builder setAppDes(String appDes) {
            mUpdateAppDialog.mAppDes = appDes;
            return this;
        }

        public Builder setLastVersion(String lastVersion) {
            mUpdateAppDialog.mLastVersion = lastVersion;
            return this;
        }

        public Builder setCurreVersion(String curreVersion) {
            mUpdateAppDialog.mCurrentVersion = curreVersion;
            return this;
        }

        public Builder setFileprovider(String fileprovider) {
            mUpdateAppDialog.mFileprovider = fileprovider;
            return this;
        }

        public Builder setMustUpdate(boolean mustUpdate) {
            mUpdateAppDialog.mMustUpdate = mustUpdate;
            return this;
        }

        public Builder setOnBottomClickListener(OnBottomClickListener onBottomClickListener) {
            mUpdateAppDialog.mOnBottomClickListener = onBottomClickListener;
            return this;
        }

        public UpdateAppDialog build() {
            return mUpdateAppDialog;
        }
    }

    public UpdateAppDialog(@NonNull Context context) {
        mContext = context;
    }

    /**
     * 系统恢复时（旋转屏幕、进程重建）由框架调用：参数和回调都已不在，恢复的对话框不再显示
     */
    public UpdateAppDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated through the no-arg constructor, the fragment has no context or settings;
        // setShowsDialog(false) keeps onCreateDialog from running on them before dismiss.
        if (mContext == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Requested before initView calls setContentView, as window features must be.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
        return mDialog;
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.dialog_app_update, null);
        mCon_view = view.findViewById(R.id.con_view);
        mCon_pro = view.findViewById(R.id.con_pro);
        mBottom1 = view.findViewById(R.id.bottom1);
        mBottom2 = view.findViewById(R.id.bottom2);
        mTitle = view.findViewById(R.id.title);
        mCurrent_version = view.findViewById(R.id.current_version);
        mLast_version = view.findViewById(R.id.last_version);
        mApp_des = view.findViewById(R.id.app_des);
        mCusize = view.findViewById(R.id.cusize);
        mBili = view.findViewById(R.id.bili);
        mExit = view.findViewById(R.id.exit);
        mExit2 = view.findViewById(R.id.exit2);
        mSunmit = view.findViewById(R.id.sunmit);
        mPro = view.findViewById(R.id.pro);

        mDialog.setContentView(view);

        // Initialises FileDownloader with mContext; the getImpl() call below relies on it.
        FileDownloader.setup(mContext);

        // Example: latest version 2.1 gives the SD card path, then SAVE_REAL_PATH, then
        // /android2.1.apk; a null mLastVersion turns into androidnull.apk by string concatenation.
        mPath = CmptUtils.getSDCardPath() + ShowImageActivity.SAVE_REAL_PATH + "/android" + mLastVersion + ".apk";
        // The task is only created here; nothing downloads until downloadFile calls start().
        mBaseDownloadTask = FileDownloader.getImpl().create(mUpdateurl).setPath(mPath);

        // 标题
        if (mTitleText != null) {
            mTitle.setText(mTitleText);
        }
        // 当前版本
        if (mCurrentVersion != null) {
            mCurrent_version.setText(mCurrentVersion);
        }
        // 最新版本
        if (mLastVersion != null) {
            mLast_version.setText(mLastVersion);
        }
        // 描述
        if (mAppDes != null) {
            mApp_des.setText(mAppDes);
        }

        mExit.setOnClickListener(this);
        mSunmit.setOnClickListener(this);
        mExit2.setOnClickListener(this);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.exit) {
            mOnBottomClickListener.exit();
            dismiss();
        } else if (id == R.id.sunmit) {
            // Hides the info view and first button row and shows the progress view and second row
            // before the download starts.
            mCon_view.setVisibility(View.GONE);
            mBottom1.setVisibility(View.GONE);
            mCon_pro.setVisibility(View.VISIBLE);
            mBottom2.setVisibility(View.VISIBLE);
            downloadFile();
        } else if (id == R.id.exit2) {
            if (mBaseDownloadTask != null) {
                // Clears the task by its id and target path before closing.
                FileDownloader.getImpl().clear(mBaseDownloadTask.getId(), mPath);
            }
            mOnBottomClickListener.exit();
            dismiss();
        }
    }

    private void downloadFile() {
        // Without storage no download is attempted: the exit callback runs, the dialog closes and
        // a toast is shown.
        if (!CmptUtils.isSDCardEnable()) {
            mOnBottomClickListener.exit();
            mDialog.dismiss();
            Toast.makeText(mContext, "检测不到存储设备！", Toast.LENGTH_SHORT).show();
        } else {
            // The listener is set on each submit; only progress, completed and error do any work.
            mBaseDownloadTask.setListener(new FileDownloadListener() {
                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    // Max is reset on every callback from totalBytes, so the bar follows the
                    // reported size.
                    mPro.setMax(totalBytes);
                    mPro.setProgress(soFarBytes);
                    // Integer division: 500 of 1000 bytes logs 0, and only a finished download
                    // logs 1.
                    Log.i(ContentValues.TAG, "progress: " + (soFarBytes / totalBytes));
                    // Shows downloaded and total sizes in readable units from ConvertUtils.
                    mBili.setText(ConvertUtils.byte2FitMemorySize(soFarBytes) + "/" + ConvertUtils.byte2FitMemorySize(totalBytes));
                }

                @Override
                protected void blockComplete(BaseDownloadTask task) {

                }

                @Override
                protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    mBili.setText("下载完成");
                    // Hands the finished APK at mPath to AppUtils.installApp, then closes the
                    // dialog.
                    AppUtils.installApp(mPath);
                    mDialog.dismiss();
                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    Log.e(ContentValues.TAG, "error: ", e);
                    // Only a log and a toast; the progress view stays shown and no exit callback
                    // runs.
                    Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void warn(BaseDownloadTask task) {

                }
            });

            mBaseDownloadTask.start();
        }
    }

}
