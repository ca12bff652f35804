/*
 * Issues an authenticated GET through OkHttpUtils and exposes the response body as a single-value
 * Observable. The HTTP callback feeds a subject that is returned at once, so the request is
 * already under way before anyone subscribes.
 */
package com.zenrevik.android.interactor.address;

import com.squareup.okhttp.Request;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;

import rx.Observable;
import rx.subjects.ReplaySubject;

public class AddressInteractorImpl implements AddressInteractor {
    @Override
    public Observable<String> getUserAddress(String token) {
        // Callers may subscribe off the main thread, after the answer is delivered: a replay keeps it.
        final ReplaySubject<String> subject = ReplaySubject.create();
        OkHttpUtils
                .get()
                .url("https://backend.app.example/customer")
                .addToken2Header(token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // The exception handed to the callback ends the stream, and no value is
                        // emitted.
                        subject.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Emits the raw body string exactly once, then completes so that
                        // subscribers finish.
                        subject.onNext(response);
                        subject.onCompleted();
                    }
                });
        return subject;
    }
}
