/*
 * Produces the close-keyboard Action0 by taking the VoteActivity from its provider and calling
 * VoteModule.provideCloseKeyBoard on each get(), so every call yields a new action bound to
 * whatever activity the provider returns then.
 */
package com.zenrevik.android.di.module.vote;

import com.zenrevik.android.module.entrance.tvShake.activity.vote.VoteActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.functions.Action0;

public final class VoteModule_ProvideCloseKeyBoardFactory implements Factory<Action0> {
  private final VoteModule module;
  private final Provider<VoteActivity> voteActivityProvider;

  public VoteModule_ProvideCloseKeyBoardFactory(
      VoteModule module, Provider<VoteActivity> voteActivityProvider) {
    // Java assert statements run only when assertions are enabled, so null arguments may pass
    // unchecked.
    assert module != null;
    this.module = module;
    assert voteActivityProvider != null;
    this.voteActivityProvider = voteActivityProvider;
  }

  @Override
  public Action0 get() {
    return Preconditions.checkNotNull(
        module.provideCloseKeyBoard(voteActivityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Action0> create(
      VoteModule module, Provider<VoteActivity> voteActivityProvider) {
    return new VoteModule_ProvideCloseKeyBoardFactory(module, voteActivityProvider);
  }
}
