/*
 * Builds TvShakePresenterImpl instances for Dagger by pulling an ITvShakeFragment from the stored
 * provider on each get call, so every call returns a new presenter wired to whatever fragment the
 * provider supplies.
 */
package com.zenrevik.android.presenter.tvshakefragment;

import com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.ITvShakeFragment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TvShakePresenterImpl_Factory implements Factory<TvShakePresenterImpl> {
  private final Provider<ITvShakeFragment> iTvShakeFragmentProvider;

  public TvShakePresenterImpl_Factory(Provider<ITvShakeFragment> iTvShakeFragmentProvider) {
    // The assert only runs when assertions are enabled; otherwise a null provider is stored and
    // get later throws NullPointerException.
    assert iTvShakeFragmentProvider != null;
    this.iTvShakeFragmentProvider = iTvShakeFragmentProvider;
  }

  @Override
  public TvShakePresenterImpl get() {
    // Calls the provider anew each time rather than caching one fragment.
    return new TvShakePresenterImpl(iTvShakeFragmentProvider.get());
  }

  public static Factory<TvShakePresenterImpl> create(
      Provider<ITvShakeFragment> iTvShakeFragmentProvider) {
    return new TvShakePresenterImpl_Factory(iTvShakeFragmentProvider);
  }
}
