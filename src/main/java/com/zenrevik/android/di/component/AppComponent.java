/*
 * Declares the application-wide singleton graph built from AppModule. It exposes the application
 * Context qualified as "application" and the ZenrevikApplication. It also creates the entrance,
 * splash and user-detail subcomponents from their modules.
 */
package com.zenrevik.android.di.component;

import android.content.Context;

import com.zenrevik.android.app.ZenrevikApplication;
import com.zenrevik.android.di.module.AppModule;
import com.zenrevik.android.di.module.EntranceModule;
import com.zenrevik.android.di.module.SplashModule;
import com.zenrevik.android.di.module.UserDetailModule;

import dagger.Component;

import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {
    @Named("application")
    Context appContext();

    EntranceComponent plus(EntranceModule entranceModule);

    SplashComponent plus(SplashModule splashModule);

    UserDetailComponent plus(UserDetailModule userDetailModule);

    ZenrevikApplication zenrevikApplication();
}
