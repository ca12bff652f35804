/*
 * Exposes the module's provideITvShakeFragment as a Factory of the ITvShakeFragment type. get()
 * calls the module with no arguments and throws a NullPointerException if it returns null.
 */
package com.zenrevik.android.di.module;

import com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.ITvShakeFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the fragment held by the module, typed as its view interface.
 */
public final class TVShakeModule_ProvideITvShakeFragmentFactory implements Factory<ITvShakeFragment> {
  private final TVShakeModule module;

  public TVShakeModule_ProvideITvShakeFragmentFactory(
      TVShakeModule module) {
    // Checked only when assertions are enabled; with them off, a null module surfaces as a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ITvShakeFragment get() {
    return Preconditions.checkNotNull(
        module.provideITvShakeFragment(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ITvShakeFragment> create(
      TVShakeModule module) {
    return new TVShakeModule_ProvideITvShakeFragmentFactory(module);
  }
}
