/*
 * Reads this app's own version code and version name from the package manager. If its package info
 * cannot be found, the stack trace is printed and 0 or an empty string is returned.
 */
package com.dranorio.zygk;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */

public class Config {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
