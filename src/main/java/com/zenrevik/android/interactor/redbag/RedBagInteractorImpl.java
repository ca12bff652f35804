/*
 * Builds red-packet requests for HttpEasy. post turns its arguments into a JSON object and sends
 * it as a POST body. getRedPacket issues a GET to whatever URL it receives. Both calls attach the
 * token.
 */
package com.zenrevik.android.interactor.redbag;

import com.zenrevik.android.interactor.common.HttpEasy;
import com.zenrevik.android.interactor.common.HttpGet;
import com.zenrevik.android.interactor.common.HttpPost;
import com.zenrevik.android.interactor.common.HttpValue;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class RedBagInteractorImpl implements RedBagInteractor {
    @Override
    public Observable<String> post(String token, int ammount, String color, int blessContent, int limit) {

        int mLimit = limit;
        JSONObject jsonObject = new JSONObject();
        // The limiter is clamped to at least 5. For example, limit 2 sends 5, while 8 sends 8.
        if (mLimit < 5) mLimit = 5;
        try {
            // JSON keys do not follow the parameter names: ammount goes under channel, color under
            // body, and blessContent times 100 under amount. For example, blessContent 3 sends
            // amount 300.
            jsonObject.put("channel", ammount);
            jsonObject.put("body", color);
            jsonObject.put("amount", blessContent * 100);
            jsonObject.put("limiter", mLimit);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpValue httpValue = new HttpValue.Builder()
                .setUrl("https://backend.shakeapp.example/room-red")
                .setToken(token)
                .setJsonBody(jsonObject.toString())
                .build();
        HttpEasy httpEasy = new HttpEasy(httpValue, new HttpPost());
        return httpEasy.request();
    }

    @Override
    public Observable<String> getRedPacket(String token, String upid) {
        // upid is used as the complete request URL, not appended to a base address.
        HttpValue httpValue = new HttpValue.Builder()
                .setUrl(upid)
                .setToken(token)
                .build();
        HttpEasy httpEasy = new HttpEasy(httpValue, new HttpGet());
        return httpEasy.request();
    }
}
