/*
 * Fetches the vote result TextView on each get() using VoteViewModule.provideTvVoteResult and the
 * VoteActivity from its provider.
 */
package com.zenrevik.android.di.module.vote;

import android.widget.TextView;

import com.zenrevik.android.module.entrance.tvShake.activity.vote.VoteActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VoteViewModule_ProvideTvVoteResultFactory implements Factory<TextView> {
  private final VoteViewModule module;
  private final Provider<VoteActivity> voteActivityProvider;

  public VoteViewModule_ProvideTvVoteResultFactory(
      VoteViewModule module, Provider<VoteActivity> voteActivityProvider) {
    // Asserts apply only with assertions enabled.
    assert module != null;
    this.module = module;
    assert voteActivityProvider != null;
    this.voteActivityProvider = voteActivityProvider;
  }

  @Override
  public TextView get() {
    // checkNotNull passes the view through unchanged, or throws NullPointerException with the
    // message below when the module returned null, for example when the layout lacks that id.
    return Preconditions.checkNotNull(
        module.provideTvVoteResult(voteActivityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TextView> create(
      VoteViewModule module, Provider<VoteActivity> voteActivityProvider) {
    return new VoteViewModule_ProvideTvVoteResultFactory(module, voteActivityProvider);
  }
}
