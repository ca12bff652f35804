/*
 * Styles an unused coupon row with a red theme color and the red coupon image, unlike the gray
 * used and expired rows.
 */
package com.zenrevik.android.module.userCenter.coupon.couponstate;

import android.graphics.Color;

import com.zenrevik.android.R;
import com.zenrevik.android.module.userCenter.coupon.CouponRecyclerAdapter;

public class CouponStateUnused implements CouponState {
    @Override
    public void setState(CouponRecyclerAdapter.VH holder) {
        holder.setColorTheme(Color.parseColor("#eb4a4a"));
        holder.mIvCoupon.setImageResource(R.mipmap.yh_red);
    }
}
