/*
 * Exposes the module's provideExecutorService as a Factory. It has no providers, so get() just
 * calls the module and throws if the module answers null.
 */
package com.zenrevik.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

/**
 * Takes no providers. Each get() makes a new pool, so the component caches it.
 */
public final class TVShakeModule_ProvideExecutorServiceFactory implements Factory<ExecutorService> {
  private final TVShakeModule module;

  public TVShakeModule_ProvideExecutorServiceFactory(
      TVShakeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ExecutorService get() {
    return Preconditions.checkNotNull(
        module.provideExecutorService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, but it returns the Factory interface type rather than the
   * concrete class.
   */
  public static Factory<ExecutorService> create(
      TVShakeModule module) {
    return new TVShakeModule_ProvideExecutorServiceFactory(module);
  }
}
