/*
 * Shows a titleless confirm dialog, 70% of the screen wide, whose two buttons call
 * OnDialogClickListener.exit or submit and then dismiss. Title and button text may be set before
 * show(): they are stored and applied in onCreate once the views exist.
 */
package com.torvetec.cmptlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvetec.cmptlib.R;

public class DeleteDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "DeleteDialog";

    LinearLayout mLayout;
    TextView mDialogKudgTitle;
    TextView mDqdExit;
    TextView mDqdSub;
    private Context mContext;
    private OnDialogClickListener mOnDialogClickListener;
    private String mTitle;
    private String mSubmitText;

    public DeleteDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_queren_del);

        mLayout = findViewById(R.id.dialog_kudg_root);
        mDialogKudgTitle = findViewById(R.id.dialog_kudg_Title);
        mDqdExit = findViewById(R.id.dqd_exit);
        mDqdSub = findViewById(R.id.dqd_sub);
        // 在 show() 之前设置的文字
        if (mTitle != null) {
            mDialogKudgTitle.setText(mTitle);
        }
        if (mSubmitText != null) {
            mDqdSub.setText(mSubmitText);
        }

        // Example: a display 1080 pixels wide sets the root layout to 756 pixels.
        DisplayMetrics dm=new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);


        //设置窗口宽度为屏幕宽度的0.7
        mLayout.getLayoutParams().width=(int) (dm.widthPixels*0.7);

        mDqdExit.setOnClickListener(this);
        mDqdSub.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener has to be set through setOnClickListener first; it is called without a null
        // check.
        if (id == R.id.dqd_exit) {
            mOnDialogClickListener.exit();
            dismiss();
        } else if (id == R.id.dqd_sub) {
            mOnDialogClickListener.submit();
            dismiss();
        }
    }

    public interface OnDialogClickListener {
        void submit();

        void exit();
    }

    public void setOnClickListener(OnDialogClickListener mOnDialogClickListener) {
        this.mOnDialogClickListener = mOnDialogClickListener;
    }

    /**
     * Before onCreate the view field is null, so setText fails, the exception is logged, and
     * onCreate later applies the stored mTitle.
     */
    public void setTitle(String title) {
        mTitle = title;
        try {
            mDialogKudgTitle.setText(title);
        } catch (Exception e) {
            Log.e(TAG, "setTitle: ", e);
        }
    }

    /**
     * Same pattern as setTitle: stored now, applied in onCreate if the view does not exist yet.
     */
    public void setSubmitText(String submitText) {
        mSubmitText = submitText;
        try {
            mDqdSub.setText(submitText);
        } catch (Exception e) {
            Log.e(TAG, "setSubmitText: ", e);
        }
    }

}
