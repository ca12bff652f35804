/*
 * Supplies a TextView from the entrance module's provideBtnAdd, which receives the activity
 * fetched from its provider on every call.
 */
package com.zenrevik.android.di.module;

import android.widget.TextView;

import com.zenrevik.android.module.entrance.entranceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntranceModule_ProvideBtnAddFactory implements Factory<TextView> {
  private final EntranceModule module;

  private final Provider<entranceActivity> activityProvider;

  public EntranceModule_ProvideBtnAddFactory(
      EntranceModule module,
      Provider<entranceActivity> activityProvider) {  
    // These checks act only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public TextView get() {  
    return Preconditions.checkNotNull(
        module.provideBtnAdd(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  public static Factory<TextView> create(
      EntranceModule module,
      Provider<entranceActivity> activityProvider) {  
    return new EntranceModule_ProvideBtnAddFactory(module, activityProvider);
  }
}
