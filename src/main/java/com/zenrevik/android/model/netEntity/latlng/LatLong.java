package com.zenrevik.android.model.netEntity.latlng;

import com.google.gson.annotations.SerializedName;

/**
 * Reads back the map position that SplashActivity caches, a maps2d LatLng written by Gson with
 * its field names latitude and longitude.
 */
public class LatLong {
    @SerializedName("latitude")
    public double lat;
    @SerializedName("longitude")
    public double lng;
}
