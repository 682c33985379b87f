/*
 * Binds the permission screen's views into PermDetailActivity. inject looks up each required view
 * in source through the finder and casts it into the matching activity field. Clicks on the back
 * image, the right-hand title text and the company label all go to the activity's single
 * onClick(View), which switches on the view id. reset sets the same five fields back to null, so
 * the activity no longer holds the views once the binding ends.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class PermDetailActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PermDetailActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
        target.titleLeft = (ImageView) view;
        // Each clickable view gets its own listener that passes along the clicked view, so the
        // shared onClick can tell which id fired.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // findRequiredView fails when the id is not in the inflated layout, so every id bound here
        // must exist in the content view before inject runs.
        target.titleText = (TextView) finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
        target.titleRight = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.company, "field 'company' and method 'onClick'");
        target.company = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        target.comImg = (ImageView) finder.findRequiredView(source, R.id.com_img, "field 'comImg'");
    }

    public static void reset(PermDetailActivity target) {
        target.titleLeft = null;
        target.titleText = null;
        target.titleRight = null;
        target.company = null;
        target.comImg = null;
    }
}
