package com.zenrevik.android.interactor.address;

import com.squareup.okhttp.Request;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;

import rx.Observable;
import rx.subjects.PublishSubject;

public class AddressInteractorImpl implements AddressInteractor {
    @Override
    public Observable<String> getUserAddress(String token) {
        final PublishSubject<String> subject = PublishSubject.create();
        OkHttpUtils
                .get()
                .url("http://backend.app.example/customer")
                .addToken2Header(token)
                .build()
                .execute(new StringCallback() {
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
}
