/*
 * Flattens the unused, used and expired groups of a UserCoupon into plain CouponItem lists. Each
 * getter walks its group's items and copies the coupon amount, ctime and limit amount into a new
 * CouponItem. It returns a fresh list on each call.
 */
package com.zenrevik.android.model.netEntity.userCenter;

import java.util.ArrayList;
import java.util.List;

public class CouponItemAdapter {
    UserCoupon mUserCoupon;

    public CouponItemAdapter(UserCoupon userCoupon) {
        this.mUserCoupon = userCoupon;
    }

    public List<CouponItem> getUnusedCoupons() {
        // If the group or its item list comes back null, this throws NullPointerException; an
        // empty list yields an empty result.
        List<UserCoupon.UnusedBean.ItemsBean> items = mUserCoupon.getUnused().getItems();
        List<CouponItem> couponItems = new ArrayList<CouponItem>();
        for (UserCoupon.UnusedBean.ItemsBean item : items) {
            // ctime fills the date slot of CouponItem, so the date is passed through unformatted.
            couponItems.add(new CouponItem(
                    item.getCoupon_amount(),
                    item.getCoupon_ctime(),
                    item.getLimit_amount()
            ));
        }
        return couponItems;
    }

    public List<CouponItem> getUsedCoupons() {
        // Same copy as the unused case, over the used group.
        List<UserCoupon.UsedBean.ItemsBean> items = mUserCoupon.getUsed().getItems();
        List<CouponItem> couponItems = new ArrayList<CouponItem>();
        for (UserCoupon.UsedBean.ItemsBean item : items) {
            couponItems.add(new CouponItem(
                    item.getCoupon_amount(),
                    item.getCoupon_ctime(),
                    item.getLimit_amount()
            ));
        }
        return couponItems;
    }

    public List<CouponItem> getExpiredCoupons() {
        // Same copy again, over the expired group.
        List<UserCoupon.ExpiredBean.ItemsBean> items = mUserCoupon.getExpired().getItems();
        List<CouponItem> couponItems = new ArrayList<CouponItem>();
        for (UserCoupon.ExpiredBean.ItemsBean item : items) {
            couponItems.add(new CouponItem(
                            item.getCoupon_amount(),
                            item.getCoupon_ctime(),
                            item.getLimit_amount()
                    )
            );
        }
        return couponItems;
    }
}
