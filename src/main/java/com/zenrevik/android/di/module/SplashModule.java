/*
 * Declares the splash-screen bindings: the view instance given to the constructor, a new
 * SplashInteractorImpl per request, and a SplashPresenterImpl built from those two bindings. No
 * method here carries a scope annotation, so every injection gets a fresh interactor and
 * presenter, while the view is always the one object held by the module.
 */
package com.zenrevik.android.di.module;

import com.zenrevik.android.interactor.splash.SplashInteractor;
import com.zenrevik.android.interactor.splash.SplashInteractorImpl;
import com.zenrevik.android.module.splash.SplashView;
import com.zenrevik.android.presenter.splash.SplashPresenter;
import com.zenrevik.android.presenter.splash.SplashPresenterImpl;

import dagger.Provides;

@dagger.Module
public class SplashModule {

    /**
     * Set once by the constructor and returned unchanged by every provideSplashView call.
     */
    SplashView mSplashView;

    public SplashModule(SplashView splashView) {
        mSplashView = splashView;
    }


    @Provides
    SplashPresenter provideSplashPresenter(SplashInteractor splashInteractor, SplashView splashView) {
        return new SplashPresenterImpl(splashInteractor,  splashView);
    }


    @Provides
    SplashView provideSplashView() {
        return mSplashView;
    }


    @Provides
    SplashInteractor provideSplashInteractor() {
        return new SplashInteractorImpl();
    }



}
