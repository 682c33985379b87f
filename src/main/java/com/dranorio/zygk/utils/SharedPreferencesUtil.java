/*
 * Stores and reads string and boolean values in the app-private preference file "config". Every
 * call looks the file up again from the given Context, so any Context of the app reaches the same
 * values.
 */
package com.dranorio.zygk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的键值（账号、token、当前公司等）
 */

public class SharedPreferencesUtil {

    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a get right
        // after sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key) {
        // A missing key yields the empty string, so an unset key looks the same as one saved as
        // "".
        return sp(context).getString(key, "");
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
