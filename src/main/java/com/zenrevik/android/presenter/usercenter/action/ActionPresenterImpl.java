/*
 * Fetches data from a fixed URL through a GetInteractor and pushes each emitted string to the view
 * on the main thread, registering the subscription with BaseDestroy through add.
 */
package com.zenrevik.android.presenter.usercenter.action;

import com.zenrevik.android.interactor.common.simple.GetInteractor;
import com.zenrevik.android.interactor.common.simple.GetInteractorImpl;
import com.zenrevik.android.module.userCenter.action.ActionView;
import com.zenrevik.android.presenter.common.BaseDestroy;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ActionPresenterImpl extends BaseDestroy<ActionView, GetInteractor> implements ActionPresenter {
    private static final String TAG = "ActionPresenterImpl==";

    public ActionPresenterImpl(ActionView view) {
        super(view);
    }

    @Override
    protected GetInteractor setInteractor() {
        // Each presenter gets its own interactor, which takes no token.
        return new GetInteractorImpl();
    }

    @Override
    public void requestActionData(String entity) {
        String url = "https://backend.example/party";
        // Because of startWith, showData first receives the literal "[{" before any response
        // emission, and errors are only printed, with no view callback.
        Subscription subscription = mInteractor.get(url, entity)
                .startWith("[{")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> mWeakView.get().showData(data),
                        throwable -> throwable.printStackTrace());
        add(subscription);
    }
}
