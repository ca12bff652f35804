package com.zenrevik.android.model.netEntity.vote;

/**
 * The answer to a vote: how many votes were the same as the user's.
 */
public class VoteResult {
    private int same_vote;

    public int getSame_vote() {
        return same_vote;
    }
}
