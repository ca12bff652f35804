/*
 * Runs a GET to the given URL through HttpEasy. It passes the token plus a header map with one
 * entry, act, so the act value travels as a request header, not in the URL. A new map and request
 * are built on every call.
 */
package com.zenrevik.android.interactor.video;

import com.zenrevik.android.interactor.common.HttpEasy;
import com.zenrevik.android.interactor.common.HttpGet;
import com.zenrevik.android.interactor.common.HttpValue;

import java.util.HashMap;

import rx.Observable;

public class VideoInteractorImpl implements VideoInteractor {
    @Override
    public Observable<String> getAct(String url, String token, String act) {

        HashMap<String, String> headMap = new HashMap<String, String>();
        headMap.put("act", act);
        HttpValue httpValue = new HttpValue.Builder()
                .setUrl(url)
                .setToken(token)
                .setHeadersMap(headMap)
                .build();
        HttpEasy httpEasy = new HttpEasy(httpValue,new HttpGet());
        return httpEasy.request();
    }
}
