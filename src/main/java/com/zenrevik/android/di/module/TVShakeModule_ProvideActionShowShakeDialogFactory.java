/*
 * Supplies an Action1<TvShake> built by TVShakeModule.provideActionShowShakeDialog from the
 * entranceActivity that activityProvider yields. Every get() fetches the activity, asks the module
 * for the action and throws NullPointerException if it returns null.
 */
package com.zenrevik.android.di.module;

import com.zenrevik.android.model.netEntity.tvInfo.TvShake;
import com.zenrevik.android.module.entrance.entranceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.functions.Action1;

public final class TVShakeModule_ProvideActionShowShakeDialogFactory
    implements Factory<Action1<TvShake>> {
  private final TVShakeModule module;

  private final Provider<entranceActivity> activityProvider;

  public TVShakeModule_ProvideActionShowShakeDialogFactory(
      TVShakeModule module, Provider<entranceActivity> activityProvider) {
    // Checked only with assertions enabled; a null otherwise surfaces inside get().
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public Action1<TvShake> get() {
    // A null action from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideActionShowShakeDialog(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor with the same two arguments.
   */
  public static Factory<Action1<TvShake>> create(
      TVShakeModule module, Provider<entranceActivity> activityProvider) {
    return new TVShakeModule_ProvideActionShowShakeDialogFactory(module, activityProvider);
  }
}
