/*
 * Wraps the module's provideEnterChatRoom as a Factory of an Action2 that takes a list of strings
 * and an Integer. get() asks the activity provider first and the presenter provider second, and
 * hands both to the module in that order. It throws if the module returns null; create() just
 * calls the constructor.
 */
package com.zenrevik.android.di.module;

import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.presenter.tvshakefragment.ITvShakePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import rx.functions.Action2;

/**
 * Supplies the action that opens the chat room of the current channel, or the login screen.
 */
public final class TVShakeModule_ProvideEnterChatRoomFactory implements Factory<Action2<List<String>, Integer>> {
  private final TVShakeModule module;

  private final Provider<entranceActivity> mEntranceActivityProvider;

  private final Provider<ITvShakePresenter> mITvShakePresenterProvider;

  public TVShakeModule_ProvideEnterChatRoomFactory(
      TVShakeModule module,
      Provider<entranceActivity> mEntranceActivityProvider,
      Provider<ITvShakePresenter> mITvShakePresenterProvider) {
    // The assert checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, on the first get().
    assert module != null;
    this.module = module;
    assert mEntranceActivityProvider != null;
    this.mEntranceActivityProvider = mEntranceActivityProvider;
    assert mITvShakePresenterProvider != null;
    this.mITvShakePresenterProvider = mITvShakePresenterProvider;
  }

  @Override
  public Action2<List<String>, Integer> get() {
    // Preconditions.checkNotNull throws a NullPointerException with the message below when the
    // module returns null, so callers never receive null.
    return Preconditions.checkNotNull(
        module.provideEnterChatRoom(mEntranceActivityProvider.get(), mITvShakePresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Action2<List<String>, Integer>> create(
      TVShakeModule module,
      Provider<entranceActivity> mEntranceActivityProvider,
      Provider<ITvShakePresenter> mITvShakePresenterProvider) {
    return new TVShakeModule_ProvideEnterChatRoomFactory(module, mEntranceActivityProvider, mITvShakePresenterProvider);
  }
}
