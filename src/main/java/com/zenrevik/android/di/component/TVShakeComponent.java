/*
 * Fragment-scoped subgraph built from TVShakeModule that injects the TV shake fragment, with
 * access to its parent graph's bindings.
 */
package com.zenrevik.android.di.component;

import com.zenrevik.android.di.module.TVShakeModule;
import com.zenrevik.android.di.scope.ScopeFragment;
import com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.tvShakeFragment;

import dagger.Subcomponent;

@ScopeFragment
@Subcomponent(modules = {TVShakeModule.class})
public interface TVShakeComponent {
    void inject(tvShakeFragment tvshakeFragment);
}
