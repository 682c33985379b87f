/*
 * Shows the activity_seach1 layout and registers the screen with ActivityManager; it has no other
 * behaviour.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.R;

public class SearchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach1);
        ActivityManager.add(this);
    }
}
