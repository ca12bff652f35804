/*
 * Supplies the entranceActivity returned by the entrance module's provideEntranceActivity; it
 * needs no input besides the module itself.
 */
package com.zenrevik.android.di.module;

import com.zenrevik.android.module.entrance.entranceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EntranceModule_ProvideEntranceActivityFactory implements Factory<entranceActivity> {
  private final EntranceModule module;

  public EntranceModule_ProvideEntranceActivityFactory(EntranceModule module) {  
    // This check runs only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  /**
   * Each call asks the module again; a null activity throws NullPointerException with the message
   * below.
   */
  @Override
  public entranceActivity get() {  
    return Preconditions.checkNotNull(
        module.provideEntranceActivity(),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  public static Factory<entranceActivity> create(EntranceModule module) {  
    return new EntranceModule_ProvideEntranceActivityFactory(module);
  }
}
