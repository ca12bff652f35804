/*
 * Supplies a CircularProgressBar by handing the View from viewProvider to
 * TVShakeModule.provideCircularProgressBar. Each get() fetches the View again and null-checks the
 * module's result.
 */
package com.zenrevik.android.di.module;

import android.view.View;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TVShakeModule_ProvideCircularProgressBarFactory
    implements Factory<CircularProgressBar> {
  private final TVShakeModule module;

  private final Provider<View> viewProvider;

  public TVShakeModule_ProvideCircularProgressBarFactory(
      TVShakeModule module, Provider<View> viewProvider) {
    // Enforced only when assertions are enabled; a null argument otherwise fails at get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public CircularProgressBar get() {
    // A null progress bar from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideCircularProgressBar(viewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor with identical arguments.
   */
  public static Factory<CircularProgressBar> create(
      TVShakeModule module, Provider<View> viewProvider) {
    return new TVShakeModule_ProvideCircularProgressBarFactory(module, viewProvider);
  }
}
