/*
 * Builds the VotePresenter on each get() by passing the VoteActivity from its provider to
 * VoteModule.provideVotePresenter, which wraps it in a VotePresenterImpl.
 */
package com.zenrevik.android.di.module.vote;

import com.zenrevik.android.module.entrance.tvShake.activity.vote.VoteActivity;
import com.zenrevik.android.presenter.voteactivity.VotePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VoteModule_ProvideVotePresenterFactory
    implements Factory<VotePresenter> {
  private final VoteModule module;
  private final Provider<VoteActivity> voteActivityProvider;

  public VoteModule_ProvideVotePresenterFactory(
      VoteModule module, Provider<VoteActivity> voteActivityProvider) {
    assert module != null;
    this.module = module;
    assert voteActivityProvider != null;
    this.voteActivityProvider = voteActivityProvider;
  }

  @Override
  public VotePresenter get() {
    // The provider is queried inside get(), not in the constructor, so the activity is resolved
    // only when a presenter is requested. A null presenter raises NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideVotePresenter(voteActivityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VotePresenter> create(
      VoteModule module, Provider<VoteActivity> voteActivityProvider) {
    return new VoteModule_ProvideVotePresenterFactory(module, voteActivityProvider);
  }
}
