/*
 * Binds the title views and the image RecyclerView onto ExamineImgActivity1, and sends back-icon
 * clicks to its onClick. reset nulls the same three fields.
 */
package com.dranorio.zygk.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

/**
 * Target: com.dranorio.zygk.activity.ExamineImgActivity1
 * Injector: com.dranorio.zygk.activity.ExamineImgActivity1$$ViewInjector
 */
public class ExamineImgActivity1$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ExamineImgActivity1 target, Object source) {
        View view;
        // The description names the field and the click method so a missing id is reported against
        // the binding.
        view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
        target.titleLeft = (android.widget.ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View view) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = (android.widget.TextView) view;
        // The RecyclerView gets no click listener here; item taps are wired by the activity
        // through its adapter.
        view = finder.findRequiredView(source, R.id.img_rv, "field 'imgRv'");
        target.imgRv = (android.support.v7.widget.RecyclerView) view;
    }

    /**
     * Only field references are cleared; the listener on the back icon is left in place.
     */
    public static void reset(ExamineImgActivity1 target) {
        target.titleLeft = null;
        target.titleText = null;
        target.imgRv = null;
    }
}
