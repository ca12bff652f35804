package com.zenrevik.android.di.module;

import com.zenrevik.android.model.wrapper.DataWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Takes no providers. Each get() returns a new holder; the component caches it so touch events
 * share one.
 */
public final class TVShakeModule_ProvidePreDistFactory implements Factory<DataWrapper<Float>> {
  private final TVShakeModule module;

  public TVShakeModule_ProvidePreDistFactory(
      TVShakeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DataWrapper<Float> get() {
    return Preconditions.checkNotNull(
        module.providePreDist(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataWrapper<Float>> create(
      TVShakeModule module) {
    return new TVShakeModule_ProvidePreDistFactory(module);
  }
}
