/*
 * Dagger Factory that builds a SplashPresenterImpl from an interactor provider and a view
 * provider. The static create method wraps both providers. Each get call then asks both providers
 * for values and constructs a new presenter.
 */
package com.zenrevik.android.presenter.splash;

import com.zenrevik.android.interactor.splash.SplashInteractor;
import com.zenrevik.android.module.splash.SplashView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenterImpl_Factory implements Factory<SplashPresenterImpl> {
  private final Provider<SplashInteractor> splashInteractorProvider;
  private final Provider<SplashView> splashViewProvider;

  public SplashPresenterImpl_Factory(Provider<SplashInteractor> splashInteractorProvider, Provider<SplashView> splashViewProvider) {  
    // These asserts only run when JVM assertions are enabled.
    assert splashInteractorProvider != null;
    this.splashInteractorProvider = splashInteractorProvider;
    assert splashViewProvider != null;
    this.splashViewProvider = splashViewProvider;
  }

  @Override
  public SplashPresenterImpl get() {  
    // Each call builds a new presenter, so instances are not shared between callers.
    return new SplashPresenterImpl(splashInteractorProvider.get(), splashViewProvider.get());
  }

  public static Factory<SplashPresenterImpl> create(Provider<SplashInteractor> splashInteractorProvider, Provider<SplashView> splashViewProvider) {  
    return new SplashPresenterImpl_Factory(splashInteractorProvider, splashViewProvider);
  }
}
