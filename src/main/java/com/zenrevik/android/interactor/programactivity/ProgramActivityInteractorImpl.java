/*
 * Fetches program activity with a GET built through HttpValue and run by HttpEasy with an HttpGet,
 * and returns HttpEasy.request() directly.
 */
package com.zenrevik.android.interactor.programactivity;

import com.zenrevik.android.interactor.common.HttpEasy;
import com.zenrevik.android.interactor.common.HttpGet;
import com.zenrevik.android.interactor.common.HttpValue;

import java.util.HashMap;

import rx.Observable;

public class ProgramActivityInteractorImpl implements ProgramActivityInteractor {
    @Override
    public Observable<String> getProgramActivity(String token, String cid) {
        HashMap<String, String> map = new HashMap<>();
        // cid is sent as a request header named cid through setHeadersMap, not as a query
        // parameter.
        map.put("cid", cid);
        HttpValue httpValue = new HttpValue.Builder()
                .setUrl("https://backend.shakeapp.example/shake-list")
                .setToken(token)
                .setHeadersMap(map)
                .build();
        HttpEasy httpEasy = new HttpEasy(httpValue, new HttpGet());
        return httpEasy.request();
    }
}
