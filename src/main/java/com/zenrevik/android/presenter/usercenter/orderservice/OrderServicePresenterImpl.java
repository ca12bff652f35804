/*
 * Sends a return-order request through the service interactor and reports the outcome to the order
 * details view. The call is bounded by a 12-second timeout, and results go to showServiceResult.
 * The progress indicator is dismissed on every ending path, whether success, error or timeout.
 */
package com.zenrevik.android.presenter.usercenter.orderservice;

import com.zenrevik.android.interactor.usercenter.service.ServiceInteractor;
import com.zenrevik.android.interactor.usercenter.service.ServiceInteractorImpl;
import com.zenrevik.android.module.userCenter.order.OrderDetailsServiceView;
import com.zenrevik.android.presenter.common.BaseDestroy;
import com.zenrevik.android.utils.rx.MainSchedulers;

import java.util.concurrent.TimeUnit;

import rx.Subscription;

public class OrderServicePresenterImpl extends BaseDestroy<OrderDetailsServiceView, ServiceInteractor> implements OrderServicePresenter {

    private static final String TAG = "OrderServicePresenterIm";
    public OrderServicePresenterImpl(OrderDetailsServiceView view) {
        super(view);
    }

    @Override
    protected ServiceInteractor setInteractor() {
        return new ServiceInteractorImpl();
    }

    @Override
    public void requestReturnOrder(String token, String oid, String type) {
        // If the interactor emits nothing within 12 seconds, timeout raises an error. That error
        // reaches the error handler below, which still dismisses the progress indicator.
        Subscription subscribe = mInteractor.put(token, oid, type)
                .timeout(12, TimeUnit.SECONDS)
                .compose(new MainSchedulers<>())
                .subscribe(s -> {
                            mWeakView.get().dismissProgress();
                            mWeakView.get().showServiceResult(s);
                        },
                        t -> {
                            mWeakView.get().dismissProgress();
                            t.printStackTrace();
                        },
                        () -> {
                            mWeakView.get().dismissProgress();
                        });

        add(subscribe);

    }
}
