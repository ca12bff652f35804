/*
 * Hands out the tvShakeFragment built by the module's no-argument provideTvShakeFragment. Because
 * no other provider is needed, create takes the module alone.
 */
package com.zenrevik.android.di.module;

import com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.tvShakeFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TVShakeModule_ProvideTvShakeFragmentFactory implements Factory<tvShakeFragment> {
  private final TVShakeModule module;

  public TVShakeModule_ProvideTvShakeFragmentFactory(TVShakeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public tvShakeFragment get() {
    // Each call invokes the module method again, and a null fragment raises a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideTvShakeFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<tvShakeFragment> create(TVShakeModule module) {
    return new TVShakeModule_ProvideTvShakeFragmentFactory(module);
  }
}
