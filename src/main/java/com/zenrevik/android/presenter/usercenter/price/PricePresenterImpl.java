/*
 * Fetches price data through the price interactor and pushes each string to the PriceView on the
 * Android main thread, logging completion.
 */
package com.zenrevik.android.presenter.usercenter.price;

import android.util.Log;

import com.zenrevik.android.interactor.usercenter.price.PriceInteractor;
import com.zenrevik.android.interactor.usercenter.price.PriceInteractorImpl;
import com.zenrevik.android.module.userCenter.prize.PriceView;
import com.zenrevik.android.presenter.common.BaseDestroy;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PricePresenterImpl extends BaseDestroy<PriceView,PriceInteractor> implements PricePresenter{

    private static final String TAG = "PricePresenterImpl";
    public PricePresenterImpl(PriceView priceView) {
        super(priceView);
    }

    @Override
    protected PriceInteractor setInteractor() {
        return new PriceInteractorImpl();
    }

    @Override
    public void requestPriceData(String token) {
        // startWith makes the literal "[{" the first item showData receives, ahead of any
        // interactor output. observeOn comes after it, so that prepended item is also delivered on
        // the main thread.
        Subscription subscribe = mInteractor.get(token)
                .startWith("[{")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                            mWeakView.get().showData(s);
                        },
                        throwable -> throwable.printStackTrace(),
                        () -> Log.e(TAG, "requestPriceData: onComplete")
                );
        add(subscribe);
    }
}
