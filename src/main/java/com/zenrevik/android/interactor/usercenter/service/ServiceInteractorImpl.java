/*
 * Updates an order by sending a one-field JSON body with HttpPut, through HttpEasy, to the order's
 * path under orderre. The response body comes back as an Observable<String>.
 */
package com.zenrevik.android.interactor.usercenter.service;

import com.zenrevik.android.interactor.common.HttpEasy;
import com.zenrevik.android.interactor.common.HttpPut;
import com.zenrevik.android.interactor.common.HttpValue;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class ServiceInteractorImpl implements ServiceInteractor {

    @Override
    public Observable<String> put(String token, String orderId, String type) {
        // For a type of "x" the body becomes {"change":"x"}. A null type leaves the key out,
        // because JSONObject.put removes a key whose value is null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("change", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpValue httpValue = new HttpValue
                .Builder()
                .setUrl("https://api.shop.example/orderre/" + orderId)
                .setToken(token)
                .setJsonBody(jsonObject.toString())
                .build();

        HttpEasy httpEasy = new HttpEasy(httpValue,new HttpPut());

        return httpEasy.request();
    }
}
