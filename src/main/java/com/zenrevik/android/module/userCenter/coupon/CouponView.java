/*
 * Callbacks the coupon screen offers its presenter: deliver the raw coupon result string, report
 * failure, and show or hide progress.
 */
package com.zenrevik.android.module.userCenter.coupon;

import com.zenrevik.android.module.framework.Viewable;
import com.zenrevik.android.utils.progress.ProgressControl;

public interface CouponView extends ProgressControl, Viewable {
    void showCoupon(String result);

    void showError();
}
