/*
 * Stand-in for the AMap location SDK's AMapLocation (location: the served SDK never delivers a fix
 * here, it needs the device's GPS and its own servers). Own code written from the app's callers.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * A location result: the fix and its address, or an error code and why.
 */
public class AMapLocation extends Location {

    /** Error code of a result with a fix. */
    public static final int LOCATION_SUCCESS = 0;
    /** The app may not use the location service. */
    static final int ERROR_CODE_NO_PERMISSION = 12;
    /** No location provider is on. */
    static final int ERROR_CODE_NO_PROVIDER = 13;
    /** No fix came in time. */
    static final int ERROR_CODE_TIMEOUT = 14;

    private int mErrorCode = LOCATION_SUCCESS;
    private String mErrorInfo = "success";
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mStreet;
    private String mStreetNum;
    private String mAdCode;
    private String mCityCode;

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(String provider, int errorCode, String errorInfo) {
        super(provider);
        mErrorCode = errorCode;
        mErrorInfo = errorInfo;
    }

    /** LOCATION_SUCCESS, or ERROR_CODE_NO_PERMISSION (12), _NO_PROVIDER (13) or _TIMEOUT (14). */
    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getStreet() {
        return mStreet;
    }

    public String getStreetNum() {
        return mStreetNum;
    }

    /** The administrative area code of the address. */
    public String getAdCode() {
        return mAdCode;
    }

    public String getCityCode() {
        return mCityCode;
    }

    void setAddress(String province, String city, String district, String street, String streetNum,
                    String adCode, String cityCode) {
        mProvince = province;
        mCity = city;
        mDistrict = district;
        mStreet = street;
        mStreetNum = streetNum;
        mAdCode = adCode;
        mCityCode = cityCode;
    }

    void setErrorInfo(String errorInfo) {
        mErrorInfo = errorInfo;
    }

    @Override
    public String toString() {
        return mErrorCode == LOCATION_SUCCESS
                ? "AMapLocation{" + getLatitude() + "," + getLongitude() + " " + mProvince + mCity + mDistrict + "}"
                : "AMapLocation{error " + mErrorCode + ": " + mErrorInfo + "}";
    }
}
