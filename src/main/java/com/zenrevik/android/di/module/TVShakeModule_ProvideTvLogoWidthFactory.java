/*
 * Provides the Integer that the module's provideTvLogoWidth returns for the entranceActivity the
 * provider supplies. Every get() repeats the module call, and no value is kept here.
 */
package com.zenrevik.android.di.module;

import com.zenrevik.android.module.entrance.entranceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TVShakeModule_ProvideTvLogoWidthFactory implements Factory<Integer> {
  private final TVShakeModule module;
  private final Provider<entranceActivity> activityProvider;

  public TVShakeModule_ProvideTvLogoWidthFactory(TVShakeModule module,
      Provider<entranceActivity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public Integer get() {
    // A null Integer fails here with a NullPointerException instead of surfacing later when a
    // caller unboxes it.
    return Preconditions.checkNotNull(
        module.provideTvLogoWidth(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(TVShakeModule module,
      Provider<entranceActivity> activityProvider) {
    return new TVShakeModule_ProvideTvLogoWidthFactory(module, activityProvider);
  }
}
