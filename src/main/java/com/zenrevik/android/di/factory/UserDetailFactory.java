/*
 * Builds the user-detail component as a child of a newly created app component, then injects a
 * UserDetailActivity with it.
 */
package com.zenrevik.android.di.factory;

import com.zenrevik.android.app.ZenrevikApplication;
import com.zenrevik.android.di.component.UserDetailComponent;
import com.zenrevik.android.di.module.UserDetailModule;
import com.zenrevik.android.module.userCenter.UserDetailActivity;

public class UserDetailFactory {

    public static UserDetailComponent create(UserDetailActivity userDetailActivity) {
        // The cast needs the activity's Application to be a ZenrevikApplication; otherwise it
        // throws ClassCastException.
        return AppFactory.create((ZenrevikApplication) userDetailActivity.getApplication())
                         .plus(new UserDetailModule(userDetailActivity));
    }

    public static void inject(UserDetailActivity userDetailActivity) {
        create(userDetailActivity).inject(userDetailActivity);
    }
}
