/*
 * Produces an Action2 taking a XiuEvent and a Boolean, assembled by the module's provideXiuEvent
 * from five injected values: the entranceActivity, the ITvShakePresenter, the TvInfoSid list, a
 * ViewPager and an Action0. Each value is pulled from its own provider at get() time and passed in
 * constructor order. Nothing is cached, so repeated get() calls run the module method again.
 */
package com.zenrevik.android.di.module;

import android.support.v4.view.ViewPager;

import com.zenrevik.android.model.netEntity.message.XiuEvent;
import com.zenrevik.android.model.netEntity.tvInfo.TvInfoSid;
import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.presenter.tvshakefragment.ITvShakePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import rx.functions.Action0;
import rx.functions.Action2;

public final class TVShakeModule_ProvideXiuEventFactory implements Factory<Action2<XiuEvent, Boolean>> {
  private final TVShakeModule module;
  private final Provider<entranceActivity> activityProvider;
  private final Provider<ITvShakePresenter> mITvShakePresenterProvider;
  private final Provider<List<TvInfoSid>> mTvInfoListFromJsonProvider;
  private final Provider<ViewPager> mTvLogoPageProvider;
  /**
   * The Action0 is passed through untouched, and its use is decided inside provideXiuEvent.
   */
  private final Provider<Action0> countDownActionProvider;

  public TVShakeModule_ProvideXiuEventFactory(TVShakeModule module,
      Provider<entranceActivity> activityProvider,
      Provider<ITvShakePresenter> mITvShakePresenterProvider,
      Provider<List<TvInfoSid>> mTvInfoListFromJsonProvider,
      Provider<ViewPager> mTvLogoPageProvider,
      Provider<Action0> countDownActionProvider) {
    assert module != null;
    this.module = module;
    // These asserts only check for null when the JVM runs with assertions enabled. Otherwise a
    // null provider shows up later as a NullPointerException in get().
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert mITvShakePresenterProvider != null;
    this.mITvShakePresenterProvider = mITvShakePresenterProvider;
    assert mTvInfoListFromJsonProvider != null;
    this.mTvInfoListFromJsonProvider = mTvInfoListFromJsonProvider;
    assert mTvLogoPageProvider != null;
    this.mTvLogoPageProvider = mTvLogoPageProvider;
    assert countDownActionProvider != null;
    this.countDownActionProvider = countDownActionProvider;
  }

  @Override
  public Action2<XiuEvent, Boolean> get() {
    // All five providers are queried left to right before the module runs, and a null action then
    // throws a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideXiuEvent(activityProvider.get(), mITvShakePresenterProvider.get(), mTvInfoListFromJsonProvider.get(), mTvLogoPageProvider.get(), countDownActionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Action2<XiuEvent, Boolean>> create(TVShakeModule module,
      Provider<entranceActivity> activityProvider,
      Provider<ITvShakePresenter> mITvShakePresenterProvider,
      Provider<List<TvInfoSid>> mTvInfoListFromJsonProvider,
      Provider<ViewPager> mTvLogoPageProvider,
      Provider<Action0> countDownActionProvider) {
    return new TVShakeModule_ProvideXiuEventFactory(module, activityProvider, mITvShakePresenterProvider, mTvInfoListFromJsonProvider, mTvLogoPageProvider, countDownActionProvider);
  }
}
