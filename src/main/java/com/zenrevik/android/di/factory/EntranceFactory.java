package com.zenrevik.android.di.factory;

import com.zenrevik.android.app.ZenrevikApplication;
import com.zenrevik.android.di.component.EntranceComponent;
import com.zenrevik.android.di.module.EntranceModule;
import com.zenrevik.android.module.entrance.entranceActivity;

public class EntranceFactory {

    /**
     * The activity's Application must be a ZenrevikApplication, or the cast throws
     * ClassCastException. The result is a subcomponent of a freshly built AppComponent.
     */
    public static EntranceComponent create(entranceActivity entranceActivity) {
        return AppFactory.create((ZenrevikApplication) entranceActivity.getApplication())
                         .plus(new EntranceModule(entranceActivity));
    }

    public static void inject(entranceActivity entranceActivity) {
        create(entranceActivity).inject(entranceActivity);
    }
}
