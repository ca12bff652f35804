/*
 * Fetches the close ImageView on each get() via VoteViewModule.provideIvClose with the
 * VoteActivity from its provider. The module also sets the activity as the view's click listener,
 * so every call sets it again on the same view.
 */
package com.zenrevik.android.di.module.vote;

import android.widget.ImageView;

import com.zenrevik.android.module.entrance.tvShake.activity.vote.VoteActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VoteViewModule_ProvideIvCloseFactory implements Factory<ImageView> {
  private final VoteViewModule module;
  private final Provider<VoteActivity> voteActivityProvider;

  public VoteViewModule_ProvideIvCloseFactory(
      VoteViewModule module, Provider<VoteActivity> voteActivityProvider) {
    // Java asserts are active only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert voteActivityProvider != null;
    this.voteActivityProvider = voteActivityProvider;
  }

  @Override
  public ImageView get() {
    return Preconditions.checkNotNull(
        module.provideIvClose(voteActivityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageView> create(
      VoteViewModule module, Provider<VoteActivity> voteActivityProvider) {
    return new VoteViewModule_ProvideIvCloseFactory(module, voteActivityProvider);
  }
}
