/*
 * Contract for submitting a user's vote on a TV vote item, given a token and the vote detail.
 */
package com.zenrevik.android.interactor.voteactivity;

import com.zenrevik.android.model.netEntity.tvInfo.TvVote;

import rx.Observable;

public interface VoteInteactor {
    /**
     *
     * @param myVote  投票详情
     */
    Observable<String> submitVote(String token, TvVote tvVote, String myVote);
}
