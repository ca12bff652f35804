/*
 * Supplies a TextView by passing the entranceActivity from activityProvider to
 * EntranceModule.provideTvTitle. Each get() repeats both steps, because no TextView is kept here.
 */
package com.zenrevik.android.di.module;

import android.widget.TextView;

import com.zenrevik.android.module.entrance.entranceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntranceModule_ProvideTvTitleFactory implements Factory<TextView> {
  private final EntranceModule module;

  private final Provider<entranceActivity> activityProvider;

  public EntranceModule_ProvideTvTitleFactory(
      EntranceModule module, Provider<entranceActivity> activityProvider) {
    // Active only when assertions are enabled; a null argument otherwise fails later, inside
    // get().
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public TextView get() {
    // A null TextView from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideTvTitle(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TextView> create(
      EntranceModule module, Provider<entranceActivity> activityProvider) {
    return new EntranceModule_ProvideTvTitleFactory(module, activityProvider);
  }
}
