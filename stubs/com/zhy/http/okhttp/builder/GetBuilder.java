package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Stand-in for the okhttputils library's GET builder (not served): URL plus query parameters.
 * Requests to the ring catalogue host go to the base URL in the system property
 * ring.catalogue.url (ringcatalogue.RingCatalogueServer on this machine), never out.
 */
public class GetBuilder {

    private static final String CATALOGUE = "https://api.kuyinyun.com/p";

    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public RequestCall build() {
        String target = url.startsWith(CATALOGUE)
                ? System.getProperty("ring.catalogue.url", "http://127.0.0.1:8090/p") + url.substring(CATALOGUE.length())
                : url;
        HttpUrl.Builder httpUrl = HttpUrl.get(target).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            httpUrl.addQueryParameter(param.getKey(), param.getValue());
        }
        return new RequestCall(new Request.Builder().url(httpUrl.build()).get().build());
    }
}
