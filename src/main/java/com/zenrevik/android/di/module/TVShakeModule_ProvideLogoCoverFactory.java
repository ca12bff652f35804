/*
 * Adapts the module's provideLogoCover to a Factory of ImageView. get() takes the root View from
 * its provider, lets the module produce the logo cover from it, and throws if the result is null.
 */
package com.zenrevik.android.di.module;

import android.view.View;
import android.widget.ImageView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the logo cover ImageView found in the fragment's root view.
 */
public final class TVShakeModule_ProvideLogoCoverFactory implements Factory<ImageView> {
  private final TVShakeModule module;

  private final Provider<View> mViewProvider;

  public TVShakeModule_ProvideLogoCoverFactory(
      TVShakeModule module,
      Provider<View> mViewProvider) {
    assert module != null;
    this.module = module;
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  @Override
  public ImageView get() {
    // The View is fetched at call time, so get() must not run before the provider can supply the
    // root view.
    return Preconditions.checkNotNull(
        module.provideLogoCover(mViewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageView> create(
      TVShakeModule module,
      Provider<View> mViewProvider) {
    return new TVShakeModule_ProvideLogoCoverFactory(module, mViewProvider);
  }
}
