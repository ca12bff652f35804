/*
 * Contract for getting AMap location results as an Observable, driven by a location client that
 * the caller supplies.
 */
package com.zenrevik.android.interactor.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.zenrevik.android.interactor.common.interactor.Interactable;

import rx.Observable;

public interface LocationInteractor extends Interactable {

    Observable<AMapLocation> getLocation(AMapLocationClient mLocationClient);
}
