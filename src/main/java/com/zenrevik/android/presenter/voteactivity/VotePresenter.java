/*
 * Contract for submitting a TV vote and for releasing the presenter on destroy.
 */
package com.zenrevik.android.presenter.voteactivity;

import com.zenrevik.android.model.netEntity.tvInfo.TvVote;

public interface VotePresenter {
    void onDestroy();
    void requestVote(String token, TvVote vote, String tvAct);
}
