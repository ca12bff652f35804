/*
 * Stand-in for the AMap location SDK's AMapLocationClient (location: the served SDK never delivers
 * a fix here, it needs the device's GPS and its own servers). Own code written from the app's
 * callers. It locates with the system's LocationManager (the last known fix of the providers the
 * mode names, else their updates) and finds the address with the system's Geocoder on a worker
 * thread; results reach the listeners on the main looper, errorCode 0 with a fix, else an error
 * code and errorInfo (no permission, no provider on, no fix within 30 s). useGeocoder lets a test
 * or the start hand in the Geocoder to ask (Robolectric gives each Geocoder its own addresses).
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Locates the device and tells the listeners.
 */
public class AMapLocationClient {

    private static final String TAG = "AMapLocationClient";
    /** How long to wait for a fix, in ms. */
    private static final long TIMEOUT_MS = 30000;
    private static volatile Geocoder sGeocoder;

    private final Context mContext;
    private final LocationManager mLocationManager;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<LocationListener> mRequests = new ArrayList<>();
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private ExecutorService mGeocodeThread;
    private Runnable mTimeout;
    private boolean mStarted;
    private boolean mHasFix;
    /** Grows on every start and stop; results of an earlier run are dropped. */
    private int mRun;

    /** The Geocoder every client asks for addresses; null (the default) for a new one per lookup. */
    public static void useGeocoder(Geocoder geocoder) {
        sGeocoder = geocoder;
    }

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Adds listener (a client may have several). */
    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        mListeners.remove(listener);
    }

    /** Takes a copy of option for the next start. */
    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            mOption = option.copy();
        }
    }

    /** Starts locating (again, if started); results go to the listeners. */
    public void startLocation() {
        stopUpdates();
        final int run = ++mRun;
        mStarted = true;
        mHasFix = false;
        List<String> providers = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = mOption.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        try {
            List<String> enabled = new ArrayList<>();
            for (String p : providers) {
                if (mLocationManager != null && mLocationManager.isProviderEnabled(p)) {
                    enabled.add(p);
                }
            }
            if (enabled.isEmpty()) {
                fail(run, AMapLocation.ERROR_CODE_NO_PROVIDER, "定位失败：没有打开的定位服务（GPS 或网络定位）");
                return;
            }
            Location last = null;
            for (String p : enabled) {
                Location l = mLocationManager.getLastKnownLocation(p);
                if (usable(l) && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
            if (last != null) {
                onFix(run, last);
                if (mOption.isOnceLocation()) {
                    return;
                }
            }
            long interval = mOption.isOnceLocation() ? 0 : Math.max(0, mOption.getInterval());
            for (String p : enabled) {
                LocationListener l = systemListener(run);
                mRequests.add(l);
                mLocationManager.requestLocationUpdates(p, interval, 0f, l, Looper.getMainLooper());
            }
            mTimeout = new Runnable() {
                @Override
                public void run() {
                    if (run == mRun && !mHasFix) {
                        if (mOption.isOnceLocation()) {
                            stopUpdates();
                        }
                        fail(run, AMapLocation.ERROR_CODE_TIMEOUT, "定位失败：" + TIMEOUT_MS / 1000 + " 秒内没有得到定位结果");
                    }
                }
            };
            mMainHandler.postDelayed(mTimeout, TIMEOUT_MS);
        } catch (SecurityException e) {
            stopUpdates();
            fail(run, AMapLocation.ERROR_CODE_NO_PERMISSION, "定位失败：缺少定位权限");
        }
    }

    /** Stops locating; nothing more reaches the listeners until the next start. */
    public void stopLocation() {
        stopUpdates();
        mRun++;
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** Stops and lets go of everything; the client is not used again. */
    public void onDestroy() {
        stopLocation();
        mListeners.clear();
        if (mGeocodeThread != null) {
            mGeocodeThread.shutdownNow();
            mGeocodeThread = null;
        }
    }

    private LocationListener systemListener(final int run) {
        return new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (run == mRun && usable(location)) {
                    onFix(run, location);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
    }

    /** A fix, unless it comes from a mock provider the option refuses. */
    private boolean usable(Location l) {
        return l != null && (mOption.isMockEnable() || !l.isFromMockProvider());
    }

    private void onFix(final int run, Location fix) {
        mHasFix = true;
        final boolean once = mOption.isOnceLocation();
        if (once) {
            stopUpdates();
        } else if (mTimeout != null) {
            mMainHandler.removeCallbacks(mTimeout);
            mTimeout = null;
        }
        final AMapLocation result = new AMapLocation(fix);
        if (!mOption.isNeedAddress()) {
            deliver(run, result, once);
            return;
        }
        if (mGeocodeThread == null) {
            mGeocodeThread = Executors.newSingleThreadExecutor();
        }
        final double lat = fix.getLatitude();
        final double lng = fix.getLongitude();
        mGeocodeThread.execute(new Runnable() {
            @Override
            public void run() {
                String problem = resolveAddress(result, lat, lng);
                if (problem != null) {
                    result.setErrorInfo("success (no address: " + problem + ")");
                    Log.w(TAG, "address of " + lat + "," + lng + ": " + problem);
                }
                deliver(run, result, once);
            }
        });
    }

    /** Fills result's address from the Geocoder; returns null, or why there is none. */
    private String resolveAddress(AMapLocation result, double lat, double lng) {
        Geocoder geocoder = sGeocoder;
        if (geocoder == null) {
            if (!Geocoder.isPresent()) {
                return "no geocoder";
            }
            geocoder = new Geocoder(mContext, Locale.getDefault());
        }
        try {
            List<Address> found = geocoder.getFromLocation(lat, lng, 1);
            if (found == null || found.isEmpty()) {
                return "none found";
            }
            Address a = found.get(0);
            Bundle extras = a.getExtras();
            String adCode = extras != null && extras.getString("adcode") != null
                    ? extras.getString("adcode") : a.getPostalCode();
            String cityCode = extras != null ? extras.getString("citycode") : null;
            String city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
            result.setAddress(a.getAdminArea(), city, a.getSubLocality(), a.getThoroughfare(),
                    a.getSubThoroughfare(), adCode, cityCode);
            return null;
        } catch (IOException | IllegalArgumentException e) {
            return e.getMessage();
        }
    }

    private void fail(int run, int code, String info) {
        Log.w(TAG, info);
        deliver(run, new AMapLocation(LocationManager.GPS_PROVIDER, code, info), mOption.isOnceLocation());
    }

    /** Hands result to the listeners on the main looper, if the run is still current. */
    private void deliver(final int run, final AMapLocation result, final boolean once) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (run != mRun) {
                    return;
                }
                if (once) {
                    mStarted = false;
                }
                for (AMapLocationListener l : mListeners) {
                    l.onLocationChanged(result);
                }
            }
        });
    }

    /** Removes the system location requests and the pending timeout. */
    private void stopUpdates() {
        if (mTimeout != null) {
            mMainHandler.removeCallbacks(mTimeout);
            mTimeout = null;
        }
        for (LocationListener l : mRequests) {
            try {
                mLocationManager.removeUpdates(l);
            } catch (SecurityException ignored) {
                // Nothing was registered without the permission.
            }
        }
        mRequests.clear();
    }
}
