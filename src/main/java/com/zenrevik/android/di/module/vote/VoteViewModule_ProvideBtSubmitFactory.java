/*
 * Looks up the submit Button on each get() by fetching the VoteActivity from its provider and
 * calling VoteViewModule.provideBtSubmit, which also registers the activity as the button's click
 * listener.
 */
package com.zenrevik.android.di.module.vote;

import android.widget.Button;

import com.zenrevik.android.module.entrance.tvShake.activity.vote.VoteActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VoteViewModule_ProvideBtSubmitFactory implements Factory<Button> {
  private final VoteViewModule module;
  private final Provider<VoteActivity> voteActivityProvider;

  public VoteViewModule_ProvideBtSubmitFactory(
      VoteViewModule module, Provider<VoteActivity> voteActivityProvider) {
    assert module != null;
    this.module = module;
    assert voteActivityProvider != null;
    this.voteActivityProvider = voteActivityProvider;
  }

  @Override
  public Button get() {
    // If the view is missing, the module call itself fails at setOnClickListener before this null
    // check is reached.
    return Preconditions.checkNotNull(
        module.provideBtSubmit(voteActivityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Button> create(
      VoteViewModule module, Provider<VoteActivity> voteActivityProvider) {
    return new VoteViewModule_ProvideBtSubmitFactory(module, voteActivityProvider);
  }
}
