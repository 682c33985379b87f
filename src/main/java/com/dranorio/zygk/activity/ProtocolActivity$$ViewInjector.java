/*
 * Binds ProtocolActivity's title bar and agreement text view. inject fetches each required view
 * through the finder and stores it in the matching activity field, and it sends clicks on the back
 * image to the activity's no-argument onClick. reset sets the three fields back to null.
 */
package com.dranorio.zygk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;

public class ProtocolActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ProtocolActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
        target.titleLeft = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0) {
                        // The clicked view p0 is dropped because the target method takes no
                        // argument.
                        target.onClick();
                    }
                });
        target.titleText = (TextView) finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.protocolTv = (TextView) finder.findRequiredView(source, R.id.protocol_tv, "field 'protocolTv'");
    }

    public static void reset(ProtocolActivity target) {
        target.titleLeft = null;
        target.titleText = null;
        target.protocolTv = null;
    }
}
