/*
 * Supplies a support FragmentTransaction from the entrance module's provideFragmentTransaction,
 * given a FragmentManager from its provider. Unlike its siblings, it does not take the activity
 * directly.
 */
package com.zenrevik.android.di.module;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntranceModule_ProvideFragmentTransactionFactory implements Factory<FragmentTransaction> {
  private final EntranceModule module;

  private final Provider<FragmentManager> fragmentManagerProvider;

  public EntranceModule_ProvideFragmentTransactionFactory(
      EntranceModule module,
      Provider<FragmentManager> fragmentManagerProvider) {  
    // These checks run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
  }

  /**
   * Each get() fetches the manager and calls the module method again, so nothing here ties two
   * callers to one transaction. A null result throws NullPointerException with the message below.
   */
  @Override
  public FragmentTransaction get() {  
    return Preconditions.checkNotNull(
        module.provideFragmentTransaction(fragmentManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  public static Factory<FragmentTransaction> create(
      EntranceModule module,
      Provider<FragmentManager> fragmentManagerProvider) {  
    return new EntranceModule_ProvideFragmentTransactionFactory(module, fragmentManagerProvider);
  }
}
