/*
 * Supplies an Intent by passing the entranceActivity from activityProvider to
 * EntranceModule.provideLoginIntent. The factory keeps no result, so every get() call fetches the
 * activity again and asks the module again.
 */
package com.zenrevik.android.di.module;

import android.content.Intent;

import com.zenrevik.android.module.entrance.entranceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntranceModule_ProvideLoginIntentFactory implements Factory<Intent> {
  private final EntranceModule module;

  private final Provider<entranceActivity> activityProvider;

  public EntranceModule_ProvideLoginIntentFactory(
      EntranceModule module, Provider<entranceActivity> activityProvider) {
    // These assert checks run only when Java assertions are enabled; otherwise a null argument is
    // stored silently and fails only at get().
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public Intent get() {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers never receive a null Intent.
    return Preconditions.checkNotNull(
        module.provideLoginIntent(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor; it forwards both arguments unchanged.
   */
  public static Factory<Intent> create(
      EntranceModule module, Provider<entranceActivity> activityProvider) {
    return new EntranceModule_ProvideLoginIntentFactory(module, activityProvider);
  }
}
