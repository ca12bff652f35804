/*
 * Styles an expired coupon row with a gray theme color and the plain coupon image, which is the
 * same styling the used state applies.
 */
package com.zenrevik.android.module.userCenter.coupon.couponstate;

import android.graphics.Color;

import com.zenrevik.android.R;
import com.zenrevik.android.module.userCenter.coupon.CouponRecyclerAdapter;

public class CouponStateExpired implements CouponState {
    @Override
    public void setState(CouponRecyclerAdapter.VH holder) {
        holder.setColorTheme(Color.parseColor("#a9a9a9"));
        holder.mIvCoupon.setImageResource(R.mipmap.yh);
    }
}
