/*
 * Unscoped subgraph built from SplashModule that injects the fields of SplashActivity.
 */
package com.zenrevik.android.di.component;

import com.zenrevik.android.di.module.SplashModule;
import com.zenrevik.android.module.splash.SplashActivity;

import dagger.Subcomponent;

@Subcomponent(modules = {SplashModule.class})
public interface SplashComponent {
    void inject(SplashActivity splashActivity);
}
