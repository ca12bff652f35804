/*
 * Contract for a coupon presenter: one token-based coupon request, on top of BasePresenter.
 */
package com.zenrevik.android.presenter.usercenter.coupon;

import com.zenrevik.android.presenter.common.BasePresenter;

public interface CouponPresenter extends BasePresenter {

    /**
     * request coupon
     * @param token
     */
    void requestCoupon(final String token);
}
