/*
 * Activity-scoped graph that depends on AppComponent and uses VoteViewModule. Its one method,
 * plus, creates a vote subgraph from a VoteModule.
 */
package com.zenrevik.android.di.component.vote;

import com.zenrevik.android.di.component.AppComponent;
import com.zenrevik.android.di.module.vote.VoteModule;
import com.zenrevik.android.di.module.vote.VoteViewModule;
import com.zenrevik.android.di.scope.ScopeActivity;

import dagger.Component;

@ScopeActivity
@Component(dependencies = {AppComponent.class}, modules = {VoteViewModule.class})
public interface VoteViewComponent {
    VoteComponent plus(VoteModule voteModule);
}
