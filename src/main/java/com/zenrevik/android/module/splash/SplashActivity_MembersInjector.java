/*
 * Dagger member injector for SplashActivity: create wraps a presenter provider, and injectMembers
 * or the static injectMSplashPresenter writes provider.get() into the activity's mSplashPresenter
 * field.
 */
package com.zenrevik.android.module.splash;

import com.zenrevik.android.presenter.splash.SplashPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills SplashActivity's one injected field. The presenter provider is asked again on every
 * injection, so each activity gets whatever that provider returns then.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashPresenter> mSplashPresenterProvider;

  public SplashActivity_MembersInjector(Provider<SplashPresenter> mSplashPresenterProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider is stored and
    // fails on first use.
    assert mSplashPresenterProvider != null;
    this.mSplashPresenterProvider = mSplashPresenterProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SplashPresenter> mSplashPresenterProvider) {
    return new SplashActivity_MembersInjector(mSplashPresenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSplashPresenter = mSplashPresenterProvider.get();
  }

  /**
   * Sets the one field from a given provider, without the null check on instance that
   * injectMembers makes.
   */
  public static void injectMSplashPresenter(
      SplashActivity instance, Provider<SplashPresenter> mSplashPresenterProvider) {
    instance.mSplashPresenter = mSplashPresenterProvider.get();
  }
}
