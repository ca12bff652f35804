/*
 * Supplies a ViewPager by passing the View from its provider to the module's provideViewPager. The
 * pager therefore comes from whatever View that provider yields when get() runs.
 */
package com.zenrevik.android.di.module;

import android.support.v4.view.ViewPager;
import android.view.View;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TVShakeModule_ProvideViewPagerFactory implements Factory<ViewPager> {
  private final TVShakeModule module;
  private final Provider<View> viewProvider;

  public TVShakeModule_ProvideViewPagerFactory(TVShakeModule module,
      Provider<View> viewProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public ViewPager get() {
    // No result is stored, and a null pager from the module throws a NullPointerException instead
    // of being injected.
    return Preconditions.checkNotNull(
        module.provideViewPager(viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewPager> create(TVShakeModule module, Provider<View> viewProvider) {
    return new TVShakeModule_ProvideViewPagerFactory(module, viewProvider);
  }
}
