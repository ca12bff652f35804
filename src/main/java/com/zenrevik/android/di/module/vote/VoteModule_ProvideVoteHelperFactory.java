/*
 * Builds a VoteHelper on each get() by asking the provider for the VoteActivity and passing it to
 * VoteModule.provideVoteHelper; the module and provider are fixed at construction.
 */
package com.zenrevik.android.di.module.vote;

import com.zenrevik.android.module.entrance.tvShake.activity.vote.VoteActivity;
import com.zenrevik.android.module.entrance.tvShake.activity.vote.VoteHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VoteModule_ProvideVoteHelperFactory implements Factory<VoteHelper> {
  private final VoteModule module;
  private final Provider<VoteActivity> voteActivityProvider;

  public VoteModule_ProvideVoteHelperFactory(
      VoteModule module, Provider<VoteActivity> voteActivityProvider) {
    // These asserts only act when the runtime has assertions enabled; otherwise a null is stored
    // and surfaces later in get().
    assert module != null;
    this.module = module;
    assert voteActivityProvider != null;
    this.voteActivityProvider = voteActivityProvider;
  }

  @Override
  public VoteHelper get() {
    return Preconditions.checkNotNull(
        module.provideVoteHelper(voteActivityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VoteHelper> create(
      VoteModule module, Provider<VoteActivity> voteActivityProvider) {
    return new VoteModule_ProvideVoteHelperFactory(module, voteActivityProvider);
  }
}
