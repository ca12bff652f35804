/*
 * Supplies a SplashPresenter from SplashModule.provideSplashPresenter, giving it a
 * SplashInteractor and a SplashView taken from two providers. On each get() the interactor
 * provider is queried before the view provider, and the returned presenter is checked for null.
 * This factory caches nothing and the module builds a new SplashPresenterImpl per call, so two
 * get() calls give two presenters.
 */
package com.zenrevik.android.di.module;

import com.zenrevik.android.interactor.splash.SplashInteractor;
import com.zenrevik.android.module.splash.SplashView;
import com.zenrevik.android.presenter.splash.SplashPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashModule_ProvideSplashPresenterFactory
    implements Factory<SplashPresenter> {
  private final SplashModule module;

  private final Provider<SplashInteractor> splashInteractorProvider;

  private final Provider<SplashView> splashViewProvider;

  public SplashModule_ProvideSplashPresenterFactory(
      SplashModule module,
      Provider<SplashInteractor> splashInteractorProvider,
      Provider<SplashView> splashViewProvider) {
    // These assertions are skipped unless enabled; a null provider would then fail only when get()
    // dereferences it.
    assert module != null;
    this.module = module;
    assert splashInteractorProvider != null;
    this.splashInteractorProvider = splashInteractorProvider;
    assert splashViewProvider != null;
    this.splashViewProvider = splashViewProvider;
  }

  @Override
  public SplashPresenter get() {
    // Left-to-right evaluation means splashInteractorProvider is asked first; a null presenter
    // raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSplashPresenter(splashInteractorProvider.get(), splashViewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Passes the three arguments straight to the constructor.
   */
  public static Factory<SplashPresenter> create(
      SplashModule module,
      Provider<SplashInteractor> splashInteractorProvider,
      Provider<SplashView> splashViewProvider) {
    return new SplashModule_ProvideSplashPresenterFactory(
        module, splashInteractorProvider, splashViewProvider);
  }
}
