/*
 * Abstract fluent builder that collects a request's url, tag, headers and params. Each setter
 * returns the builder so calls can be chained, and build() turns the collected state into a
 * RequestCall.
 */
package com.zenrevik.android.utils.OkHttpUtils.builder;

import com.zenrevik.android.utils.OkHttpUtils.request.RequestCall;

import java.util.Map;

public abstract class OkHttpRequestBuilder
{
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;

    public abstract OkHttpRequestBuilder url(String url);

    public abstract OkHttpRequestBuilder tag(Object tag);

    public abstract OkHttpRequestBuilder params(Map<String, String> params);

    public abstract OkHttpRequestBuilder addParams(String key, String val);

    public abstract OkHttpRequestBuilder headers(Map<String, String> headers);

    public abstract OkHttpRequestBuilder addHeader(String key, String val);

    /**
     * Subclasses decide how the stored fields become a RequestCall.
     */
    public abstract RequestCall build();
}
