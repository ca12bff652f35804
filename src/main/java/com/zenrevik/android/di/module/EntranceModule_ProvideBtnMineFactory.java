/*
 * Supplies a TextView from the entrance module's provideBtnMine, passing it the activity taken
 * from its provider each time.
 */
package com.zenrevik.android.di.module;

import android.widget.TextView;

import com.zenrevik.android.module.entrance.entranceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntranceModule_ProvideBtnMineFactory implements Factory<TextView> {
  private final EntranceModule module;

  private final Provider<entranceActivity> activityProvider;

  public EntranceModule_ProvideBtnMineFactory(
      EntranceModule module,
      Provider<entranceActivity> activityProvider) {  
    // The asserts run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  /**
   * Nothing is cached: each call reads the activity provider and asks the module again. A null
   * result throws NullPointerException with the message below.
   */
  @Override
  public TextView get() {  
    return Preconditions.checkNotNull(
        module.provideBtnMine(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  public static Factory<TextView> create(
      EntranceModule module,
      Provider<entranceActivity> activityProvider) {  
    return new EntranceModule_ProvideBtnMineFactory(module, activityProvider);
  }
}
