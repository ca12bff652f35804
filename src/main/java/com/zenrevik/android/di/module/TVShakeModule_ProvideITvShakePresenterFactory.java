/*
 * Exposes the module's provideITvShakePresenter as a Factory. get() first resolves the
 * ITvShakeFragment from its provider, then passes it to the module, which builds the presenter
 * around that fragment.
 */
package com.zenrevik.android.di.module;

import com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.ITvShakeFragment;
import com.zenrevik.android.presenter.tvshakefragment.ITvShakePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a new presenter for the fragment on each get(); the component caches it.
 */
public final class TVShakeModule_ProvideITvShakePresenterFactory implements Factory<ITvShakePresenter> {
  private final TVShakeModule module;

  /**
   * Queried on every get(), so the fragment is looked up each time a presenter is requested rather
   * than once here.
   */
  private final Provider<ITvShakeFragment> mITvShakeFragmentProvider;

  public TVShakeModule_ProvideITvShakePresenterFactory(
      TVShakeModule module,
      Provider<ITvShakeFragment> mITvShakeFragmentProvider) {
    assert module != null;
    this.module = module;
    assert mITvShakeFragmentProvider != null;
    this.mITvShakeFragmentProvider = mITvShakeFragmentProvider;
  }

  @Override
  public ITvShakePresenter get() {
    // A null from the module is turned into a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideITvShakePresenter(mITvShakeFragmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ITvShakePresenter> create(
      TVShakeModule module,
      Provider<ITvShakeFragment> mITvShakeFragmentProvider) {
    return new TVShakeModule_ProvideITvShakePresenterFactory(module, mITvShakeFragmentProvider);
  }
}
