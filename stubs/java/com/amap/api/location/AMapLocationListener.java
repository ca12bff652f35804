/*
 * Stand-in for the AMap location SDK's AMapLocationListener (location: the served SDK never
 * delivers a fix here, it needs the device's GPS and its own servers). Own code written from the
 * app's callers.
 */
package com.amap.api.location;

/**
 * Gets each location result, on the main looper.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
