/*
 * Chooses which coupon list to build from a position index, delegating to a CouponItemAdapter that
 * is built once from the given UserCoupon.
 */
package com.zenrevik.android.model.netEntity.userCenter;

import java.util.List;

public class CouponItemFactory {
    private CouponItemAdapter mAdapter;

    public CouponItemFactory(UserCoupon userCoupon) {
        mAdapter = new CouponItemAdapter(userCoupon);
    }

    public List<CouponItem> create(int position) {
        List<CouponItem> items;
        // 1 gives the used list and 2 the expired list; 0 and every other value, negatives
        // included, fall back to the unused list.
        switch (position) {
            case 1:
                items = mAdapter.getUsedCoupons();
                break;
            case 2:
                items = mAdapter.getExpiredCoupons();
                break;
            default:
                items = mAdapter.getUnusedCoupons();
                break;
        }
        return items;
    }
}
