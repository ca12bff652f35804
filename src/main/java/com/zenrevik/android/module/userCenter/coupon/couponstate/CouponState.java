/*
 * Defines the coupon state codes and the single hook that styles a coupon list row for one state.
 */
package com.zenrevik.android.module.userCenter.coupon.couponstate;

import com.zenrevik.android.module.userCenter.coupon.CouponRecyclerAdapter;

/**
 * 优惠券状态接口
 */

public interface CouponState {
    //优惠券状态码
    int UNUSED = 0;
    int USED = 1;
    int EXPIRED = 2;
    //设置优惠券状态
    void setState(CouponRecyclerAdapter.VH holder);
}
