/*
 * Dagger factory that builds the count-down action by handing
 * TVShakeModule.provideCountDownAnimation the entrance activity, three ImageViews and the
 * click-music action. Every get() resolves all five providers again in argument order and calls
 * the module once more, so this class caches nothing. A null result ends in a NullPointerException
 * from Preconditions.
 */
package com.zenrevik.android.di.module;

import android.widget.ImageView;

import com.zenrevik.android.module.entrance.entranceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Supplies the count-down animation action. The three ImageView providers are positional:
 * count-down, ready-go, then the pressed cover.
 */
public final class TVShakeModule_ProvideCountDownAnimationFactory implements Factory<Action0> {
  private final TVShakeModule module;

  private final Provider<entranceActivity> mEntranceActivityProvider;

  private final Provider<ImageView> ivCountDownProvider;

  private final Provider<ImageView> ivReadyGoProvider;

  private final Provider<ImageView> ivCoverPressProvider;

  private final Provider<Action1<Integer>> clickMusicProvider;

  /**
   * The three ImageView providers share one type, so passing them in the wrong order still
   * compiles but hands the module the wrong views.
   */
  public TVShakeModule_ProvideCountDownAnimationFactory(
      TVShakeModule module,
      Provider<entranceActivity> mEntranceActivityProvider,
      Provider<ImageView> ivCountDownProvider,
      Provider<ImageView> ivReadyGoProvider,
      Provider<ImageView> ivCoverPressProvider,
      Provider<Action1<Integer>> clickMusicProvider) {
    // Assertions run only when enabled; otherwise a null provider fails at get().
    assert module != null;
    this.module = module;
    assert mEntranceActivityProvider != null;
    this.mEntranceActivityProvider = mEntranceActivityProvider;
    assert ivCountDownProvider != null;
    this.ivCountDownProvider = ivCountDownProvider;
    assert ivReadyGoProvider != null;
    this.ivReadyGoProvider = ivReadyGoProvider;
    assert ivCoverPressProvider != null;
    this.ivCoverPressProvider = ivCoverPressProvider;
    assert clickMusicProvider != null;
    this.clickMusicProvider = clickMusicProvider;
  }

  @Override
  public Action0 get() {
    // Each provider's get() runs on every call, so any work those providers do is repeated unless
    // they cache their own values.
    return Preconditions.checkNotNull(
        module.provideCountDownAnimation(
            mEntranceActivityProvider.get(),
            ivCountDownProvider.get(),
            ivReadyGoProvider.get(),
            ivCoverPressProvider.get(),
            clickMusicProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Action0> create(
      TVShakeModule module,
      Provider<entranceActivity> mEntranceActivityProvider,
      Provider<ImageView> ivCountDownProvider,
      Provider<ImageView> ivReadyGoProvider,
      Provider<ImageView> ivCoverPressProvider,
      Provider<Action1<Integer>> clickMusicProvider) {
    return new TVShakeModule_ProvideCountDownAnimationFactory(module, mEntranceActivityProvider, ivCountDownProvider, ivReadyGoProvider, ivCoverPressProvider, clickMusicProvider);
  }
}
