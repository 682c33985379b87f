/*
 * Wraps an Android Dialog built from dialog_double_button. The constructor inflates the layout,
 * keeps the message and right-button views for later setText and setRightButtonText calls, and
 * wires both buttons to the listener field. Clicks read that field when they happen, so the
 * listener may be set before or after show; with none set, clicks do nothing and the dialog stays
 * open.
 */
package com.dranorio.zygk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dranorio.zygk.R;

/**
 * Confirmation dialog: a message, "取消" on the left and an action on the right. The buttons only
 * report to the listener; the listener closes the dialog with cancel().
 */
public class DoubleButtonDialog {
    private Dialog mDialog;
    private TextView textView;
    private TextView rightButton;
    private OnButtonListener buttonListener;

    public DoubleButtonDialog(Context context) {
        mDialog = new Dialog(context, R.style.dialog);
        // Inflated with a null root, so the layout's root keeps no parent layout params until
        // setContentView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_double_button, null);
        textView = (TextView) view.findViewById(R.id.text);

        TextView leftButton = (TextView) view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onLeftButtonClick(DoubleButtonDialog.this);
                }
            }
        });

        rightButton = (TextView) view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onRightButtonClick(DoubleButtonDialog.this);
                }
            }
        });
        mDialog.setContentView(view);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Only the right button's text can change; the left one keeps the text from the layout.
     */
    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    public void show() {
        mDialog.show();
    }

    /**
     * cancel() rather than dismiss(): on a Dialog this also fires any OnCancelListener before
     * dismissing.
     */
    public void cancel() {
        mDialog.cancel();
    }

    public void setButtonListener(OnButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /**
     * Each callback receives this wrapper, not the inner Dialog, so the handler can call cancel()
     * on it.
     */
    public interface OnButtonListener {
        void onLeftButtonClick(DoubleButtonDialog dialog);

        void onRightButtonClick(DoubleButtonDialog dialog);
    }
}
