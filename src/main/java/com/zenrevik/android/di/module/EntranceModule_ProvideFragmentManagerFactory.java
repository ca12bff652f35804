/*
 * Supplies a support FragmentManager by passing the activity from its provider to the entrance
 * module's provideFragmentManager.
 */
package com.zenrevik.android.di.module;

import android.support.v4.app.FragmentManager;

import com.zenrevik.android.module.entrance.entranceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntranceModule_ProvideFragmentManagerFactory implements Factory<FragmentManager> {
  private final EntranceModule module;

  private final Provider<entranceActivity> activityProvider;

  public EntranceModule_ProvideFragmentManagerFactory(
      EntranceModule module,
      Provider<entranceActivity> activityProvider) {  
    // These asserts act only with Java assertions enabled; otherwise a null provider fails later,
    // in get().
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  /**
   * Each call fetches the activity and calls the module method again, with nothing cached here. A
   * null manager throws NullPointerException with the message below.
   */
  @Override
  public FragmentManager get() {  
    return Preconditions.checkNotNull(
        module.provideFragmentManager(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  public static Factory<FragmentManager> create(
      EntranceModule module,
      Provider<entranceActivity> activityProvider) {  
    return new EntranceModule_ProvideFragmentManagerFactory(module, activityProvider);
  }
}
