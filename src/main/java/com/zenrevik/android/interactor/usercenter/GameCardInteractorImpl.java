/*
 * Fetches a game-card response string with a token-authorised GET and turns the OkHttpUtils
 * callback into an Rx Observable. get creates a subject, starts the request and returns the
 * subject at once. The callback later pushes the body or the exception into that subject.
 */
package com.zenrevik.android.interactor.usercenter;

import android.util.Log;

import com.squareup.okhttp.Request;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;

import rx.Observable;
import rx.subjects.PublishSubject;

public class GameCardInteractorImpl implements GameCardInteractor {
    private final static String TAG = "GameCardInteractorImpl"; //测试tag

    @Override
    public Observable<String> get(String url, String token) {
        // Each call gets its own subject, so one request's result never reaches the subscribers of
        // another call.
        final PublishSubject<String> publishSubject = PublishSubject.create();
        OkHttpUtils.get().url(url).addToken2Header(token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        publishSubject.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        publishSubject.onNext(response);
                        Log.d(TAG, "onResponse: GameCardInteractorImpl" + response);
                    }
                });

        return publishSubject;
    }
}
