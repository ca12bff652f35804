/*
 * Produces the cached-vote ReplaySubject by fetching the VoteActivity from its provider and
 * calling VoteModule.provideReplaySubject. Each get() therefore creates a fresh subject and opens
 * a new cache subscription, and the factory holds no result of its own.
 */
package com.zenrevik.android.di.module.vote;

import com.zenrevik.android.model.netEntity.tvInfo.TvVote;
import com.zenrevik.android.module.entrance.tvShake.activity.vote.VoteActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.subjects.ReplaySubject;

public final class VoteModule_ProvideReplaySubjectFactory
    implements Factory<ReplaySubject<TvVote>> {
  private final VoteModule module;
  private final Provider<VoteActivity> voteActivityProvider;

  public VoteModule_ProvideReplaySubjectFactory(
      VoteModule module, Provider<VoteActivity> voteActivityProvider) {
    assert module != null;
    this.module = module;
    assert voteActivityProvider != null;
    this.voteActivityProvider = voteActivityProvider;
  }

  @Override
  public ReplaySubject<TvVote> get() {
    // Preconditions.checkNotNull throws NullPointerException with the given message if the module
    // returns null; otherwise it passes the value through.
    return Preconditions.checkNotNull(
        module.provideReplaySubject(voteActivityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReplaySubject<TvVote>> create(
      VoteModule module, Provider<VoteActivity> voteActivityProvider) {
    return new VoteModule_ProvideReplaySubjectFactory(module, voteActivityProvider);
  }
}
