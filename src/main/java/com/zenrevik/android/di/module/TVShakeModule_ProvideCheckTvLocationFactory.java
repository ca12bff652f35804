/*
 * Supplies a CheckTvLocation from TVShakeModule.provideCheckTvLocation, using the entranceActivity
 * and an ITvShakePresenter from two providers. get() resolves the activity first and the presenter
 * second, passes both to the module and throws NullPointerException if the result is null. No
 * instance is kept, so repeated get() calls repeat the whole lookup.
 */
package com.zenrevik.android.di.module;

import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.presenter.tvshakefragment.ITvShakePresenter;
import com.zenrevik.android.utils.tvlocation.CheckTvLocation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TVShakeModule_ProvideCheckTvLocationFactory
    implements Factory<CheckTvLocation> {
  private final TVShakeModule module;

  private final Provider<entranceActivity> activityProvider;

  private final Provider<ITvShakePresenter> mITvShakePresenterProvider;

  public TVShakeModule_ProvideCheckTvLocationFactory(
      TVShakeModule module,
      Provider<entranceActivity> activityProvider,
      Provider<ITvShakePresenter> mITvShakePresenterProvider) {
    // Runs only when assertions are enabled; otherwise a null provider is kept and fails when
    // get() calls it.
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert mITvShakePresenterProvider != null;
    this.mITvShakePresenterProvider = mITvShakePresenterProvider;
  }

  @Override
  public CheckTvLocation get() {
    // Left-to-right evaluation fetches the activity before the presenter; a null CheckTvLocation
    // raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideCheckTvLocation(activityProvider.get(), mITvShakePresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CheckTvLocation> create(
      TVShakeModule module,
      Provider<entranceActivity> activityProvider,
      Provider<ITvShakePresenter> mITvShakePresenterProvider) {
    // Same as the constructor; the arguments are passed through unchanged.
    return new TVShakeModule_ProvideCheckTvLocationFactory(
        module, activityProvider, mITvShakePresenterProvider);
  }
}
