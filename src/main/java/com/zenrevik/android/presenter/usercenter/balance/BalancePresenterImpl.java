/*
 * Loads balance data for an entity string through a BalanceInteractor created per presenter and
 * delivers each emission to showData. The single subscription is handed to BaseDestroy through
 * add.
 */
package com.zenrevik.android.presenter.usercenter.balance;

import com.zenrevik.android.interactor.usercenter.balance.BalanceInteractor;
import com.zenrevik.android.interactor.usercenter.balance.BalanceInteractorImpl;
import com.zenrevik.android.module.userCenter.banlance.BalanceView;
import com.zenrevik.android.presenter.common.BaseDestroy;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BalancePresenterImpl extends BaseDestroy<BalanceView, BalanceInteractor> implements BalancePresenter{
    private static final String TAG = "BalancePresenterimpl";

    public BalancePresenterImpl(BalanceView view) {
        // Unlike the address presenter, no token is passed, so the interactor is built without
        // one.
        super(view);
    }

    @Override
    protected BalanceInteractor setInteractor() {
        return new BalanceInteractorImpl();
    }

    @Override
    public void requestBalanceData(String entity) {
        // Results arrive on the main thread. stopRefresh runs on completion and on error.
        Subscription subscription = this.mInteractor.get(entity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> mWeakView.get().showData(data),
                        throwable -> {
                            // The error reaches the view only as a stopped refresh; no message is
                            // shown.
                            throwable.printStackTrace();
                            mWeakView.get().stopRefresh();
                        },
                        () -> mWeakView.get().stopRefresh());
        add(subscription);
    }

}
