package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the okhttputils library's prepared call (not served): runs the request on OkHttp's
 * threads and reports the parsed body or the failure on the main thread.
 */
public class RequestCall {

    private final Request request;
    private final int id;

    public RequestCall(Request request) {
        this.request = request;
        this.id = 0;
    }

    public <T> void execute(Callback<T> callback) {
        Call call = OkHttpUtils.client().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                OkHttpUtils.onMain(() -> callback.onError(c, e, id));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        IOException e = new IOException("request failed, response's code is: " + r.code());
                        OkHttpUtils.onMain(() -> callback.onError(c, e, id));
                        return;
                    }
                    T result = callback.parseNetworkResponse(r, id);
                    OkHttpUtils.onMain(() -> callback.onResponse(result, id));
                } catch (Exception e) {
                    OkHttpUtils.onMain(() -> callback.onError(c, e, id));
                }
            }
        });
    }
}
