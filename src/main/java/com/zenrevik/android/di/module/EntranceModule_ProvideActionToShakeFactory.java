/*
 * Supplies an Action0 made by the entrance module's provideActionToShake from eight provided
 * inputs: the activity, three text views, the toolbar, the toolbar-height action, the fragment
 * manager and a TVShakeFragmentWrapper. The inputs match those of the mall action, plus the
 * wrapper.
 */
package com.zenrevik.android.di.module;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.zenrevik.android.model.wrapper.TVShakeFragmentWrapper;
import com.zenrevik.android.module.entrance.entranceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.functions.Action0;
import rx.functions.Action2;

public final class EntranceModule_ProvideActionToShakeFactory implements Factory<Action0> {
  private final EntranceModule module;

  private final Provider<entranceActivity> activityProvider;

  /**
   * mBtnAdd, mBtnMine and mTvTitle all have the type Provider<TextView>, so the code tells them
   * apart only by position. Reordering them in the constructor, create or get() compiles without
   * error but hands the module the wrong views.
   */
  private final Provider<TextView> mBtnAddProvider;

  private final Provider<TextView> mBtnMineProvider;

  private final Provider<TextView> mTvTitleProvider;

  private final Provider<Toolbar> mToolBarProvider;

  private final Provider<Action2<Float, Float>> mSetTvToolbarHeightProvider;

  private final Provider<FragmentManager> mFmanagerProvider;

  /**
   * The wrapper is the one input the mall action lacks; it is fetched last, matching its place in
   * the module method.
   */
  private final Provider<TVShakeFragmentWrapper> fragmentWrapperProvider;

  public EntranceModule_ProvideActionToShakeFactory(
      EntranceModule module,
      Provider<entranceActivity> activityProvider,
      Provider<TextView> mBtnAddProvider,
      Provider<TextView> mBtnMineProvider,
      Provider<TextView> mTvTitleProvider,
      Provider<Toolbar> mToolBarProvider,
      Provider<Action2<Float, Float>> mSetTvToolbarHeightProvider,
      Provider<FragmentManager> mFmanagerProvider,
      Provider<TVShakeFragmentWrapper> fragmentWrapperProvider) {  
    // Null checks here run only with Java assertions enabled; with them off, a null provider fails
    // later in get().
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
    assert fragmentWrapperProvider != null;
    this.fragmentWrapperProvider = fragmentWrapperProvider;
  }

  /**
   * Each call asks all eight providers again and makes a new call to the module method; nothing is
   * kept between calls. A null result throws NullPointerException carrying the message below.
   */
  @Override
  public Action0 get() {  
    return Preconditions.checkNotNull(
        module.provideActionToShake(
              activityProvider.get(),
              mBtnAddProvider.get(),
              mBtnMineProvider.get(),
              mTvTitleProvider.get(),
              mToolBarProvider.get(),
              mSetTvToolbarHeightProvider.get(),
              mFmanagerProvider.get(),
              fragmentWrapperProvider.get()
        ),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  /**
   * Static form of the constructor; arguments must follow the same order.
   */
  public static Factory<Action0> create(
      EntranceModule module,
      Provider<entranceActivity> activityProvider,
      Provider<TextView> mBtnAddProvider,
      Provider<TextView> mBtnMineProvider,
      Provider<TextView> mTvTitleProvider,
      Provider<Toolbar> mToolBarProvider,
      Provider<Action2<Float, Float>> mSetTvToolbarHeightProvider,
      Provider<FragmentManager> mFmanagerProvider,
      Provider<TVShakeFragmentWrapper> fragmentWrapperProvider) {  
    return new EntranceModule_ProvideActionToShakeFactory(module, activityProvider, mBtnAddProvider, mBtnMineProvider, mTvTitleProvider, mToolBarProvider, mSetTvToolbarHeightProvider, mFmanagerProvider, fragmentWrapperProvider);
  }
}
