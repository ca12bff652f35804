/*
 * Bridges an AMap location client to a LocationView. The client is built from the view and feeds
 * the interactor's location stream, and only successful fixes reach the view. onPause stops a
 * running client, and onDestroy releases it.
 */
package com.zenrevik.android.presenter.usercenter.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.zenrevik.android.interactor.location.LocationInteractor;
import com.zenrevik.android.interactor.location.LocationInteractorimpl;
import com.zenrevik.android.module.userCenter.address.LocationView;
import com.zenrevik.android.presenter.common.BaseDestroy;

import rx.Subscription;

public class LocationPresenterImpl extends BaseDestroy<LocationView,LocationInteractor> implements LocationPresenter{

    private AMapLocationClient mLocationClient;

    public LocationPresenterImpl(LocationView view) {
        super(view);
       // The view must itself be a Context, or this cast throws ClassCastException.
       mLocationClient = new AMapLocationClient((Context) view);
    }

    @Override
    protected LocationInteractor setInteractor() {
        return new LocationInteractorimpl();
    }

    @Override
    public void onPause() {
        if (mLocationClient.isStarted()){
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        // The client is released before the base class teardown runs.
        mLocationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    public void requestLocation() {
        // Null results and fixes whose error code is not success are dropped silently, so the view
        // only ever sees usable locations; errors are just printed.
        Subscription subscribe = mInteractor.getLocation(mLocationClient)
                .filter(aMapLocation -> aMapLocation!=null && aMapLocation.getErrorCode() ==
                        AMapLocation.LOCATION_SUCCESS)
                .subscribe(aMapLocation -> mWeakView.get().updateLocationInfo(aMapLocation),
                        throwable -> throwable.printStackTrace()
                );
        add(subscribe);

    }
}
