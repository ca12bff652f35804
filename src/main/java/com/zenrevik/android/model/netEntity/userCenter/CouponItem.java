/*
 * Holds a coupon amount, date and limit as strings, set once in the constructor and only read
 * afterwards through the getters.
 */
package com.zenrevik.android.model.netEntity.userCenter;

public class CouponItem {
    private String mCouponAmount;
    private String mCouponDate;
    private String mCouponLimit;

    public CouponItem(String couponAmount, String couponDate, String couponLimit) {
        mCouponAmount = couponAmount;
        mCouponDate = couponDate;
        mCouponLimit = couponLimit;
    }

    public String getCouponAmount() {
        return mCouponAmount;
    }

    public String getCouponDate() {
        return mCouponDate;
    }

    public String getCouponLimit() {
        return mCouponLimit;
    }
}
