/*
 * Dagger factory that builds the click-music action by calling TVShakeModule.provideClickMusic
 * with the entrance activity and then the executor, each taken from its provider on every get().
 * Nothing is cached here, so each get() asks the module again, and a null result ends in a
 * NullPointerException carrying the message below.
 */
package com.zenrevik.android.di.module;

import com.zenrevik.android.module.entrance.entranceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import rx.functions.Action1;

/**
 * Supplies the action that plays a sound resource on the executor.
 */
public final class TVShakeModule_ProvideClickMusicFactory implements Factory<Action1<Integer>> {
  private final TVShakeModule module;

  private final Provider<entranceActivity> mEntranceActivityProvider;

  private final Provider<ExecutorService> mExecutorServiceProvider;

  public TVShakeModule_ProvideClickMusicFactory(
      TVShakeModule module,
      Provider<entranceActivity> mEntranceActivityProvider,
      Provider<ExecutorService> mExecutorServiceProvider) {
    // Java assertions run only when enabled; otherwise a null provider fails later, when get()
    // uses it.
    assert module != null;
    this.module = module;
    assert mEntranceActivityProvider != null;
    this.mEntranceActivityProvider = mEntranceActivityProvider;
    assert mExecutorServiceProvider != null;
    this.mExecutorServiceProvider = mExecutorServiceProvider;
  }

  @Override
  public Action1<Integer> get() {
    // The arguments are passed in the order of the module method's parameters: activity first,
    // then executor.
    return Preconditions.checkNotNull(
        module.provideClickMusic(mEntranceActivityProvider.get(), mExecutorServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Action1<Integer>> create(
      TVShakeModule module,
      Provider<entranceActivity> mEntranceActivityProvider,
      Provider<ExecutorService> mExecutorServiceProvider) {
    return new TVShakeModule_ProvideClickMusicFactory(module, mEntranceActivityProvider, mExecutorServiceProvider);
  }
}
