/*
 * Builds the app-wide component around the given application; each call makes a new component, so
 * its singletons are shared only within that one instance.
 */
package com.zenrevik.android.di.factory;

import com.zenrevik.android.app.ZenrevikApplication;
import com.zenrevik.android.di.component.AppComponent;
import com.zenrevik.android.di.component.DaggerAppComponent;
import com.zenrevik.android.di.module.AppModule;

public class AppFactory {

    public static AppComponent create(ZenrevikApplication application) {
        return DaggerAppComponent.builder()
                                 .appModule(new AppModule(application))
                                 .build();
    }
}
