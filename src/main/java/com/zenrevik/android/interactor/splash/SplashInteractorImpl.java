/*
 * Loads splash data in two ways. getSplashIcon hands a GET to OkHttpUtils and relays its callback
 * into a PublishSubject. getBitmap downloads and decodes an image on the calling thread and
 * returns the result through a ReplaySubject.
 */
package com.zenrevik.android.interactor.splash;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.squareup.okhttp.Request;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;

import java.io.IOException;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;

public class SplashInteractorImpl implements SplashInteractor {

    private static final String TAG = "SplashInteractorImpl";

    @Override
    public Observable<String> getSplashIcon() {
        // A PublishSubject keeps nothing, so only subscribers attached before the callback fires
        // see the body. The subject is never completed on success.
        final PublishSubject<String> subject = PublishSubject.create();
        OkHttpUtils.get()
                .url("http://app.shakeapp.example/topic")
                .build().execute(new com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                subject.onError(e);
            }

            @Override
            public void onResponse(String response) {
                subject.onNext(response);
            }
        });
        return subject;
    }

    @Override
    public Observable<Bitmap> getBitmap(String url) {
        final ReplaySubject<Bitmap> subject = ReplaySubject.create();
        try {
            Log.e(TAG, "getBitmap: " + url);
            // execute() here blocks the calling thread until the whole body is read.
            // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, and that null
            // is then emitted. The ReplaySubject holds the value for subscribers that attach after
            // the method returns.
            byte[] arr = OkHttpUtils.get().url(url).build().execute().body().bytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(arr, 0, arr.length);
            subject.onNext(bitmap);
        } catch (IOException e) {
            subject.onError(e);
        }
        return subject;
    }
}
