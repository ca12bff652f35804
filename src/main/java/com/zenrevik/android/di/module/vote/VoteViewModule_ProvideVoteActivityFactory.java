/*
 * Supplies the VoteActivity held by a VoteViewModule. Unlike the view factories here, it needs no
 * provider, because the module already owns the instance. A null stored activity makes
 * checkNotNull throw.
 */
package com.zenrevik.android.di.module.vote;

import com.zenrevik.android.module.entrance.tvShake.activity.vote.VoteActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VoteViewModule_ProvideVoteActivityFactory implements Factory<VoteActivity> {
  private final VoteViewModule module;

  public VoteViewModule_ProvideVoteActivityFactory(VoteViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public VoteActivity get() {
    return Preconditions.checkNotNull(
        module.provideVoteActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VoteActivity> create(VoteViewModule module) {
    return new VoteViewModule_ProvideVoteActivityFactory(module);
  }
}
