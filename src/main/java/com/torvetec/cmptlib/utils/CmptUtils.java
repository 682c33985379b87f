/*
 * Static helpers over Environment: whether external storage is mounted for reading and writing,
 * and the path of its root directory.
 */
package com.torvetec.cmptlib.utils;

import android.os.Environment;

public class CmptUtils {

    /**
     * SD卡是否可用
     */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * SD卡根目录，结尾不带 /
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
