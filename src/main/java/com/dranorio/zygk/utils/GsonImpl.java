package com.dranorio.zygk.utils;

import com.google.gson.Gson;

/**
 * Gson 解析
 */

public class GsonImpl {

    private static final GsonImpl INSTANCE = new GsonImpl();
    private final Gson gson = new Gson();

    public static GsonImpl get() {
        return INSTANCE;
    }

    public <T> T toObject(String json, Class<T> claxx) {
        return gson.fromJson(json, claxx);
    }
}
