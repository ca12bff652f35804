package com.zenrevik.android.di.module;

import com.zenrevik.android.app.ZenrevikApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the application held by the module. DaggerAppComponent wraps it in DoubleCheck, so get()
 * runs once per component.
 */
public final class AppModule_ProvideApplicationFactory implements Factory<ZenrevikApplication> {
  private final AppModule module;

  public AppModule_ProvideApplicationFactory(
      AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ZenrevikApplication get() {
    return Preconditions.checkNotNull(
        module.provideApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ZenrevikApplication> create(
      AppModule module) {
    return new AppModule_ProvideApplicationFactory(module);
  }
}
