/*
 * Supplies a SplashInteractor by calling SplashModule.provideSplashInteractor, which creates a new
 * SplashInteractorImpl on each call. This factory keeps nothing, so every get() yields a distinct
 * instance.
 */
package com.zenrevik.android.di.module;

import com.zenrevik.android.interactor.splash.SplashInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashModule_ProvideSplashInteractorFactory
    implements Factory<SplashInteractor> {
  private final SplashModule module;

  public SplashModule_ProvideSplashInteractorFactory(SplashModule module) {
    // Runs only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public SplashInteractor get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideSplashInteractor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SplashInteractor> create(SplashModule module) {
    return new SplashModule_ProvideSplashInteractorFactory(module);
  }
}
