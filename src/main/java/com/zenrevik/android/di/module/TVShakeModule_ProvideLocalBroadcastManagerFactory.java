/*
 * Exposes the module's provideLocalBroadcastManager as a Factory. get() resolves three inputs in
 * order (the entrance activity, the BroadcastReceiver and the IntentFilter), passes them
 * positionally to the module, then rejects a null result. The providers are read inside get(), so
 * each request asks all three again.
 */
package com.zenrevik.android.di.module;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.zenrevik.android.module.entrance.entranceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the local broadcast manager. The module registers the receiver as it provides it, so
 * every get() registers once more.
 */
public final class TVShakeModule_ProvideLocalBroadcastManagerFactory implements Factory<LocalBroadcastManager> {
  private final TVShakeModule module;

  private final Provider<entranceActivity> mEntranceActivityProvider;

  private final Provider<BroadcastReceiver> mBroadcastReceiverProvider;

  private final Provider<IntentFilter> mIntentFilterProvider;

  public TVShakeModule_ProvideLocalBroadcastManagerFactory(
      TVShakeModule module,
      Provider<entranceActivity> mEntranceActivityProvider,
      Provider<BroadcastReceiver> mBroadcastReceiverProvider,
      Provider<IntentFilter> mIntentFilterProvider) {
    // Each assert fires only with assertions enabled; otherwise a null provider shows up first as
    // a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert mEntranceActivityProvider != null;
    this.mEntranceActivityProvider = mEntranceActivityProvider;
    assert mBroadcastReceiverProvider != null;
    this.mBroadcastReceiverProvider = mBroadcastReceiverProvider;
    assert mIntentFilterProvider != null;
    this.mIntentFilterProvider = mIntentFilterProvider;
  }

  @Override
  public LocalBroadcastManager get() {
    // The argument order must match the module method: activity, receiver, filter. Because the
    // receiver and filter providers have different types, a swap in create() or here would not
    // compile.
    return Preconditions.checkNotNull(
        module.provideLocalBroadcastManager(
            mEntranceActivityProvider.get(),
            mBroadcastReceiverProvider.get(),
            mIntentFilterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalBroadcastManager> create(
      TVShakeModule module,
      Provider<entranceActivity> mEntranceActivityProvider,
      Provider<BroadcastReceiver> mBroadcastReceiverProvider,
      Provider<IntentFilter> mIntentFilterProvider) {
    return new TVShakeModule_ProvideLocalBroadcastManagerFactory(module, mEntranceActivityProvider, mBroadcastReceiverProvider, mIntentFilterProvider);
  }
}
