/*
 * Performs a POST by serialising the entity to JSON with a freshly built Gson, packing it with the
 * URL and token into an HttpValue, and passing that with an HttpPost to HttpEasy, whose request()
 * observable is returned.
 */
package com.zenrevik.android.interactor.common.simple;

import com.google.gson.Gson;
import com.zenrevik.android.interactor.common.HttpEasy;
import com.zenrevik.android.interactor.common.HttpPost;
import com.zenrevik.android.interactor.common.HttpValue;

import rx.Observable;

public class PostInteractorImpl<T> implements PostInteractor<T> {

    @Override
    public Observable<String> post(String url, String token, T Entity) {
        HttpValue httpValue = new HttpValue.Builder()
                .setUrl(url)
                .setToken(token)
                .setJsonBody(new Gson().toJson(Entity))
                .build();
        HttpEasy httpEasy = new HttpEasy(httpValue, new HttpPost());
        return httpEasy.request();
    }
}
