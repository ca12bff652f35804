/*
 * Activity-scoped subgraph built from EntranceModule that injects the entrance activity and
 * creates the TV shake subgraph from a TVShakeModule.
 */
package com.zenrevik.android.di.component;

import com.zenrevik.android.di.module.EntranceModule;
import com.zenrevik.android.di.module.TVShakeModule;
import com.zenrevik.android.di.scope.ScopeActivity;
import com.zenrevik.android.module.entrance.entranceActivity;

import dagger.Subcomponent;

@ScopeActivity
@Subcomponent(modules = {EntranceModule.class})
public interface EntranceComponent {
    void inject(entranceActivity entranceActivity);

    TVShakeComponent plus(TVShakeModule tVShakeModule);
}
