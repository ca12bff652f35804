/*
 * Holds a vote id and a vote value; the no-argument constructor leaves both null.
 */
package com.zenrevik.android.model.netEntity.postJSONEntity;

public class PutUserVote {
    public String vote_id;
    public String myvote;

    public PutUserVote() {
    }

    public PutUserVote(String vote_id, String myvote) {
        this.vote_id = vote_id;
        this.myvote = myvote;
    }
}
