/*
 * Yields the TvInfoSid list that the module's provideTvInfoListFromJson builds from the
 * entranceActivity taken from its provider. Nothing is cached here: each get() fetches the
 * activity again and calls the module method again, so whether callers share one list depends on
 * how this factory is wrapped.
 */
package com.zenrevik.android.di.module;

import com.zenrevik.android.model.netEntity.tvInfo.TvInfoSid;
import com.zenrevik.android.module.entrance.entranceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class TVShakeModule_ProvideTvInfoListFromJsonFactory implements Factory<List<TvInfoSid>> {
  private final TVShakeModule module;
  private final Provider<entranceActivity> activityProvider;

  public TVShakeModule_ProvideTvInfoListFromJsonFactory(TVShakeModule module,
      Provider<entranceActivity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public List<TvInfoSid> get() {
    // A null list from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideTvInfoListFromJson(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<TvInfoSid>> create(TVShakeModule module,
      Provider<entranceActivity> activityProvider) {
    return new TVShakeModule_ProvideTvInfoListFromJsonFactory(module, activityProvider);
  }
}
