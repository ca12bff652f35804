package com.zenrevik.android.utils.OkHttpUtils.builder;

import com.squareup.okhttp.Request;
import com.zenrevik.android.utils.OkHttpUtils.request.RequestCall;

/**
 * Builds a GET. Params are appended to the url as its query.
 */
public class GetBuilder extends TokenRequestBuilder<GetBuilder>
{
    @Override
    public RequestCall build()
    {
        Request request = newRequestBuilder().get().build();
        return new RequestCall(request);
    }
}
