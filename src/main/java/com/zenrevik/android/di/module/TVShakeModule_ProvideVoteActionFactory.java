/*
 * Builds an RxJava Action1<String> by handing the module's provideVoteAction three inputs, each
 * drawn fresh from its provider on every get(): the entranceActivity, the ITvShakePresenter and a
 * login Intent. What the action does with a string is decided in the module. This class only
 * gathers the arguments in that fixed order and rejects a null action. The static create takes the
 * same providers in the same order as the constructor.
 */
package com.zenrevik.android.di.module;

import android.content.Intent;

import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.presenter.tvshakefragment.ITvShakePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.functions.Action1;

public final class TVShakeModule_ProvideVoteActionFactory implements Factory<Action1<String>> {
  private final TVShakeModule module;
  private final Provider<entranceActivity> activityProvider;
  private final Provider<ITvShakePresenter> mITvShakePresenterProvider;
  private final Provider<Intent> loginIntentProvider;

  public TVShakeModule_ProvideVoteActionFactory(TVShakeModule module,
      Provider<entranceActivity> activityProvider,
      Provider<ITvShakePresenter> mITvShakePresenterProvider,
      Provider<Intent> loginIntentProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert mITvShakePresenterProvider != null;
    this.mITvShakePresenterProvider = mITvShakePresenterProvider;
    assert loginIntentProvider != null;
    this.loginIntentProvider = loginIntentProvider;
  }

  @Override
  public Action1<String> get() {
    // Arguments are fetched left to right, activity first, so any side effects of those providers
    // happen in that order.
    return Preconditions.checkNotNull(
        module.provideVoteAction(activityProvider.get(), mITvShakePresenterProvider.get(), loginIntentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Action1<String>> create(TVShakeModule module,
      Provider<entranceActivity> activityProvider,
      Provider<ITvShakePresenter> mITvShakePresenterProvider,
      Provider<Intent> loginIntentProvider) {
    return new TVShakeModule_ProvideVoteActionFactory(module, activityProvider, mITvShakePresenterProvider, loginIntentProvider);
  }
}
