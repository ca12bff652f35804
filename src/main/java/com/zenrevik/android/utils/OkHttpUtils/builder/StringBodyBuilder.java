package com.zenrevik.android.utils.OkHttpUtils.builder;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.zenrevik.android.utils.OkHttpUtils.request.RequestCall;
import com.zenrevik.android.utils.OkHttpUtils.utils.Exceptions;


/**
 * Builds a POST or a PUT whose body is one string, the JSON that callers make with Gson.
 */
public class StringBodyBuilder extends TokenRequestBuilder<StringBodyBuilder>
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
