/*
 * Sends order requests and bridges their asynchronous callbacks into RxJava ReplaySubjects, which
 * are returned to the caller. Each request is started before its subject is returned. The replay
 * buffer lets a subscriber that attaches after the reply still receive both the body and the
 * completion. get uses OkHttp directly with a new client per call, while getOrder goes through
 * OkHttpUtils.
 */
package com.zenrevik.android.interactor.orderdetail;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;

import java.io.IOException;

import rx.Observable;
import rx.subjects.ReplaySubject;

public class OrderDetailInteractorImpl implements OrderDetailInteractor {

    @Override
    public Observable<String> get(String resId,String token) {

        final ReplaySubject<String> subject = ReplaySubject.create();
        OkHttpClient okHttpClient = new OkHttpClient();
        // Despite the method name, this request is a DELETE on the order path, with resId appended
        // unencoded and the token placed raw in the Authorization header.
        Request request = new Request.Builder()
                .url("https://backend.shakeapp.example/order/" + resId)
                .delete()
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", token)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                subject.onError(e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // OkHttp calls onResponse for any HTTP status, so error statuses also arrive here
                // and are emitted as a normal body followed by completion.
                subject.onNext(response.body().string());
                subject.onCompleted();
            }
        });

        return subject;
    }

    @Override
    public Observable<String> getOrder(String token) {
        final ReplaySubject<String> orderSubject = ReplaySubject.create();
        OkHttpUtils.get()
                .url("https://backend.shakeapp.example/order")
                .addToken2Header(token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        orderSubject.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        orderSubject.onNext(response);
                        orderSubject.onCompleted();
                    }
                });
        return orderSubject;
    }
}
