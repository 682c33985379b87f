/*
 * Binds the five views of the image-editing screen from the inflated layout onto the activity's
 * fields. Clicks on the back icon and on the bottom button both go to the activity's single
 * onClick method. reset later clears the same fields.
 */
package com.dranorio.zygk.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

/**
 * Target: com.dranorio.zygk.activity.EditImageActivity3
 * Injector: com.dranorio.zygk.activity.EditImageActivity3$$ViewInjector
 */
public class EditImageActivity3$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final EditImageActivity3 target, Object source) {
        View view;
        // The description names both the field and the click method, so a missing id is reported
        // against the binding that needs it.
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
        view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
        target.titleRight = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (android.support.v7.widget.RecyclerView) view;
        // btn gets the same handler as titleLeft; the activity tells the two apart by view id.
        view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
        target.btn = (android.widget.TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View view) {
                        target.onClick(view);
                    }
                });
    }

    /**
     * Only the field references are nulled here; the click listeners set in inject stay on the
     * views.
     */
    public static void reset(EditImageActivity3 target) {
        target.titleLeft = null;
        target.titleText = null;
        target.titleRight = null;
        target.recyclerView = null;
        target.btn = null;
    }
}
