/*
 * Contract for fetching the user's coupons as a raw string, given a token.
 */
package com.zenrevik.android.interactor.usercenter.coupon;

import com.zenrevik.android.interactor.common.interactor.Interactable;

import rx.Observable;

/**
 * 获取优惠券
 */
public interface CouponInteractor extends Interactable {
    Observable<String> get(String token);
}
