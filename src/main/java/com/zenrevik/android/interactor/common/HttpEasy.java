/*
 * Pairs an HttpValue, which says what to send, with an HttpRequest strategy, which says how to
 * send it, and forwards request to that strategy.
 */
package com.zenrevik.android.interactor.common;

import android.support.annotation.NonNull;

import rx.Observable;

/**
 * HttpGet/Post/Put
 */

public class HttpEasy {

    private HttpRequest mHttpRequest;
    private HttpValue mHttpValue;

    public HttpEasy(HttpValue httpValue) {
        mHttpValue = httpValue;
    }

    public HttpEasy(HttpRequest httpRequest) {
        mHttpRequest = httpRequest;
    }

    public HttpEasy(@NonNull HttpValue httpValue, @NonNull HttpRequest httpRequest) {
        mHttpValue = httpValue;
        mHttpRequest = httpRequest;
    }

    public void setHttpRequest(HttpRequest httpRequest) {
        mHttpRequest = httpRequest;
    }

    public void setHttpValue(HttpValue httpValue) {
        mHttpValue = httpValue;
    }

    /**
     * Needs mHttpRequest set by a constructor or setter, or this throws NullPointerException;
     * mHttpValue is passed on to the strategy as it stands.
     */
    public Observable<String> request() {
        return mHttpRequest.request(mHttpValue);
    }
}
