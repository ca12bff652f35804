/*
 * GET strategy: creates a new OkHttpClient with default settings and enqueues the request with no
 * builder hook.
 */
package com.zenrevik.android.interactor.common;

import com.squareup.okhttp.OkHttpClient;

import rx.Observable;

public class HttpGet extends HttpRequester {

    @Override
    public Observable<String> request(HttpValue value) {
        mOkHttpClient = new OkHttpClient();
        enqueue(value);
        return mPublishSubject;
    }

}
