/*
 * Turns a response body into a list of company entries: the body is read whole as a string and
 * Gson maps a JSON array onto it, with the anonymous TypeToken keeping the list's element type.
 */
package com.dranorio.zygk.CallBack;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranorio.zygk.model.LoginInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

public abstract class ListComCallback extends Callback<List<LoginInfo.DataBean.CompanyBean>> {
    @Override
    public List<LoginInfo.DataBean.CompanyBean> parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        Gson gson = new Gson();
        return gson.fromJson(string, new TypeToken<List<LoginInfo.DataBean.CompanyBean>>() {}.getType());
    }
}
