package com.zenrevik.android.di.module;

import com.zenrevik.android.module.splash.SplashView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the SplashView given to the module's constructor. A module built with a null view fails
 * here.
 */
public final class SplashModule_ProvideSplashViewFactory implements Factory<SplashView> {
  private final SplashModule module;

  public SplashModule_ProvideSplashViewFactory(
      SplashModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SplashView get() {
    return Preconditions.checkNotNull(
        module.provideSplashView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SplashView> create(
      SplashModule module) {
    return new SplashModule_ProvideSplashViewFactory(module);
  }
}
