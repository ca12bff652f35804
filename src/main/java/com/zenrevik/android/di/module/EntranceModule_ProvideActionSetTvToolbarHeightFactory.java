/*
 * Supplies a two-float action. It reads the activity, toolbar and view from their providers and
 * passes them to the entrance module's provideActionSetTvToolbarHeight.
 */
package com.zenrevik.android.di.module;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zenrevik.android.module.entrance.entranceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.functions.Action2;

public final class EntranceModule_ProvideActionSetTvToolbarHeightFactory implements Factory<Action2<Float, Float>> {
  private final EntranceModule module;

  private final Provider<entranceActivity> activityProvider;

  private final Provider<Toolbar> toolbarProvider;

  private final Provider<View> tvToolbarProvider;

  public EntranceModule_ProvideActionSetTvToolbarHeightFactory(
      EntranceModule module,
      Provider<entranceActivity> activityProvider,
      Provider<Toolbar> toolbarProvider,
      Provider<View> tvToolbarProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, when get() calls it.
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert toolbarProvider != null;
    this.toolbarProvider = toolbarProvider;
    assert tvToolbarProvider != null;
    this.tvToolbarProvider = tvToolbarProvider;
  }

  /**
   * Each call fetches all three inputs again and calls the module method anew; nothing is cached
   * here, and a null result throws NullPointerException with the message below.
   */
  @Override
  public Action2<Float, Float> get() {  
    return Preconditions.checkNotNull(
        module.provideActionSetTvToolbarHeight(
              activityProvider.get(),
              toolbarProvider.get(),
              tvToolbarProvider.get()
        ),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<Action2<Float, Float>> create(
      EntranceModule module,
      Provider<entranceActivity> activityProvider,
      Provider<Toolbar> toolbarProvider,
      Provider<View> tvToolbarProvider) {  
    return new EntranceModule_ProvideActionSetTvToolbarHeightFactory(module, activityProvider, toolbarProvider, tvToolbarProvider);
  }
}
