/*
 * Builds the vote component as a child of the vote-view component for the same activity, then
 * injects that activity.
 */
package com.zenrevik.android.di.factory.vote;

import com.zenrevik.android.di.component.vote.VoteComponent;
import com.zenrevik.android.di.module.vote.VoteModule;
import com.zenrevik.android.module.entrance.tvShake.activity.vote.VoteActivity;

public class VoteFactory {

    public static VoteComponent create(VoteActivity voteActivity) {
        // Each call rebuilds the whole chain, down from a new app component.
        return VoteViewFactory.create(voteActivity)
                              .plus(new VoteModule());
    }

    public static void inject(VoteActivity voteActivity) {
        create(voteActivity).inject(voteActivity);
    }
}
