/*
 * Wraps an AMap location client as an Observable source of AMapLocation fixes. The constructor
 * configures the client once, with high accuracy, address lookup, a single fix, active Wi-Fi
 * scanning and no mock locations. Each subscription creates its own listener that forwards fixes.
 * It registers an unsubscribe hook that removes that listener on the main thread, then attaches
 * the listener and starts locating. Only onNext is ever called, so the stream emits no completion
 * or error and ends when the subscriber unsubscribes.
 */
package com.zenrevik.android.utils.rx.onsubscribe;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public class AMapOnSubscribe implements Observable.OnSubscribe<AMapLocation> {

    private AMapLocationClient mAMapLocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Options are applied to the shared client here, so every later subscription uses this
     * configuration.
     */
    public AMapOnSubscribe(AMapLocationClient aMapLocationClient) {

        mAMapLocationClient = aMapLocationClient;
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mLocationOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mLocationOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        mLocationOption.setWifiActiveScan(true);//可选，设置是否强制刷新WIFI，默认为强制刷新。每次定位主动刷新WIFI模块会提升WIFI定位精度，但相应的会多付出一些电量损耗
        mLocationOption.setMockEnable(false);//可选，设置是否允许模拟位置,默认为true，允许模拟位置
        mLocationOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mAMapLocationClient.setLocationOption(mLocationOption);

    }

    @Override
    public void call(final Subscriber<? super AMapLocation> subscriber) {

        // The isUnsubscribed check keeps callbacks that arrive after unsubscribing from reaching
        // the subscriber.
        final AMapLocationListener locationListener = aMapLocation -> {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(aMapLocation);
            }
        };

        // MainThreadSubscription runs onUnsubscribe on the main thread even when unsubscribe is
        // called from another thread.
        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                mAMapLocationClient.unRegisterLocationListener(locationListener);
            }
        });

        // The listener is attached before startLocation so the first fix has somewhere to go.
        mAMapLocationClient.setLocationListener(locationListener);
        mAMapLocationClient.startLocation();

    }
}
