package com.zenrevik.android.di.module;

import android.view.View;

import com.zenrevik.android.module.entrance.entranceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the shake tool bar view that the module inflates from the activity. Each get() inflates
 * a new one, so the component caches it.
 */
public final class EntranceModule_ProvideTvToolbarFactory implements Factory<View> {
  private final EntranceModule module;

  private final Provider<entranceActivity> activityProvider;

  public EntranceModule_ProvideTvToolbarFactory(
      EntranceModule module,
      Provider<entranceActivity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public View get() {
    return Preconditions.checkNotNull(
        module.provideTvToolbar(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<View> create(
      EntranceModule module,
      Provider<entranceActivity> activityProvider) {
    return new EntranceModule_ProvideTvToolbarFactory(module, activityProvider);
  }
}
