/*
 * Sends a red-bag request through a RedBagInteractorImpl and reports the result to a weakly held
 * RedBagView. The view reference and the interactor come from BaseDestroy, which also receives the
 * subscription through add. Only responses containing "Succeed" move the view to the chat room.
 */
package com.zenrevik.android.presenter.redbag;

import com.zenrevik.android.interactor.redbag.RedBagInteractor;
import com.zenrevik.android.interactor.redbag.RedBagInteractorImpl;
import com.zenrevik.android.module.entrance.tvShake.activity.redbag.RedBagView;
import com.zenrevik.android.presenter.common.BaseDestroy;
import com.zenrevik.android.utils.rx.MainSchedulers;

import java.util.concurrent.TimeUnit;

import rx.Subscription;

public class RedBagPresenterImpl extends BaseDestroy<RedBagView, RedBagInteractor> implements RedBagPresenter {
    private static final String TAG = "RedBagPresenterImpl";

    public RedBagPresenterImpl(RedBagView redBagView) {
        super(redBagView);
    }

    @Override
    protected RedBagInteractor setInteractor() {
        return new RedBagInteractorImpl();
    }

    @Override
    public void requestSendRedBag(String token, String channelId, String shareContent, int token_count, int recipient_count) {
        // Progress is shown before the request and dismissed in the completion or error callback.
        mWeakView.get().showProgress();
        // channelId must parse as a decimal integer, because Integer.valueOf throws before the
        // request starts otherwise.
        add(mInteractor.post(token, Integer.valueOf(channelId), shareContent, token_count, recipient_count)
                .timeout(8, TimeUnit.SECONDS)
                .compose(new MainSchedulers<>())
                .filter(s -> s.contains("Succeed"))
                .subscribe(s -> mWeakView.get().toChatRoom(s),
                        throwable -> {
                            throwable.printStackTrace();
                            mWeakView.get().dismissProgress();
                        },
                        () -> mWeakView.get().dismissProgress()));
    }
}
