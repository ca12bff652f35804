/*
 * Exposes the module's provideIntentFilter as a Factory with no dependencies. get() calls the
 * module and throws if it returns null.
 */
package com.zenrevik.android.di.module;

import android.content.IntentFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Takes no providers. Each get() returns a new filter for the app's local broadcast action.
 */
public final class TVShakeModule_ProvideIntentFilterFactory implements Factory<IntentFilter> {
  private final TVShakeModule module;

  public TVShakeModule_ProvideIntentFilterFactory(
      TVShakeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IntentFilter get() {
    // The module's result is passed through unchanged, so whether repeated calls share one filter
    // depends on provideIntentFilter.
    return Preconditions.checkNotNull(
        module.provideIntentFilter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IntentFilter> create(
      TVShakeModule module) {
    return new TVShakeModule_ProvideIntentFilterFactory(module);
  }
}
