/*
 * Dagger members injector for entranceActivity that fills nine of its fields from nine providers.
 * The providers are kept from construction, either directly or through create. Each injectMembers
 * call takes a fresh get() from every provider. The static injectX methods set one field from a
 * provider passed in and use no stored state. The activity's fields are assigned directly, so they
 * must be reachable from this package.
 */
package com.zenrevik.android.module.entrance;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.zenrevik.android.model.wrapper.CurrentFragmentIndex;
import com.zenrevik.android.model.wrapper.TVShakeFragmentWrapper;
import com.evvabex.tabbar.TabBar;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.functions.Action0;

public final class entranceActivity_MembersInjector implements MembersInjector<entranceActivity> {
  private final Provider<View> mTvToolbarProvider;
  private final Provider<Toolbar> mToolBarProvider;
  private final Provider<TextView> mBtnAddProvider;
  private final Provider<TextView> mTvTitleProvider;
  private final Provider<TextView> mTvMineProvider;
  private final Provider<TabBar> mTabBarProvider;
  private final Provider<CurrentFragmentIndex> currentFragmentProvider;
  private final Provider<TVShakeFragmentWrapper> shakeFragmentProvider;
  private final Provider<Action0> mTabBarSwitchProvider;

  public entranceActivity_MembersInjector(Provider<View> mTvToolbarProvider,
      Provider<Toolbar> mToolBarProvider, Provider<TextView> mBtnAddProvider,
      Provider<TextView> mTvTitleProvider, Provider<TextView> mTvMineProvider,
      Provider<TabBar> mTabBarProvider,
      Provider<CurrentFragmentIndex> currentFragmentProvider,
      Provider<TVShakeFragmentWrapper> shakeFragmentProvider,
      Provider<Action0> mTabBarSwitchProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later on get().
    assert mTvToolbarProvider != null;
    this.mTvToolbarProvider = mTvToolbarProvider;
    assert mToolBarProvider != null;
    this.mToolBarProvider = mToolBarProvider;
    assert mBtnAddProvider != null;
    this.mBtnAddProvider = mBtnAddProvider;
    assert mTvTitleProvider != null;
    this.mTvTitleProvider = mTvTitleProvider;
    assert mTvMineProvider != null;
    this.mTvMineProvider = mTvMineProvider;
    assert mTabBarProvider != null;
    this.mTabBarProvider = mTabBarProvider;
    assert currentFragmentProvider != null;
    this.currentFragmentProvider = currentFragmentProvider;
    assert shakeFragmentProvider != null;
    this.shakeFragmentProvider = shakeFragmentProvider;
    assert mTabBarSwitchProvider != null;
    this.mTabBarSwitchProvider = mTabBarSwitchProvider;
  }

  /**
   * Static factory that only forwards the nine providers to the constructor, in the same order.
   */
  public static MembersInjector<entranceActivity> create(Provider<View> mTvToolbarProvider,
      Provider<Toolbar> mToolBarProvider, Provider<TextView> mBtnAddProvider,
      Provider<TextView> mTvTitleProvider, Provider<TextView> mTvMineProvider,
      Provider<TabBar> mTabBarProvider,
      Provider<CurrentFragmentIndex> currentFragmentProvider,
      Provider<TVShakeFragmentWrapper> shakeFragmentProvider,
      Provider<Action0> mTabBarSwitchProvider) {
    return new entranceActivity_MembersInjector(mTvToolbarProvider, mToolBarProvider, mBtnAddProvider, mTvTitleProvider, mTvMineProvider, mTabBarProvider, currentFragmentProvider, shakeFragmentProvider, mTabBarSwitchProvider);
  }

  @Override
  public void injectMembers(entranceActivity instance) {
    // Refuses a null activity up front instead of failing on the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order, one get() per provider per call; if a provider throws,
    // the fields set before it keep their new values.
    instance.mTvToolbar = mTvToolbarProvider.get();
    instance.mToolBar = mToolBarProvider.get();
    instance.mBtnAdd = mBtnAddProvider.get();
    instance.mTvTitle = mTvTitleProvider.get();
    instance.mTvMine = mTvMineProvider.get();
    instance.mTabBar = mTabBarProvider.get();
    instance.currentFragment = currentFragmentProvider.get();
    instance.shakeFragment = shakeFragmentProvider.get();
    instance.mTabBarSwitch = mTabBarSwitchProvider.get();
  }

  /**
   * The static single-field injectors read a provider given by the caller, so they work without an
   * instance of this class.
   */
  public static void injectMTvToolbar(entranceActivity instance,
      Provider<View> mTvToolbarProvider) {
    instance.mTvToolbar = mTvToolbarProvider.get();
  }

  public static void injectMToolBar(entranceActivity instance,
      Provider<Toolbar> mToolBarProvider) {
    instance.mToolBar = mToolBarProvider.get();
  }

  public static void injectMBtnAdd(entranceActivity instance,
      Provider<TextView> mBtnAddProvider) {
    instance.mBtnAdd = mBtnAddProvider.get();
  }

  public static void injectMTvTitle(entranceActivity instance,
      Provider<TextView> mTvTitleProvider) {
    instance.mTvTitle = mTvTitleProvider.get();
  }

  public static void injectMTvMine(entranceActivity instance,
      Provider<TextView> mTvMineProvider) {
    instance.mTvMine = mTvMineProvider.get();
  }

  public static void injectMTabBar(entranceActivity instance, Provider<TabBar> mTabBarProvider) {
    instance.mTabBar = mTabBarProvider.get();
  }

  public static void injectCurrentFragment(entranceActivity instance,
      Provider<CurrentFragmentIndex> currentFragmentProvider) {
    instance.currentFragment = currentFragmentProvider.get();
  }

  public static void injectShakeFragment(entranceActivity instance,
      Provider<TVShakeFragmentWrapper> shakeFragmentProvider) {
    instance.shakeFragment = shakeFragmentProvider.get();
  }

  public static void injectMTabBarSwitch(entranceActivity instance,
      Provider<Action0> mTabBarSwitchProvider) {
    instance.mTabBarSwitch = mTabBarSwitchProvider.get();
  }
}
