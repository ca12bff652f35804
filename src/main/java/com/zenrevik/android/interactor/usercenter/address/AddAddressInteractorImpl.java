/*
 * Deletes, edits, adds and lists customer addresses against the shop's customer endpoint, and
 * passes location requests to a location helper. Each method returns an Observable<String> of the
 * raw response body. Deletion drives OkHttp directly. The other three calls build an HttpValue
 * with the same token and run it through HttpEasy, paired with HttpPut, HttpPost or HttpGet. The
 * token is fixed at construction, so a changed token needs a new instance.
 */
package com.zenrevik.android.interactor.usercenter.address;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zenrevik.android.interactor.common.HttpEasy;
import com.zenrevik.android.interactor.common.HttpGet;
import com.zenrevik.android.interactor.common.HttpPost;
import com.zenrevik.android.interactor.common.HttpPut;
import com.zenrevik.android.interactor.common.HttpValue;
import com.zenrevik.android.interactor.location.LocationInteractorimpl;
import com.zenrevik.android.model.netEntity.postJSONEntity.postAddress;

import java.io.IOException;

import rx.Observable;
import rx.subjects.ReplaySubject;

public class AddAddressInteractorImpl implements AddAddressInteractor {
    /**
     * Sent unchanged as the Authorization header on delete, and passed to HttpValue for every
     * other request.
     */
    private String mToken;
    private LocationInteractorimpl mLocationInteractorimpl;

    /**
     * Creates one location helper per instance, which getLocation reuses on each call.
     */
    public AddAddressInteractorImpl(String token) {
        mToken = token;
        mLocationInteractorimpl = new LocationInteractorimpl();
    }

    @Override
    public Observable<String> get(String id) {
        // Sent before the caller subscribes: a replay keeps an answer that comes first.
        final ReplaySubject<String> subject = ReplaySubject.create();

        // Creates a new client for each delete call. The id is appended to the path, so an id of
        // "7" sends DELETE to .../customer/7.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://api.shop.example/customer/" + id)
                .delete()
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", mToken)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                subject.onError(e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // OkHttp calls onResponse for any status the server returns, so an error status
                // still arrives as onNext with its body. string() reads the whole body and may
                // throw IOException.
                subject.onNext(response.body().string());
                subject.onCompleted();
            }
        });
        return subject;
    }

    @Override
    public Observable<String> editAddress(String addressID,postAddress address) {
        // Gson serialises the address into the JSON body, which is sent to /customer/{addressID}.
        HttpValue httpValue = new HttpValue
                .Builder()
                .setUrl("https://api.shop.example/customer/" + addressID)
                .setToken(mToken)
                .setJsonBody(new Gson().toJson(address))
                .build();
        HttpEasy httpEasy = new HttpEasy(httpValue,new HttpPut());
        return httpEasy.request();
    }

    @Override
    public Observable<String> addAddress(postAddress address) {
        HttpValue httpValue = new HttpValue
                .Builder()
                .setUrl("https://api.shop.example/customer")
                .setToken(mToken)
                .setJsonBody(new Gson().toJson(address))
                .build();
        HttpEasy httpEasy = new HttpEasy(httpValue,new HttpPost());
        return httpEasy.request();
    }

    @Override
    public Observable<String> saveAddressCache() {
        // Uses the same URL that addAddress posts to, but with no body and HttpGet.
        HttpValue httpValue = new HttpValue
                .Builder()
                .setUrl("https://api.shop.example/customer")
                .setToken(mToken)
                .build();
        HttpEasy httpEasy = new HttpEasy(httpValue,new HttpGet());
        return httpEasy.request();
    }

    @Override
    public Observable<AMapLocation> getLocation(AMapLocationClient locationClient) {
        return mLocationInteractorimpl.getLocation(locationClient);
    }

}
