package com.zenrevik.android.interactor.common;

import android.text.TextUtils;

import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import rx.subjects.ReplaySubject;

public abstract class HttpRequester implements HttpRequest {

    private static final String TAG = HttpRequester.class.getSimpleName();

    // Replays the answer: the request is under way before the caller subscribes.
    ReplaySubject<String> mPublishSubject;
    OkHttpClient mOkHttpClient;

    private Request mRequest;
    Request.Builder mRequestBuilder;

    public HttpRequester() {
        mPublishSubject = ReplaySubject.create();
    }

    void enqueue(HttpValue value) {
        enqueue(value, null);
    }

    void enqueue(HttpValue value, BuilderCallback callback) {
        init(value);

        if (callback != null) { // lets the subclass adjust the request builder, e.g. set a body
            callback.call();
        }

        mRequest = build();
        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                mPublishSubject.onError(e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                mPublishSubject.onNext(response.body().string());
                mPublishSubject.onCompleted();
            }
        });
    }

    private void init(HttpValue value) {
        mRequestBuilder = new Request.Builder()
                .url(value.getUrl())
                .cacheControl(CacheControl.FORCE_NETWORK);
        addToken(value);
        addHeaders(value);
    }

    private Request build() {
        return mRequestBuilder.build();
    }

    private void addToken(HttpValue value) {
        if (!TextUtils.isEmpty(value.getToken())) {
            mRequestBuilder.addHeader("Content-Type", "application/json")
                    .addHeader("Authorization", value.getToken());
        }
    }

    private void addHeaders(HttpValue value) {
        final HashMap<String, String> headersMap = value.getHeadersMap();
        if (headersMap != null && headersMap.size() >= 1) {
            for (Map.Entry<String, String> entry : headersMap.entrySet()) {
                mRequestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
    }
}
