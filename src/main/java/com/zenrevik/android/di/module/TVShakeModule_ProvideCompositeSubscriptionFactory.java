/*
 * Dagger factory with only the module as input; get() calls provideCompositeSubscription and
 * throws a NullPointerException with the message below when it returns null.
 */
package com.zenrevik.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.subscriptions.CompositeSubscription;

/**
 * Takes no providers. Each get() returns a new CompositeSubscription from the module.
 */
public final class TVShakeModule_ProvideCompositeSubscriptionFactory implements Factory<CompositeSubscription> {
  private final TVShakeModule module;

  public TVShakeModule_ProvideCompositeSubscriptionFactory(
      TVShakeModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public CompositeSubscription get() {
    return Preconditions.checkNotNull(
        module.provideCompositeSubscription(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompositeSubscription> create(
      TVShakeModule module) {
    return new TVShakeModule_ProvideCompositeSubscriptionFactory(module);
  }
}
