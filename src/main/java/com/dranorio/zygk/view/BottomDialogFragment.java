/*
 * Shows a bottom sheet with two text buttons, edit and delete, whose labels and click callback are
 * set either on the fragment or through Builder before the dialog is created. onCreateDialog
 * inflates the sheet, wires both buttons to onClick and applies any custom labels. onClick
 * forwards the tap to update or del and then dismisses.
 */
package com.dranorio.zygk.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;
import android.widget.TextView;

import com.dranorio.zygk.R;

public class BottomDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {


    private TextView mBsos_edit;
    private TextView mBsos_del;
    /**
     * Custom labels for the two buttons; leaving one null keeps the text from layout
     * bottom_add_del.
     */
    private String UpText, DownText;
    private OnDialogClickListener mOnDialogClickListener;

    public void setOnClickListener(OnDialogClickListener onDialogClickListener) {
        mOnDialogClickListener = onDialogClickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast relies on the superclass returning a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.bottom_add_del, null);
        mBsos_edit = view.findViewById(R.id.bsos_edit);
        mBsos_del = view.findViewById(R.id.bsos_del);
        mBsos_edit.setOnClickListener(this);
        mBsos_del.setOnClickListener(this);
        dialog.setContentView(view);
        // Labels are applied only here, so changing UpText or DownText after the dialog is created
        // does not change the shown text until the dialog is created again.
        if (UpText != null) mBsos_edit.setText(UpText);
        if (DownText != null) mBsos_del.setText(DownText);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so it sees the fragment still attached. A sheet that the
        // system restored (e.g. after a rotation) has no listener: it only closes.
        if (mOnDialogClickListener == null) {
            dismiss();
            return;
        }
        switch (v.getId()) {
            case R.id.bsos_edit:
                mOnDialogClickListener.update();
                dismiss();
                break;
            case R.id.bsos_del:
                mOnDialogClickListener.del();
                dismiss();
                break;
        }
    }

    public interface OnDialogClickListener {
        void update();

        void del();
    }

    /**
     * Each Builder wraps the one fragment created with it. Its setters and the fragment's own
     * setOnClickListener write the same fields, so the later call wins.
     */
    public static class Builder {
        private BottomDialogFragment mDialogFragment = new BottomDialogFragment();

        public Builder setUpText(String upText) {
            mDialogFragment.UpText = upText;
            return this;
        }

        public Builder setDownText(String downText) {
            mDialogFragment.DownText = downText;
            return this;
        }

        public Builder setOnClickListener(OnDialogClickListener onClickListener) {
            mDialogFragment.mOnDialogClickListener = onClickListener;
            return this;
        }

        /**
         * Returns that same instance every time it is called, typed as BottomSheetDialogFragment,
         * and the caller is left to show it.
         */
        public BottomSheetDialogFragment builder() {
            return mDialogFragment;
        }
    }
}
