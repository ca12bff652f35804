/*
 * Submits a vote through the interactor and delivers the server's string reply to a weakly held
 * vote view. Each request's subscription goes into one CompositeSubscription. onDestroy clears the
 * view reference and then unsubscribes the composite. In RxJava a CompositeSubscription that is
 * already unsubscribed unsubscribes anything added to it at once, so a requestVote call after
 * onDestroy delivers nothing.
 */
package com.zenrevik.android.presenter.voteactivity;

import android.util.Log;

import com.zenrevik.android.interactor.voteactivity.VoteInteactor;
import com.zenrevik.android.interactor.voteactivity.VoteInteactorimpl;
import com.zenrevik.android.model.netEntity.tvInfo.TvVote;
import com.zenrevik.android.module.entrance.tvShake.activity.vote.VoteActivityView;
import com.zenrevik.android.utils.rx.MainSchedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class VotePresenterImpl implements VotePresenter{
    CompositeSubscription mCompSubscription = new CompositeSubscription();
    VoteInteactor mVoteInteactor = new VoteInteactorimpl();

    WeakReference<VoteActivityView> mActivityView;
    private static final String TAG = "VotePresenterImpl";

    public VotePresenterImpl(VoteActivityView view) {
        mActivityView = new WeakReference<>(view);
    }

    @Override
    public void onDestroy() {
        mActivityView.clear();
        if(!mCompSubscription.isUnsubscribed())
            mCompSubscription.unsubscribe();
    }
    @Override
    public void requestVote(String token, TvVote vote, String tvAct) {
        // The reply is held back for 150 ms before the MainSchedulers transformer is applied. The
        // result is then logged at error level and shown through showVoteResult.
        Subscription subscription =  mVoteInteactor.submitVote(token,vote, tvAct)
                .delay(150, TimeUnit.MILLISECONDS)
                .compose(new MainSchedulers<String>())
                .subscribe(str -> {
                    Log.e(TAG, "requestVote: " + str);
                    mActivityView.get().showVoteResult(str);
                }, Throwable::printStackTrace);
        mCompSubscription.add(subscription);
    }
}
