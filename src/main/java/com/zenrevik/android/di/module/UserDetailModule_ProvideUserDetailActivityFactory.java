/*
 * Returns the UserDetailActivity stored in a UserDetailModule by calling its
 * provideUserDetailActivity on each get(). This class takes no other inputs.
 */
package com.zenrevik.android.di.module;

import com.zenrevik.android.module.userCenter.UserDetailActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserDetailModule_ProvideUserDetailActivityFactory implements Factory<UserDetailActivity> {
  private final UserDetailModule module;

  public UserDetailModule_ProvideUserDetailActivityFactory(UserDetailModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserDetailActivity get() {
    // If the module was built with a null activity, this throws a NullPointerException here rather
    // than injecting null.
    return Preconditions.checkNotNull(
        module.provideUserDetailActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDetailActivity> create(UserDetailModule module) {
    return new UserDetailModule_ProvideUserDetailActivityFactory(module);
  }
}
