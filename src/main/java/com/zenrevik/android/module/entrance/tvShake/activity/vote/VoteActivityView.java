/*
 * Callback through which a vote reply string reaches the screen.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.vote;

public interface VoteActivityView {
    void showVoteResult(String voteResult);
}
