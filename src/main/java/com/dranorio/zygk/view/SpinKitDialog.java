package com.dranorio.zygk.view;

import android.app.Dialog;
import android.content.Context;

import com.dranorio.zygk.R;

/**
 * Progress dialog shown while an upload or a save runs: a spinning ProgressBar and a short text.
 * A touch outside does not close it; the caller dismisses it when the reply arrives.
 */
public class SpinKitDialog extends Dialog {

    public SpinKitDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_spin_kit);
        setCanceledOnTouchOutside(false);
    }
}
