package com.zenrevik.android.utils.OkHttpUtils.builder;

import android.net.Uri;
import android.text.TextUtils;

import com.squareup.okhttp.Request;
import com.zenrevik.android.utils.OkHttpUtils.utils.Exceptions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The part the verb builders share: headers, query params, the user token and the OkHttp
 * Request.Builder that build() finishes with the verb.
 */
public abstract class TokenRequestBuilder extends OkHttpRequestBuilder
{
    /**
     * Puts the stored token (the whole "Basic ..." value the login saved) into the Authorization
     * header, with the JSON content type, as HttpRequester does. A null or empty token adds
     * nothing, so calls made before login go out without the header.
     */
    public abstract TokenRequestBuilder addToken2Header(String token);

    protected void putToken(String token)
    {
        if (!TextUtils.isEmpty(token))
        {
            putHeader("Content-Type", "application/json");
            putHeader("Authorization", token);
        }
    }

    protected void putHeader(String key, String val)
    {
        if (headers == null)
        {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
    }

    protected void putHeaders(Map<String, String> headers)
    {
        this.headers = headers == null ? null : new LinkedHashMap<>(headers);
    }

    protected void putParam(String key, String val)
    {
        if (params == null)
        {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
    }

    protected void putParams(Map<String, String> params)
    {
        this.params = params == null ? null : new LinkedHashMap<>(params);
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
