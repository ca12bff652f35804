/*
 * Supplies an Action1<String> built by EntranceModule.provideSetTvTitle from a
 * CurrentFragmentIndex and a TextView, each taken from its own provider. On every get() both
 * providers are queried, the fragment index first and the title view second, and the module's
 * result is checked for null before it is returned. Nothing is stored between calls, so each get()
 * repeats the full lookup.
 */
package com.zenrevik.android.di.module;

import android.widget.TextView;

import com.zenrevik.android.model.wrapper.CurrentFragmentIndex;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.functions.Action1;

public final class EntranceModule_ProvideSetTvTitleFactory implements Factory<Action1<String>> {
  private final EntranceModule module;

  private final Provider<CurrentFragmentIndex> currentFragmentProvider;

  private final Provider<TextView> mTvTitleProvider;

  public EntranceModule_ProvideSetTvTitleFactory(
      EntranceModule module,
      Provider<CurrentFragmentIndex> currentFragmentProvider,
      Provider<TextView> mTvTitleProvider) {
    // Assertions are often disabled at run time, so these checks may not run and a null provider
    // would then fail only inside get().
    assert module != null;
    this.module = module;
    assert currentFragmentProvider != null;
    this.currentFragmentProvider = currentFragmentProvider;
    assert mTvTitleProvider != null;
    this.mTvTitleProvider = mTvTitleProvider;
  }

  @Override
  public Action1<String> get() {
    // Java evaluates arguments left to right, so currentFragmentProvider is asked before
    // mTvTitleProvider; a null result from provideSetTvTitle throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideSetTvTitle(currentFragmentProvider.get(), mTvTitleProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Action1<String>> create(
      EntranceModule module,
      Provider<CurrentFragmentIndex> currentFragmentProvider,
      Provider<TextView> mTvTitleProvider) {
    return new EntranceModule_ProvideSetTvTitleFactory(module, currentFragmentProvider, mTvTitleProvider);
  }
}
