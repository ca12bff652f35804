package com.zenrevik.android.utils.OkHttpUtils.callback;

import com.squareup.okhttp.Request;

/**
 * Receives the answer of RequestCall.execute(callback), on the main thread. onBefore runs before
 * the request is sent; then exactly one of onResponse (a 2xx reply, with its body) or onError
 * (a network failure, or a reply outside 2xx whose body is the exception's message); onAfter
 * runs last in both cases.
 */
public abstract class StringCallback
{
    public void onBefore(Request request)
    {
    }

    public void onAfter()
    {
    }

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(String response);
}
