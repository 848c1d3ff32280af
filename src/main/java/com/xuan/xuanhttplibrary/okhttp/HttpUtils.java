/*
 * Each get() starts a new builder holding a URL and query params, and execute appends the params
 * and sends an asynchronous GET on one shared OkHttp client.
 */
package com.xuan.xuanhttplibrary.okhttp;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's HTTP helper on OkHttp: {@code HttpUtils.get().url(..).params(..).build().execute(callback)}
 * sends a GET with the params as its query.
 */
public class HttpUtils {
    public static final String TAG = "HttpUtils";
    /**
     * Shared so all requests reuse one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private String url;
    private Map<String, String> params;

    public static HttpUtils get() {
        return new HttpUtils();
    }

    public HttpUtils url(String url) {
        this.url = url;
        return this;
    }

    public HttpUtils params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public HttpUtils build() {
        return this;
    }

    public void execute(Callback callback) {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL before any callback, and
        // params must be set because they are iterated.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // addQueryParameter percent-encodes each key and value.
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        // enqueue returns at once, and the callback runs on an OkHttp worker thread.
        client.newCall(new Request.Builder().url(builder.build()).build()).enqueue(callback);
    }
}
