/*
 * Wraps the caller's AMapLocationClient in an AMapOnSubscribe and builds an Observable from it.
 * RxJava invokes that OnSubscribe once for each subscriber, so this method starts no work by
 * itself.
 */
package com.zenrevik.android.interactor.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.zenrevik.android.utils.rx.onsubscribe.AMapOnSubscribe;

import rx.Observable;

public class LocationInteractorimpl implements LocationInteractor {

    @Override
    public Observable<AMapLocation> getLocation(AMapLocationClient mLocationClient) {
        return Observable.create(new AMapOnSubscribe(mLocationClient));
    }
}
