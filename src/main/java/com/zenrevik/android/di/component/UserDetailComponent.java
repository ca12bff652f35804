/*
 * Activity-scoped subgraph built from UserDetailModule that injects UserDetailActivity, using the
 * application graph's bindings as well.
 */
package com.zenrevik.android.di.component;

import com.zenrevik.android.di.module.UserDetailModule;
import com.zenrevik.android.di.scope.ScopeActivity;
import com.zenrevik.android.module.userCenter.UserDetailActivity;

import dagger.Subcomponent;

@ScopeActivity
@Subcomponent(modules = {UserDetailModule.class})
public interface UserDetailComponent {
    void inject(UserDetailActivity userDetailActivity);
}
