/*
 * Fetches coupon data for a token through a CouponInteractorImpl and passes each non-empty result
 * to the CouponView reached through mWeakView. The view, the interactor field and add all come
 * from BaseDestroy, which receives the view in the constructor.
 */
package com.zenrevik.android.presenter.usercenter.coupon;

import android.text.TextUtils;

import com.zenrevik.android.interactor.usercenter.coupon.CouponInteractor;
import com.zenrevik.android.interactor.usercenter.coupon.CouponInteractorImpl;
import com.zenrevik.android.module.userCenter.coupon.CouponView;
import com.zenrevik.android.presenter.common.BaseDestroy;
import com.zenrevik.android.utils.rx.MainSchedulers;

import rx.Subscription;

public class CouponPresenterImpl extends BaseDestroy<CouponView, CouponInteractor>
        implements CouponPresenter {

    private static final String TAG = "CouponPresenterImpl";

    public CouponPresenterImpl(CouponView couponView) {
        super(couponView);
    }

    @Override
    protected CouponInteractor setInteractor() {
        // Each call to setInteractor builds a new CouponInteractorImpl.
        return new CouponInteractorImpl();
    }

    @Override
    public void requestCoupon(final String token) {

        // The filter drops null or empty strings, so the view never sees a blank coupon payload;
        // failures and completion both end in showError.
        Subscription subscription = mInteractor.get(token)
                .filter(s -> !TextUtils.isEmpty(s))
                .compose(new MainSchedulers<>())
                .subscribe(
                        (subscriber) -> mWeakView.get().showCoupon(subscriber),
                        (throwable) -> {
                            mWeakView.get().showError();

                        },
                        () ->
                                mWeakView.get().showError());

        // Handing the subscription to add keeps it with the base class rather than dropping the
        // only reference.
        add(subscription);
    }
}
