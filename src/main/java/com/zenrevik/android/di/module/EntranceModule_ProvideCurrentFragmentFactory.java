/*
 * Supplies a CurrentFragmentIndex from the entrance module's provideCurrentFragment, given the
 * activity from its provider.
 */
package com.zenrevik.android.di.module;

import com.zenrevik.android.model.wrapper.CurrentFragmentIndex;
import com.zenrevik.android.module.entrance.entranceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntranceModule_ProvideCurrentFragmentFactory implements Factory<CurrentFragmentIndex> {
  private final EntranceModule module;

  private final Provider<entranceActivity> activityProvider;

  public EntranceModule_ProvideCurrentFragmentFactory(
      EntranceModule module,
      Provider<entranceActivity> activityProvider) {  
    // These null checks act only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  /**
   * Nothing is cached here. Each get() calls the module method again with a freshly fetched
   * activity, so whether callers share one index object depends on what the module returns. A null
   * result throws NullPointerException.
   */
  @Override
  public CurrentFragmentIndex get() {  
    return Preconditions.checkNotNull(
        module.provideCurrentFragment(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  public static Factory<CurrentFragmentIndex> create(
      EntranceModule module,
      Provider<entranceActivity> activityProvider) {  
    return new EntranceModule_ProvideCurrentFragmentFactory(module, activityProvider);
  }
}
