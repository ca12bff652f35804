/*
 * Exposes the module's provideMessageDialogDetail as a Factory. get() obtains the entrance
 * activity from its provider and passes it to the module, which builds the dialog from it; a null
 * result raises a NullPointerException.
 */
package com.zenrevik.android.di.module;

import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.widget.MessageDialogDetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a new message dialog for the activity on each get(); the component caches it.
 */
public final class TVShakeModule_ProvideMessageDialogDetailFactory implements Factory<MessageDialogDetail> {
  private final TVShakeModule module;

  /**
   * Read on each get(), so the dialog is built against whatever activity the provider yields at
   * that moment.
   */
  private final Provider<entranceActivity> mEntranceActivityProvider;

  public TVShakeModule_ProvideMessageDialogDetailFactory(
      TVShakeModule module,
      Provider<entranceActivity> mEntranceActivityProvider) {
    assert module != null;
    this.module = module;
    assert mEntranceActivityProvider != null;
    this.mEntranceActivityProvider = mEntranceActivityProvider;
  }

  @Override
  public MessageDialogDetail get() {
    return Preconditions.checkNotNull(
        module.provideMessageDialogDetail(mEntranceActivityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor, but typed as Factory.
   */
  public static Factory<MessageDialogDetail> create(
      TVShakeModule module,
      Provider<entranceActivity> mEntranceActivityProvider) {
    return new TVShakeModule_ProvideMessageDialogDetailFactory(module, mEntranceActivityProvider);
  }
}
