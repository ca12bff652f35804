/*
 * Gives out the Vibrator that the module's provideVibrator obtains from a Context. That Context is
 * pulled from its provider on every get() call, and the factory keeps no copy of either value.
 */
package com.zenrevik.android.di.module;

import android.content.Context;
import android.os.Vibrator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TVShakeModule_ProvideVibratorFactory implements Factory<Vibrator> {
  private final TVShakeModule module;
  private final Provider<Context> contextProvider;

  public TVShakeModule_ProvideVibratorFactory(TVShakeModule module,
      Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Vibrator get() {
    // The Context is fetched before the module runs, and a null Vibrator from the module throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideVibrator(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Vibrator> create(TVShakeModule module, Provider<Context> contextProvider) {
    return new TVShakeModule_ProvideVibratorFactory(module, contextProvider);
  }
}
