/*
 * Fetches prizes with a GET to the prize endpoint through HttpEasy, passing the caller's token
 * into HttpValue. No state is kept, so each call builds its own request.
 */
package com.zenrevik.android.interactor.usercenter.price;

import com.zenrevik.android.interactor.common.HttpEasy;
import com.zenrevik.android.interactor.common.HttpGet;
import com.zenrevik.android.interactor.common.HttpValue;

import rx.Observable;

public class PriceInteractorImpl implements PriceInteractor {
    @Override
    public Observable<String> get(String token) {
        HttpValue httpValue = new HttpValue
                .Builder()
                .setUrl("https://api.shop.example/prize")
                .setToken(token)
                .build();
        HttpEasy httpEasy = new HttpEasy(httpValue,new HttpGet());
        return httpEasy.request();
    }
}
