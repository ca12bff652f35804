/*
 * Supplies a BroadcastReceiver from TVShakeModule.provideBroadcastReceiver, combining the
 * entranceActivity, a MessageDialogDetail and an Action2<XiuEvent, Boolean> taken from three
 * providers. Every get() resolves the three in that order and calls the module afresh, keeping no
 * receiver between calls. This class only builds the receiver and does not register it anywhere.
 */
package com.zenrevik.android.di.module;

import android.content.BroadcastReceiver;

import com.zenrevik.android.model.netEntity.message.XiuEvent;
import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.widget.MessageDialogDetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.functions.Action2;

public final class TVShakeModule_ProvideBroadcastReceiverFactory
    implements Factory<BroadcastReceiver> {
  private final TVShakeModule module;

  private final Provider<entranceActivity> activityProvider;

  private final Provider<MessageDialogDetail> mMessageDialogProvider;

  /**
   * The Action2 is only passed to the module as a value; this factory never invokes it.
   */
  private final Provider<Action2<XiuEvent, Boolean>> xiuEventActionProvider;

  public TVShakeModule_ProvideBroadcastReceiverFactory(
      TVShakeModule module,
      Provider<entranceActivity> activityProvider,
      Provider<MessageDialogDetail> mMessageDialogProvider,
      Provider<Action2<XiuEvent, Boolean>> xiuEventActionProvider) {
    // These asserts take effect only when assertions are enabled; a null otherwise fails later, at
    // get().
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert mMessageDialogProvider != null;
    this.mMessageDialogProvider = mMessageDialogProvider;
    assert xiuEventActionProvider != null;
    this.xiuEventActionProvider = xiuEventActionProvider;
  }

  @Override
  public BroadcastReceiver get() {
    // The activity, the dialog and the action are fetched in that order before the module runs; a
    // null receiver throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideBroadcastReceiver(
            activityProvider.get(), mMessageDialogProvider.get(), xiuEventActionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards its four arguments, in the same order, to the constructor.
   */
  public static Factory<BroadcastReceiver> create(
      TVShakeModule module,
      Provider<entranceActivity> activityProvider,
      Provider<MessageDialogDetail> mMessageDialogProvider,
      Provider<Action2<XiuEvent, Boolean>> xiuEventActionProvider) {
    return new TVShakeModule_ProvideBroadcastReceiverFactory(
        module, activityProvider, mMessageDialogProvider, xiuEventActionProvider);
  }
}
