/*
 * Builds the vote-view component as a separate component. A fresh app component is passed to it as
 * a dependency through its builder, not made its parent with plus.
 */
package com.zenrevik.android.di.factory.vote;

import com.zenrevik.android.app.ZenrevikApplication;
import com.zenrevik.android.di.component.vote.DaggerVoteViewComponent;
import com.zenrevik.android.di.component.vote.VoteViewComponent;
import com.zenrevik.android.di.factory.AppFactory;
import com.zenrevik.android.di.module.vote.VoteViewModule;
import com.zenrevik.android.module.entrance.tvShake.activity.vote.VoteActivity;

public class VoteViewFactory {

    public static VoteViewComponent create(VoteActivity voteActivity) {
        // The cast needs the activity's Application to be a ZenrevikApplication, or it throws
        // ClassCastException.
        return DaggerVoteViewComponent.builder()
                                  .appComponent(AppFactory.create((ZenrevikApplication) voteActivity.getApplication()))
                                  .voteViewModule(new VoteViewModule(voteActivity))
                                  .build();
    }

}
