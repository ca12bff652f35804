/*
 * Exposes the module's provideOnTouchListener as a Factory of View.OnTouchListener. The
 * constructor stores eight providers. get() asks each one once, in declaration order, passes the
 * eight results positionally to the module, then rejects a null listener. That single call
 * receives the activity, the concrete tvShakeFragment, the presenter, an Integer click action, two
 * ImageViews, a Float holder and an Integer width.
 */
package com.zenrevik.android.di.module;

import android.view.View;
import android.widget.ImageView;

import com.zenrevik.android.model.wrapper.DataWrapper;
import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.tvShakeFragment;
import com.zenrevik.android.presenter.tvshakefragment.ITvShakePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.functions.Action1;

/**
 * Supplies the logo touch listener. Arguments are positional; the two ImageView providers are the
 * pressed cover, then the "+1" image.
 */
public final class TVShakeModule_ProvideOnTouchListenerFactory implements Factory<View.OnTouchListener> {
  private final TVShakeModule module;

  private final Provider<entranceActivity> mEntranceActivityProvider;

  private final Provider<tvShakeFragment> mTvShakeFragmentProvider;

  private final Provider<ITvShakePresenter> mITvShakePresenterProvider;

  /**
   * An Action1 of Integer handed to the module unchanged; this factory never calls it.
   */
  private final Provider<Action1<Integer>> clickMusicProvider;

  /**
   * This has the same type as the next field, so a swap in create() would still compile and
   * silently exchange the two images the module receives. Keep this one first.
   */
  private final Provider<ImageView> mIvLogoCoverPressedProvider;

  private final Provider<ImageView> mIvPlusOneProvider;

  /**
   * The holder object itself is passed on, not its Float value; this factory neither reads nor
   * changes it.
   */
  private final Provider<DataWrapper<Float>> preDistProvider;

  /**
   * A Provider<Integer> rather than a plain int, so the width is read when get() runs, not when
   * the factory is built.
   */
  private final Provider<Integer> tvLogoWidthProvider;

  public TVShakeModule_ProvideOnTouchListenerFactory(
      TVShakeModule module,
      Provider<entranceActivity> mEntranceActivityProvider,
      Provider<tvShakeFragment> mTvShakeFragmentProvider,
      Provider<ITvShakePresenter> mITvShakePresenterProvider,
      Provider<Action1<Integer>> clickMusicProvider,
      Provider<ImageView> mIvLogoCoverPressedProvider,
      Provider<ImageView> mIvPlusOneProvider,
      Provider<DataWrapper<Float>> preDistProvider,
      Provider<Integer> tvLogoWidthProvider) {
    // Asserts guard only with assertions enabled; otherwise a null provider fails at its first use
    // in get().
    assert module != null;
    this.module = module;
    assert mEntranceActivityProvider != null;
    this.mEntranceActivityProvider = mEntranceActivityProvider;
    assert mTvShakeFragmentProvider != null;
    this.mTvShakeFragmentProvider = mTvShakeFragmentProvider;
    assert mITvShakePresenterProvider != null;
    this.mITvShakePresenterProvider = mITvShakePresenterProvider;
    assert clickMusicProvider != null;
    this.clickMusicProvider = clickMusicProvider;
    assert mIvLogoCoverPressedProvider != null;
    this.mIvLogoCoverPressedProvider = mIvLogoCoverPressedProvider;
    assert mIvPlusOneProvider != null;
    this.mIvPlusOneProvider = mIvPlusOneProvider;
    assert preDistProvider != null;
    this.preDistProvider = preDistProvider;
    assert tvLogoWidthProvider != null;
    this.tvLogoWidthProvider = tvLogoWidthProvider;
  }

  @Override
  public View.OnTouchListener get() {
    // Every provider is asked again on each get(). Any caching of the activity, presenter or views
    // depends on the providers passed in, not on this factory.
    return Preconditions.checkNotNull(
        module.provideOnTouchListener(
            mEntranceActivityProvider.get(),
            mTvShakeFragmentProvider.get(),
            mITvShakePresenterProvider.get(),
            clickMusicProvider.get(),
            mIvLogoCoverPressedProvider.get(),
            mIvPlusOneProvider.get(),
            preDistProvider.get(),
            tvLogoWidthProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<View.OnTouchListener> create(
      TVShakeModule module,
      Provider<entranceActivity> mEntranceActivityProvider,
      Provider<tvShakeFragment> mTvShakeFragmentProvider,
      Provider<ITvShakePresenter> mITvShakePresenterProvider,
      Provider<Action1<Integer>> clickMusicProvider,
      Provider<ImageView> mIvLogoCoverPressedProvider,
      Provider<ImageView> mIvPlusOneProvider,
      Provider<DataWrapper<Float>> preDistProvider,
      Provider<Integer> tvLogoWidthProvider) {
    return new TVShakeModule_ProvideOnTouchListenerFactory(module, mEntranceActivityProvider, mTvShakeFragmentProvider, mITvShakePresenterProvider, clickMusicProvider, mIvLogoCoverPressedProvider, mIvPlusOneProvider, preDistProvider, tvLogoWidthProvider);
  }
}
