// Stand-in for okhttputils (com.zhy.http.okhttp): collects url, form params and files of a POST.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {

    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<String> fileKeys = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** A null value leaves the param out. */
    public PostFormBuilder addParams(String key, String val) {
        if (val != null) {
            params.put(key, val);
        }
        return this;
    }

    /** One part per file, all under the field name {@code key}; the map keys are not sent. */
    public PostFormBuilder files(String key, Map<String, File> files) {
        for (File file : files.values()) {
            fileKeys.add(key);
            this.files.add(file);
        }
        return this;
    }

    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multi.addFormDataPart(e.getKey(), e.getValue());
            }
            // Every file is sent as application/octet-stream, whereas the library guesses each
            // part's type from the file name and falls back to this type only when it finds none.
            MediaType octet = MediaType.parse("application/octet-stream");
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                // The part's filename is the file's own name, whereas the library uses the map key
                // as the filename.
                multi.addFormDataPart(fileKeys.get(i), file.getName(), RequestBody.create(octet, file));
            }
            body = multi.build();
        }
        return new RequestCall(new Request.Builder().url(target(url)).post(body).build());
    }

    /** The system property zygk.server (e.g. http://127.0.0.1:8080) replaces scheme, host and port. */
    private static HttpUrl target(String url) {
        HttpUrl u = HttpUrl.get(url);
        String server = System.getProperty("zygk.server");
        if (server == null || server.isEmpty()) return u;
        HttpUrl s = HttpUrl.get(server);
        return u.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build();
    }
}
