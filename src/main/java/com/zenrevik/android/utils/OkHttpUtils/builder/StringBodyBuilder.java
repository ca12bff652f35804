package com.zenrevik.android.utils.OkHttpUtils.builder;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.zenrevik.android.utils.OkHttpUtils.request.RequestCall;
import com.zenrevik.android.utils.OkHttpUtils.utils.Exceptions;

import java.util.Map;

/**
 * Builds a POST or a PUT whose body is one string, the JSON that callers make with Gson.
 */
public class StringBodyBuilder extends TokenRequestBuilder
{
    public static final String METHOD_POST = "POST";
    public static final String METHOD_PUT = "PUT";

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private final String method;
    private String content;

    public StringBodyBuilder(String method)
    {
        this.method = method;
    }

    /**
     * The request body. It must be set before build().
     */
    public StringBodyBuilder content(String content)
    {
        this.content = content;
        return this;
    }

    @Override
    public StringBodyBuilder url(String url)
    {
        this.url = url;
        return this;
    }

    @Override
    public StringBodyBuilder tag(Object tag)
    {
        this.tag = tag;
        return this;
    }

    @Override
    public StringBodyBuilder params(Map<String, String> params)
    {
        putParams(params);
        return this;
    }

    @Override
    public StringBodyBuilder addParams(String key, String val)
    {
        putParam(key, val);
        return this;
    }

    @Override
    public StringBodyBuilder headers(Map<String, String> headers)
    {
        putHeaders(headers);
        return this;
    }

    @Override
    public StringBodyBuilder addHeader(String key, String val)
    {
        putHeader(key, val);
        return this;
    }

    @Override
    public StringBodyBuilder addToken2Header(String token)
    {
        putToken(token);
        return this;
    }

    @Override
    public RequestCall build()
    {
        if (content == null)
        {
            Exceptions.illegalArgument("the content can not be null !");
        }
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, content);
        Request request = newRequestBuilder().method(method, body).build();
        return new RequestCall(request);
    }
}
