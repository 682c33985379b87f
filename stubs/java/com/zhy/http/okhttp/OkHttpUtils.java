// Stand-in for okhttputils (com.zhy.http.okhttp): the entry point of the request chains,
// OkHttpUtils.post().url(..).addParams(..).files(..).build().execute(callback), run on okhttp3.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Callbacks run on the main thread. */
    public static Handler getDelivery() {
        return mainHandler;
    }
}
