/*
 * Turns a JSON string into an object of a given class through one shared Gson instance. Both
 * toObject and the interface method transform perform this conversion, reached through the
 * singleton returned by get().
 */
package com.dranorio.zygk.utils;

import com.dranorio.zygk.Interface.IGenericsSerializator;
import com.google.gson.Gson;

/**
 * Gson 解析
 */

public class GsonImpl implements IGenericsSerializator {

    private static final GsonImpl INSTANCE = new GsonImpl();
    /**
     * One Gson for all calls; it holds no per-call state, so the shared instance can be reused.
     */
    private final Gson gson = new Gson();

    public static GsonImpl get() {
        return INSTANCE;
    }

    public <T> T toObject(String json, Class<T> claxx) {
        return transform(json, claxx);
    }

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        return gson.fromJson(response, classOfT);
    }
}
