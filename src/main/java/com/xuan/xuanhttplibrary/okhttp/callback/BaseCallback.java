/*
 * Adapts OkHttp's callback by parsing the raw reply body with fastjson into an ObjectResult whose
 * data is of the given class. Success, network errors and parse exceptions are all posted to the
 * main thread, as the typed onResponse or onError.
 */
package com.xuan.xuanhttplibrary.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Parses the reply into an {@link ObjectResult} of the given type. Both typed callbacks run on
 * the main thread.
 */
public abstract class BaseCallback<T> implements Callback {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Class<T> clazz;

    public BaseCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public abstract void onResponse(ObjectResult<T> result);

    public abstract void onError(Call call, Exception e);

    @Override
    public void onFailure(Call call, IOException e) {
        errorData(call, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // The TypeReference built with clazz fills in T, so data becomes a T rather than a
            // generic JSON object.
            ObjectResult<T> result = JSON.parseObject(response.body().string(), new TypeReference<ObjectResult<T>>(clazz) {
            });
            // Every resultCode arrives here, and the subclass decides what counts as success.
            handler.post(() -> onResponse(result));
        } catch (Exception e) {
            // Catches body read and parse errors; exceptions thrown later in the posted onResponse
            // run on the main thread and are not caught here.
            errorData(call, e);
        }
    }

    protected void errorData(Call call, Exception e) {
        handler.post(() -> onError(call, e));
    }
}
