/*
 * Supplies the vote screen's presenter, helper, a replaying stream of the cached vote and a
 * keyboard-hiding action. Each is built from the VoteActivity in the graph, and each is under the
 * ScopeAction scope.
 */
package com.zenrevik.android.di.module.vote;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenrevik.android.di.scope.ScopeAction;
import com.zenrevik.android.model.netEntity.tvInfo.TvVote;
import com.zenrevik.android.module.entrance.tvShake.activity.vote.VoteActivity;
import com.zenrevik.android.module.entrance.tvShake.activity.vote.VoteHelper;
import com.zenrevik.android.presenter.voteactivity.VotePresenter;
import com.zenrevik.android.presenter.voteactivity.VotePresenterImpl;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;

import dagger.Provides;

import javax.inject.Named;

import rx.functions.Action0;
import rx.subjects.ReplaySubject;

@dagger.Module
public class VoteModule {

    @ScopeAction
    @Provides
    public VotePresenter provideVotePresenter(VoteActivity voteActivity){
        return new VotePresenterImpl(voteActivity);
    }

    @ScopeAction
    @Provides
    public VoteHelper provideVoteHelper(VoteActivity voteActivity){
        return new VoteHelper(voteActivity);
    }

    /**
     * replays the cached vote event
     */
    @ScopeAction
    @Provides
    public ReplaySubject<TvVote> provideReplaySubject(VoteActivity voteActivity){
        // The subject is created before the cache subscription so no item is missed. A
        // ReplaySubject keeps every item, and its completion or error, and replays them to each
        // later subscriber.
        ReplaySubject<TvVote> mReplaySubject = ReplaySubject.create();
        // Reads under the fixed key key_vote_event_cache as TvVote. Subscribing here ties the
        // subject to the cache stream when it is provided, rather than when it is first observed.
        CacheHelper
                .getInstance(voteActivity)
                .getCache(TvVote.class, "key_vote_event_cache")
                .subscribe(mReplaySubject);
        return mReplaySubject;
    }

    /**
     * close the keyboard<br>
     * only work for activity
     */
    @Provides
    @Named("close_key_board")
    @ScopeAction
    public Action0 provideCloseKeyBoard(final VoteActivity voteActivity){
        return new Action0() {
            @Override
            public void call() {
                // getCurrentFocus is null when no view has focus; then there is no window token to
                // hide the keyboard from, so the action does nothing.
                View view = voteActivity.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager)voteActivity.getSystemService(voteActivity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        };
    }
}
