/*
 * Keeps a static list of activities that register through add, so that finishAll can finish every
 * one of them and then empty the list.
 */
package com.dranorio.zygk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的界面，便于一次全部关闭
 */

public class ActivityManager {

    private static List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
