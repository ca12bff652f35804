/*
 * Supplies an Action0 made by the entrance module's provideActionToUserCenter from six provided
 * inputs: the activity, two text views, the toolbar, the toolbar-height action and the fragment
 * manager. Unlike the mall and shake actions, it takes no mBtnMine view.
 */
package com.zenrevik.android.di.module;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.zenrevik.android.module.entrance.entranceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.functions.Action0;
import rx.functions.Action2;

public final class EntranceModule_ProvideActionToUserCenterFactory implements Factory<Action0> {
  private final EntranceModule module;

  private final Provider<entranceActivity> activityProvider;

  /**
   * mBtnAdd and mTvTitle are both Provider<TextView>; the constructor, create and get() rely on
   * their order alone, so swapping them compiles without error.
   */
  private final Provider<TextView> mBtnAddProvider;

  private final Provider<TextView> mTvTitleProvider;

  private final Provider<Toolbar> mToolBarProvider;

  private final Provider<Action2<Float, Float>> mSetTvToolbarHeightProvider;

  private final Provider<FragmentManager> mFmanagerProvider;

  public EntranceModule_ProvideActionToUserCenterFactory(
      EntranceModule module,
      Provider<entranceActivity> activityProvider,
      Provider<TextView> mBtnAddProvider,
      Provider<TextView> mTvTitleProvider,
      Provider<Toolbar> mToolBarProvider,
      Provider<Action2<Float, Float>> mSetTvToolbarHeightProvider,
      Provider<FragmentManager> mFmanagerProvider) {  
    // The asserts act only when assertions are enabled; with them off, a null provider surfaces as
    // a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert mBtnAddProvider != null;
    this.mBtnAddProvider = mBtnAddProvider;
    assert mTvTitleProvider != null;
    this.mTvTitleProvider = mTvTitleProvider;
    assert mToolBarProvider != null;
    this.mToolBarProvider = mToolBarProvider;
    assert mSetTvToolbarHeightProvider != null;
    this.mSetTvToolbarHeightProvider = mSetTvToolbarHeightProvider;
    assert mFmanagerProvider != null;
    this.mFmanagerProvider = mFmanagerProvider;
  }

  @Override
  public Action0 get() {  
    return Preconditions.checkNotNull(
        module.provideActionToUserCenter(
              activityProvider.get(),
              mBtnAddProvider.get(),
              mTvTitleProvider.get(),
              mToolBarProvider.get(),
              mSetTvToolbarHeightProvider.get(),
              mFmanagerProvider.get()
        ),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  /**
   * Static entry point matching the constructor's argument order.
   */
  public static Factory<Action0> create(
      EntranceModule module,
      Provider<entranceActivity> activityProvider,
      Provider<TextView> mBtnAddProvider,
      Provider<TextView> mTvTitleProvider,
      Provider<Toolbar> mToolBarProvider,
      Provider<Action2<Float, Float>> mSetTvToolbarHeightProvider,
      Provider<FragmentManager> mFmanagerProvider) {  
    return new EntranceModule_ProvideActionToUserCenterFactory(module, activityProvider, mBtnAddProvider, mTvTitleProvider, mToolBarProvider, mSetTvToolbarHeightProvider, mFmanagerProvider);
  }
}
