package com.zenrevik.android.utils.OkHttpUtils.builder;

import android.net.Uri;
import android.text.TextUtils;

import com.squareup.okhttp.Request;
import com.zenrevik.android.utils.OkHttpUtils.utils.Exceptions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The part the verb builders share: headers, query params, the user token and the OkHttp
 * Request.Builder that build() finishes with the verb. T is the verb builder, so that chained
 * calls keep its own methods in reach.
 */
public abstract class TokenRequestBuilder<T extends TokenRequestBuilder<T>> extends OkHttpRequestBuilder
{
    @SuppressWarnings("unchecked")
    private T self()
    {
        return (T) this;
    }

    @Override
    public T url(String url)
    {
        this.url = url;
        return self();
    }

    @Override
    public T tag(Object tag)
    {
        this.tag = tag;
        return self();
    }

    @Override
    public T params(Map<String, String> params)
    {
        this.params = params == null ? null : new LinkedHashMap<>(params);
        return self();
    }

    @Override
    public T addParams(String key, String val)
    {
        if (params == null)
        {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return self();
    }

    @Override
    public T headers(Map<String, String> headers)
    {
        this.headers = headers == null ? null : new LinkedHashMap<>(headers);
        return self();
    }

    @Override
    public T addHeader(String key, String val)
    {
        if (headers == null)
        {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return self();
    }

    /**
     * Puts the stored token (the whole "Basic ..." value the login saved) into the Authorization
     * header, with the JSON content type, as HttpRequester does. A null or empty token adds
     * nothing, so calls made before login go out without the header.
     */
    public T addToken2Header(String token)
    {
        if (!TextUtils.isEmpty(token))
        {
            addHeader("Content-Type", "application/json");
            addHeader("Authorization", token);
        }
        return self();
    }

    /**
     * The url with the params appended as its query, in the order they were added.
     */
    protected String urlWithParams()
    {
        if (url == null)
        {
            Exceptions.illegalArgument("url can not be null.");
        }
        if (params == null || params.isEmpty())
        {
            return url;
        }
        Uri.Builder builder = Uri.parse(url.trim()).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet())
        {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /**
     * A Request.Builder with the url, tag and headers set; the caller adds the verb.
     */
    protected Request.Builder newRequestBuilder()
    {
        Request.Builder builder = new Request.Builder().url(urlWithParams());
        if (tag != null)
        {
            builder.tag(tag);
        }
        if (headers != null)
        {
            for (Map.Entry<String, String> entry : headers.entrySet())
            {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }
}
