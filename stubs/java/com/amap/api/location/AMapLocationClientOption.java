/*
 * Stand-in for the AMap location SDK's AMapLocationClientOption (location: the served SDK never
 * delivers a fix here, it needs the device's GPS and its own servers). Own code written from the
 * app's callers.
 */
package com.amap.api.location;

/**
 * How an AMapLocationClient locates.
 */
public class AMapLocationClientOption {

    /** Which sources give the fix. */
    public enum AMapLocationMode {
        /** GPS and network. */
        Hight_Accuracy,
        /** Network only. */
        Battery_Saving,
        /** GPS only. */
        Device_Sensors
    }

    private AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;
    private boolean mNeedAddress = true;
    private boolean mOnceLocation;
    private boolean mWifiActiveScan = true;
    private boolean mMockEnable = true;
    private long mInterval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        mLocationMode = mode;
        return this;
    }

    /** Whether results carry the address of the fix (found with the system Geocoder). */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        mNeedAddress = needAddress;
        return this;
    }

    /** One result, then the client stops. */
    public AMapLocationClientOption setOnceLocation(boolean once) {
        mOnceLocation = once;
        return this;
    }

    /** Asks for a fresh Wi-Fi scan before locating (the system decides; kept for the caller). */
    public AMapLocationClientOption setWifiActiveScan(boolean activeScan) {
        mWifiActiveScan = activeScan;
        return this;
    }

    /** Whether fixes from mock location providers are taken. */
    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        mMockEnable = mockEnable;
        return this;
    }

    /** Time between results when not once, in ms. */
    public AMapLocationClientOption setInterval(long intervalMs) {
        mInterval = intervalMs;
        return this;
    }

    AMapLocationMode getLocationMode() {
        return mLocationMode;
    }

    boolean isNeedAddress() {
        return mNeedAddress;
    }

    boolean isOnceLocation() {
        return mOnceLocation;
    }

    boolean isMockEnable() {
        return mMockEnable;
    }

    long getInterval() {
        return mInterval;
    }

    AMapLocationClientOption copy() {
        AMapLocationClientOption c = new AMapLocationClientOption();
        c.mLocationMode = mLocationMode;
        c.mNeedAddress = mNeedAddress;
        c.mOnceLocation = mOnceLocation;
        c.mWifiActiveScan = mWifiActiveScan;
        c.mMockEnable = mMockEnable;
        c.mInterval = mInterval;
        return c;
    }
}
