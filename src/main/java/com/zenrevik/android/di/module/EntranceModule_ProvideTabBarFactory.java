/*
 * Supplies a TabBar by passing the entranceActivity from activityProvider to
 * EntranceModule.provideTabBar. Each get() fetches the activity and calls the module again,
 * because this class keeps no instance.
 */
package com.zenrevik.android.di.module;

import com.zenrevik.android.module.entrance.entranceActivity;
import com.evvabex.tabbar.TabBar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntranceModule_ProvideTabBarFactory implements Factory<TabBar> {
  private final EntranceModule module;

  private final Provider<entranceActivity> activityProvider;

  public EntranceModule_ProvideTabBarFactory(
      EntranceModule module, Provider<entranceActivity> activityProvider) {
    // Effective only with assertions enabled; without them a null argument is kept and fails on
    // get().
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public TabBar get() {
    // Rejects a null TabBar from the module with a NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.provideTabBar(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TabBar> create(
      EntranceModule module, Provider<entranceActivity> activityProvider) {
    return new EntranceModule_ProvideTabBarFactory(module, activityProvider);
  }
}
