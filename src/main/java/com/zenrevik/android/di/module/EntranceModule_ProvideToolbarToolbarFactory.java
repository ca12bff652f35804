/*
 * Supplies a Toolbar from EntranceModule.provideToolbarToolbar, which receives the
 * entranceActivity and a View from two providers. The view provider is typed as plain View, not
 * Toolbar, and its value is passed to the module as it is. Each get() resolves both providers
 * again and null-checks the module's result.
 */
package com.zenrevik.android.di.module;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zenrevik.android.module.entrance.entranceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntranceModule_ProvideToolbarToolbarFactory implements Factory<Toolbar> {
  private final EntranceModule module;

  private final Provider<entranceActivity> activityProvider;

  private final Provider<View> tvToolbarProvider;

  public EntranceModule_ProvideToolbarToolbarFactory(
      EntranceModule module,
      Provider<entranceActivity> activityProvider,
      Provider<View> tvToolbarProvider) {
    // These checks apply only when assertions are enabled; a null otherwise reaches get() and
    // fails there.
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert tvToolbarProvider != null;
    this.tvToolbarProvider = tvToolbarProvider;
  }

  @Override
  public Toolbar get() {
    // The activity is fetched before the view because arguments are evaluated left to right; a
    // null Toolbar throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideToolbarToolbar(activityProvider.get(), tvToolbarProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor with these three arguments.
   */
  public static Factory<Toolbar> create(
      EntranceModule module,
      Provider<entranceActivity> activityProvider,
      Provider<View> tvToolbarProvider) {
    return new EntranceModule_ProvideToolbarToolbarFactory(
        module, activityProvider, tvToolbarProvider);
  }
}
