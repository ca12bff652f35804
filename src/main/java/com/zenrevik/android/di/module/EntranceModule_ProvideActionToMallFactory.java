/*
 * Supplies an Action0 made by the entrance module's provideActionToMall from seven provided
 * inputs: the activity, three text views, the toolbar, the toolbar-height action and the fragment
 * manager. The height action comes through its own provider, so the result of one provided action
 * feeds into another.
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

public final class EntranceModule_ProvideActionToMallFactory implements Factory<Action0> {
  private final EntranceModule module;

  private final Provider<entranceActivity> activityProvider;

  /**
   * mBtnAdd, mBtnMine and mTvTitle share the type Provider<TextView>, so only their position tells
   * them apart. Swapping two of them in the constructor, create or get() still compiles but passes
   * the wrong view.
   */
  private final Provider<TextView> mBtnAddProvider;

  private final Provider<TextView> mBtnMineProvider;

  private final Provider<TextView> mTvTitleProvider;

  private final Provider<Toolbar> mToolBarProvider;

  private final Provider<Action2<Float, Float>> mSetTvToolbarHeightProvider;

  private final Provider<FragmentManager> mFmanagerProvider;

  public EntranceModule_ProvideActionToMallFactory(
      EntranceModule module,
      Provider<entranceActivity> activityProvider,
      Provider<TextView> mBtnAddProvider,
      Provider<TextView> mBtnMineProvider,
      Provider<TextView> mTvTitleProvider,
      Provider<Toolbar> mToolBarProvider,
      Provider<Action2<Float, Float>> mSetTvToolbarHeightProvider,
      Provider<FragmentManager> mFmanagerProvider) {  
    // These null checks act only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert mBtnAddProvider != null;
    this.mBtnAddProvider = mBtnAddProvider;
    assert mBtnMineProvider != null;
    this.mBtnMineProvider = mBtnMineProvider;
    assert mTvTitleProvider != null;
    this.mTvTitleProvider = mTvTitleProvider;
    assert mToolBarProvider != null;
    this.mToolBarProvider = mToolBarProvider;
    assert mSetTvToolbarHeightProvider != null;
    this.mSetTvToolbarHeightProvider = mSetTvToolbarHeightProvider;
    assert mFmanagerProvider != null;
    this.mFmanagerProvider = mFmanagerProvider;
  }

  /**
   * Each call resolves every provider again, in the order of the module method's parameters, so
   * each input is fetched once per call. A null action throws NullPointerException with the
   * message below.
   */
  @Override
  public Action0 get() {  
    return Preconditions.checkNotNull(
        module.provideActionToMall(
              activityProvider.get(),
              mBtnAddProvider.get(),
              mBtnMineProvider.get(),
              mTvTitleProvider.get(),
              mToolBarProvider.get(),
              mSetTvToolbarHeightProvider.get(),
              mFmanagerProvider.get()
        ),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  /**
   * Static form of the constructor, with the same argument order.
   */
  public static Factory<Action0> create(
      EntranceModule module,
      Provider<entranceActivity> activityProvider,
      Provider<TextView> mBtnAddProvider,
      Provider<TextView> mBtnMineProvider,
      Provider<TextView> mTvTitleProvider,
      Provider<Toolbar> mToolBarProvider,
      Provider<Action2<Float, Float>> mSetTvToolbarHeightProvider,
      Provider<FragmentManager> mFmanagerProvider) {  
    return new EntranceModule_ProvideActionToMallFactory(module, activityProvider, mBtnAddProvider, mBtnMineProvider, mTvTitleProvider, mToolBarProvider, mSetTvToolbarHeightProvider, mFmanagerProvider);
  }
}
