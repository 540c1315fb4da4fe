package com.zhy.http.okhttp.callback;

import okhttp3.Response;

/** Stand-in for the okhttputils library's text callback (not served): the body as a string. */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
