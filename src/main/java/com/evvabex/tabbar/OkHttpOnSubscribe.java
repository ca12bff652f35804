package com.evvabex.tabbar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Downloads one image and emits (url, bitmap), then completes. The request runs on OkHttp's own
 * threads, so the subscriber is called there; observe on the main thread to touch views.
 * Unsubscribing cancels the request.
 */
public class OkHttpOnSubscribe implements Observable.OnSubscribe<Pair<String, Bitmap>> {

    private static final OkHttpClient sClient = new OkHttpClient();

    private final String mUrl;

    public OkHttpOnSubscribe(String url) {
        mUrl = url;
    }

    /**
     * A failed request, a status other than 2xx and a body that is not an image all end in
     * onError.
     */
    @Override
    public void call(final Subscriber<? super Pair<String, Bitmap>> subscriber) {
        final Request request;
        try {
            request = new Request.Builder().url(mUrl).build();
        } catch (RuntimeException e) {
            subscriber.onError(e);
            return;
        }
        final Call call = sClient.newCall(request);
        subscriber.add(new Subscription() {
            @Override
            public void unsubscribe() {
                call.cancel();
            }

            @Override
            public boolean isUnsubscribed() {
                return call.isCanceled();
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(e);
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (subscriber.isUnsubscribed()) {
                    response.body().close();
                    return;
                }
                Bitmap bitmap = null;
                InputStream in = response.body().byteStream();
                try {
                    if (response.isSuccessful()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } finally {
                    in.close();
                }
                if (bitmap == null) {
                    subscriber.onError(new IOException("no image at " + mUrl
                            + " (HTTP " + response.code() + ")"));
                    return;
                }
                subscriber.onNext(Pair.create(mUrl, bitmap));
                subscriber.onCompleted();
            }
        });
    }
}
