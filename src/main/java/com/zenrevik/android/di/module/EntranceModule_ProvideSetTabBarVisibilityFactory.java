/*
 * Supplies an Action1<Boolean> made by EntranceModule.provideSetTabBarVisibility from the TabBar
 * that mTabBarProvider yields. Each get() pulls a TabBar from the provider and asks the module for
 * the action, with nothing cached here.
 */
package com.zenrevik.android.di.module;

import com.evvabex.tabbar.TabBar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.functions.Action1;

public final class EntranceModule_ProvideSetTabBarVisibilityFactory
    implements Factory<Action1<Boolean>> {
  private final EntranceModule module;

  private final Provider<TabBar> mTabBarProvider;

  public EntranceModule_ProvideSetTabBarVisibilityFactory(
      EntranceModule module, Provider<TabBar> mTabBarProvider) {
    // Checked only when assertions are enabled; otherwise a null module surfaces as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert mTabBarProvider != null;
    this.mTabBarProvider = mTabBarProvider;
  }

  @Override
  public Action1<Boolean> get() {
    // A null result from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideSetTabBarVisibility(mTabBarProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Action1<Boolean>> create(
      EntranceModule module, Provider<TabBar> mTabBarProvider) {
    return new EntranceModule_ProvideSetTabBarVisibilityFactory(module, mTabBarProvider);
  }
}
