/*
 * Supplies the Action0 returned by EntranceModule.provideTabbarSwitch, which takes seven inputs:
 * the entranceActivity, the TabBar, the CurrentFragmentIndex, three Action0 values and a login
 * Intent. The constructor stores one Provider per input, and get() resolves all seven on each call
 * before passing them to the module in a fixed order. Three parameters share the type Action0, so
 * the compiler cannot catch them being swapped. The Mall, Shake and UC providers must stay in
 * matching positions in the constructor, in create and in the module call.
 */
package com.zenrevik.android.di.module;

import android.content.Intent;

import com.zenrevik.android.model.wrapper.CurrentFragmentIndex;
import com.zenrevik.android.module.entrance.entranceActivity;
import com.evvabex.tabbar.TabBar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.functions.Action0;

public final class EntranceModule_ProvideTabbarSwitchFactory implements Factory<Action0> {
  private final EntranceModule module;

  private final Provider<entranceActivity> activityProvider;

  private final Provider<TabBar> mTabBarProvider;

  private final Provider<CurrentFragmentIndex> currentFragmentProvider;

  /**
   * This and the next two fields have the identical type Provider<Action0>, so only their position
   * tells them apart; keep their order the same as the module method's parameters.
   */
  private final Provider<Action0> mActionToMallProvider;

  private final Provider<Action0> mActionToShakeProvider;

  private final Provider<Action0> mActionToUCProvider;

  private final Provider<Intent> mLoginIntentProvider;

  public EntranceModule_ProvideTabbarSwitchFactory(
      EntranceModule module,
      Provider<entranceActivity> activityProvider,
      Provider<TabBar> mTabBarProvider,
      Provider<CurrentFragmentIndex> currentFragmentProvider,
      Provider<Action0> mActionToMallProvider,
      Provider<Action0> mActionToShakeProvider,
      Provider<Action0> mActionToUCProvider,
      Provider<Intent> mLoginIntentProvider) {
    // Each assert runs only when assertions are enabled; otherwise a null provider is accepted
    // here and throws later when get() calls it.
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert mTabBarProvider != null;
    this.mTabBarProvider = mTabBarProvider;
    assert currentFragmentProvider != null;
    this.currentFragmentProvider = currentFragmentProvider;
    assert mActionToMallProvider != null;
    this.mActionToMallProvider = mActionToMallProvider;
    assert mActionToShakeProvider != null;
    this.mActionToShakeProvider = mActionToShakeProvider;
    assert mActionToUCProvider != null;
    this.mActionToUCProvider = mActionToUCProvider;
    assert mLoginIntentProvider != null;
    this.mLoginIntentProvider = mLoginIntentProvider;
  }

  @Override
  public Action0 get() {
    // Arguments are evaluated left to right, so the seven providers are queried in the order
    // listed before provideTabbarSwitch runs; if one throws, the later ones are not queried. A
    // null result raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideTabbarSwitch(
            activityProvider.get(),
            mTabBarProvider.get(),
            currentFragmentProvider.get(),
            mActionToMallProvider.get(),
            mActionToShakeProvider.get(),
            mActionToUCProvider.get(),
            mLoginIntentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards all eight arguments unchanged, in the same order, to the constructor.
   */
  public static Factory<Action0> create(
      EntranceModule module,
      Provider<entranceActivity> activityProvider,
      Provider<TabBar> mTabBarProvider,
      Provider<CurrentFragmentIndex> currentFragmentProvider,
      Provider<Action0> mActionToMallProvider,
      Provider<Action0> mActionToShakeProvider,
      Provider<Action0> mActionToUCProvider,
      Provider<Intent> mLoginIntentProvider) {
    return new EntranceModule_ProvideTabbarSwitchFactory(
        module,
        activityProvider,
        mTabBarProvider,
        currentFragmentProvider,
        mActionToMallProvider,
        mActionToShakeProvider,
        mActionToUCProvider,
        mLoginIntentProvider);
  }
}
