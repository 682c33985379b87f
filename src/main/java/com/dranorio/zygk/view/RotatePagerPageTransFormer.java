package com.dranorio.zygk.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager transformer that swings each page about its bottom centre as it slides.
 */
public class RotatePagerPageTransFormer implements ViewPager.PageTransformer {
    private static final float MAX_ROTATION = 25f;

    /**
     * Apply a property transformation to the given page.
     *
     * @param page     Apply the transformation to this page
     * @param position Position of page relative to the current front-and-center
     *                 position of the pager. 0 is front and center.
     */
    @Override
    public void transformPage(View page, float position) {
        final int width = page.getWidth();
        // Pages outside -1 to 1 are off screen. Their rotation is reset so that a reused page does
        // not keep an old tilt.
        if (position < -1){
            page.setRotation(0);
        } else if (position > 1){
            page.setRotation(0);
        } else if (position < 0){
            // The tilt is 25 degrees times the position, so -0.5 gives -12.5 degrees and -1 gives
            // -25 degrees. The pivot is at the bottom centre; width / 2 is integer division, so a
            // width of 101 gives 50.
            page.setRotation(MAX_ROTATION * (position));
            page.setPivotX(width / 2);
            page.setPivotY(page.getHeight());
        } else if (position < 1){
            page.setRotation(MAX_ROTATION * (position));
            page.setPivotX(width / 2);
            page.setPivotY(page.getHeight());
        }
    }
}
