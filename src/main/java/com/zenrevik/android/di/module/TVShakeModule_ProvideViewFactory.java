/*
 * Exposes the module's provideView as a Factory with no dependencies. get() calls the module each
 * time and throws if it answers null.
 */
package com.zenrevik.android.di.module;

import android.view.View;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the fragment's root view held by the module.
 */
public final class TVShakeModule_ProvideViewFactory implements Factory<View> {
  private final TVShakeModule module;

  public TVShakeModule_ProvideViewFactory(
      TVShakeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public View get() {
    return Preconditions.checkNotNull(
        module.provideView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the Factory interface, which extends Provider, so the result fits wherever a
   * Provider<View> is expected.
   */
  public static Factory<View> create(
      TVShakeModule module) {
    return new TVShakeModule_ProvideViewFactory(module);
  }
}
