/*
 * GETs the fixed provinces URL with the token by building an HttpValue, running it through
 * HttpEasy with an HttpGet, and returning its request() observable.
 */
package com.zenrevik.android.interactor.province;

import com.zenrevik.android.interactor.common.HttpEasy;
import com.zenrevik.android.interactor.common.HttpGet;
import com.zenrevik.android.interactor.common.HttpValue;

import rx.Observable;

public class ProvinceInteractorImpl implements ProvinceInteractor {

    @Override
    public Observable<String> get(String token) {
        HttpValue httpValue = new HttpValue.Builder()
                .setUrl("https://app.shakeapp.example/provinces/")
                .setToken(token)
                .build();
        HttpEasy httpEasy = new HttpEasy(httpValue, new HttpGet());
        return httpEasy.request();
    }
}
