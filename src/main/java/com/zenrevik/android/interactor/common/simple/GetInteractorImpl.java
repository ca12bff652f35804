/*
 * Performs a GET by packing the URL and token into an HttpValue and handing it, together with a
 * new HttpGet, to HttpEasy, whose request() observable is returned unchanged.
 */
package com.zenrevik.android.interactor.common.simple;

import com.zenrevik.android.interactor.common.HttpEasy;
import com.zenrevik.android.interactor.common.HttpGet;
import com.zenrevik.android.interactor.common.HttpValue;

import rx.Observable;

public class GetInteractorImpl implements GetInteractor {

    @Override
    public Observable<String> get(String url, String token) {
        HttpValue httpValue = new HttpValue.Builder()
                .setUrl(url)
                .setToken(token)
                .build();
        HttpEasy httpEasy = new HttpEasy(httpValue, new HttpGet());
        return httpEasy.request();
    }
}
