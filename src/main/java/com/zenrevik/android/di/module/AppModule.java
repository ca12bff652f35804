/*
 * Supplies the application object and its application context as singleton bindings of the
 * component built from this module.
 */
package com.zenrevik.android.di.module;

import android.content.Context;

import com.zenrevik.android.app.ZenrevikApplication;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
public class AppModule {

    ZenrevikApplication mZenrevikApplication;

    public AppModule(ZenrevikApplication zenrevikApplication) {
        mZenrevikApplication = zenrevikApplication;
    }

    @Provides
    @Singleton
    public ZenrevikApplication provideApplication() {
        return mZenrevikApplication;
    }

    @Provides
    @Singleton
    @Named("application")
    public Context provideContext() {
        return mZenrevikApplication.getApplicationContext();
    }

}
