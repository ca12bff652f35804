/*
 * Connects an order-detail view to an interactor. Each request subscribes to an interactor
 * observable, switches delivery through MainSchedulers and calls back into the view. All
 * subscriptions are pooled in one CompositeSubscription, and the view is held weakly, so onDestroy
 * can drop the view and cancel all pending requests together.
 */
package com.zenrevik.android.presenter.orderdetail;

import android.text.TextUtils;

import com.zenrevik.android.interactor.orderdetail.OrderDetailInteractor;
import com.zenrevik.android.interactor.orderdetail.OrderDetailInteractorImpl;
import com.zenrevik.android.module.userCenter.order.OrderDetailView;
import com.zenrevik.android.utils.rx.MainSchedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.subscriptions.CompositeSubscription;

public class OrderDetailPresenterImpl implements OrderDetailPresenter {

    private static final String TAG = "OrderDetailPresenterImp";
    private final WeakReference<OrderDetailView> mOrderDetailView;
    private final OrderDetailInteractor mInteractor;
    /**
     * Collects the subscriptions from both request methods; once unsubscribed, the RxJava
     * composite unsubscribes anything added later straight away.
     */
    private final CompositeSubscription mCompositeSubscription;
    public OrderDetailPresenterImpl(OrderDetailView view) {
        mOrderDetailView = new WeakReference<OrderDetailView>(view);
        mInteractor = new OrderDetailInteractorImpl();
        mCompositeSubscription = new CompositeSubscription();
    }

    /**
     * A matching response reaches deleteItem about 150 ms after the interactor emits, along with
     * the caller's list position unchanged.
     */
    @Override
    public void requestDeleteOrder(String id, String token, int position) {
        // deleteItem runs only for a non-empty response containing "200". The completion callback
        // dismisses the dialog even when filtered out, and the error callback dismisses it too.
        mCompositeSubscription.add(mInteractor.get(id, token)
                .filter(s -> !TextUtils.isEmpty(s))
                .filter(s -> s.contains("200"))
                .delay(150, TimeUnit.MILLISECONDS)
                .compose(new MainSchedulers<String>())
                .subscribe(s -> mOrderDetailView.get().deleteItem(s,position),
                        e -> {
                            // On failure the stack trace is printed and the progress dialog is
                            // dismissed, just as on completion.
                            e.printStackTrace();
                            mOrderDetailView.get().dismissProgressDialog();
                        },
                        () -> mOrderDetailView.get().dismissProgressDialog()));
    }

    @Override
    public void requestOrder(String token) {
        // Every emission, with no filtering, goes to updateOrder; errors are only printed and no
        // dialog is touched.
        mCompositeSubscription.add(mInteractor.getOrder(token)
            .compose(new MainSchedulers<String>())
                .subscribe(s -> mOrderDetailView.get().updateOrder(s),
                        t -> t.printStackTrace()));
    }


    @Override
    public void onDestroy() {
        mOrderDetailView.clear();
        // The isUnsubscribed check makes a second onDestroy call leave the composite alone.
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
