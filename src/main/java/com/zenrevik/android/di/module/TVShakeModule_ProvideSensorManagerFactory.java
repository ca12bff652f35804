/*
 * Supplies a SensorManager by calling the module's provideSensorManager with the Context taken
 * from the injected provider at that moment. The factory stores no result, so each get() call
 * fetches the Context again and runs the module method again.
 */
package com.zenrevik.android.di.module;

import android.content.Context;
import android.hardware.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TVShakeModule_ProvideSensorManagerFactory implements Factory<SensorManager> {
  private final TVShakeModule module;
  private final Provider<Context> contextProvider;

  public TVShakeModule_ProvideSensorManagerFactory(TVShakeModule module,
      Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SensorManager get() {
    // If the module returns null, this throws a NullPointerException carrying the message below
    // instead of handing null to the caller.
    return Preconditions.checkNotNull(
        module.provideSensorManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SensorManager> create(TVShakeModule module,
      Provider<Context> contextProvider) {
    return new TVShakeModule_ProvideSensorManagerFactory(module, contextProvider);
  }
}
