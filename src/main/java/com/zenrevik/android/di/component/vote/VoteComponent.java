/*
 * Subgraph in the ScopeAction scope, built from VoteModule, that injects a VoteActivity using its
 * own bindings and its parent's.
 */
package com.zenrevik.android.di.component.vote;

import com.zenrevik.android.di.module.vote.VoteModule;
import com.zenrevik.android.di.scope.ScopeAction;
import com.zenrevik.android.module.entrance.tvShake.activity.vote.VoteActivity;

import dagger.Subcomponent;

@ScopeAction
@Subcomponent(modules = {VoteModule.class})
public interface VoteComponent {
    void inject(VoteActivity voteActivity);
}
