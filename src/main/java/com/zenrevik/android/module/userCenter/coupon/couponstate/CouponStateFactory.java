/*
 * Maps a coupon state code to a new CouponState that styles a row for that state.
 */
package com.zenrevik.android.module.userCenter.coupon.couponstate;

public class CouponStateFactory {

    public static CouponState create(int state){
        // Unused is the default, so UNUSED and any unknown code both yield the red unused styling.
        CouponState result = new CouponStateUnused();
        switch (state){
            case CouponState.UNUSED:
                break;
            case CouponState.USED:
                result = new CouponStateUsed();
                break;
            case CouponState.EXPIRED:
                result = new CouponStateExpired();
                break;
        }
        return result;
    }

}
