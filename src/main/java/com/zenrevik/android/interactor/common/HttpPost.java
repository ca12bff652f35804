/*
 * POST strategy: creates a client with 10-second connect and read timeouts and enqueues the
 * request with a hook that attaches the JSON body.
 */
package com.zenrevik.android.interactor.common;

import android.text.TextUtils;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class HttpPost extends HttpRequester {

    @Override
    public Observable<String> request(HttpValue value) {
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(10, TimeUnit.SECONDS);
        enqueue(value, getBuilderCallback(value.getJsonBody()));
        return mPublishSubject;
    }

    /**
     * The lambda runs inside enqueue, after init has built the URL and headers, so a null or empty
     * body throws IllegalStateException there, before any call is made.
     */
    private BuilderCallback getBuilderCallback(String jsonBody) {
        return () -> {
            if (TextUtils.isEmpty(jsonBody)) {
                throw new IllegalStateException("JsonBody must not be empty");
            }
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            final RequestBody body = RequestBody.create(JSON, jsonBody);
            // post switches the builder from its default GET to POST on the builder that init has
            // just created.
            mRequestBuilder.post(body);
        };
    }
}
