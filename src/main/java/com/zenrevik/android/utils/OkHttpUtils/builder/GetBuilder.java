package com.zenrevik.android.utils.OkHttpUtils.builder;

import com.squareup.okhttp.Request;
import com.zenrevik.android.utils.OkHttpUtils.request.RequestCall;

import java.util.Map;

/**
 * Builds a GET. Params are appended to the url as its query.
 */
public class GetBuilder extends TokenRequestBuilder
{
    @Override
    public GetBuilder url(String url)
    {
        this.url = url;
        return this;
    }

    @Override
    public GetBuilder tag(Object tag)
    {
        this.tag = tag;
        return this;
    }

    @Override
    public GetBuilder params(Map<String, String> params)
    {
        putParams(params);
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val)
    {
        putParam(key, val);
        return this;
    }

    @Override
    public GetBuilder headers(Map<String, String> headers)
    {
        putHeaders(headers);
        return this;
    }

    @Override
    public GetBuilder addHeader(String key, String val)
    {
        putHeader(key, val);
        return this;
    }

    @Override
    public GetBuilder addToken2Header(String token)
    {
        putToken(token);
        return this;
    }

    @Override
    public RequestCall build()
    {
        Request request = newRequestBuilder().get().build();
        return new RequestCall(request);
    }
}
