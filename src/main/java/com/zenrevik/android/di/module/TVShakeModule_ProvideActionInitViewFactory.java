/*
 * Supplies the Action0 returned by TVShakeModule.provideActionInitView, which takes the
 * entranceActivity, an Integer logo width, a CircularProgressBar and a ViewPager. Each get()
 * resolves all four providers in that order, passes the results to the module by position, and
 * rejects a null Action0. Nothing is cached, so the action and every input are fetched anew on
 * each call.
 */
package com.zenrevik.android.di.module;

import android.support.v4.view.ViewPager;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.zenrevik.android.module.entrance.entranceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.functions.Action0;

public final class TVShakeModule_ProvideActionInitViewFactory implements Factory<Action0> {
  private final TVShakeModule module;

  private final Provider<entranceActivity> activityProvider;

  /**
   * Provides the width as a boxed Integer; it is handed to the module exactly as this provider
   * returns it.
   */
  private final Provider<Integer> tvLogoWidthProvider;

  private final Provider<CircularProgressBar> mProgressBarProvider;

  private final Provider<ViewPager> mTvLogoPageProvider;

  public TVShakeModule_ProvideActionInitViewFactory(
      TVShakeModule module,
      Provider<entranceActivity> activityProvider,
      Provider<Integer> tvLogoWidthProvider,
      Provider<CircularProgressBar> mProgressBarProvider,
      Provider<ViewPager> mTvLogoPageProvider) {
    // Each check runs only when assertions are enabled; otherwise a null provider is stored and
    // fails on the first get().
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert tvLogoWidthProvider != null;
    this.tvLogoWidthProvider = tvLogoWidthProvider;
    assert mProgressBarProvider != null;
    this.mProgressBarProvider = mProgressBarProvider;
    assert mTvLogoPageProvider != null;
    this.mTvLogoPageProvider = mTvLogoPageProvider;
  }

  @Override
  public Action0 get() {
    // The four providers are queried left to right before provideActionInitView runs; if one
    // throws, the module is not called. A null result throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideActionInitView(
            activityProvider.get(),
            tvLogoWidthProvider.get(),
            mProgressBarProvider.get(),
            mTvLogoPageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards all five arguments unchanged to the constructor.
   */
  public static Factory<Action0> create(
      TVShakeModule module,
      Provider<entranceActivity> activityProvider,
      Provider<Integer> tvLogoWidthProvider,
      Provider<CircularProgressBar> mProgressBarProvider,
      Provider<ViewPager> mTvLogoPageProvider) {
    return new TVShakeModule_ProvideActionInitViewFactory(
        module, activityProvider, tvLogoWidthProvider, mProgressBarProvider, mTvLogoPageProvider);
  }
}
