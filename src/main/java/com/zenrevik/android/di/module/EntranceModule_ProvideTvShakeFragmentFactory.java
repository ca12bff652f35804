/*
 * Supplies a TVShakeFragmentWrapper by calling EntranceModule.provideTvShakeFragment, which takes
 * no arguments, so the module is the only dependency. Each get() calls the module again and
 * rejects a null result with a NullPointerException.
 */
package com.zenrevik.android.di.module;

import com.zenrevik.android.model.wrapper.TVShakeFragmentWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EntranceModule_ProvideTvShakeFragmentFactory
    implements Factory<TVShakeFragmentWrapper> {
  private final EntranceModule module;

  public EntranceModule_ProvideTvShakeFragmentFactory(EntranceModule module) {
    // Checked only with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public TVShakeFragmentWrapper get() {
    return Preconditions.checkNotNull(
        module.provideTvShakeFragment(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TVShakeFragmentWrapper> create(EntranceModule module) {
    return new EntranceModule_ProvideTvShakeFragmentFactory(module);
  }
}
