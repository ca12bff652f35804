/*
 * Dagger module that keeps the UserDetailActivity given to its constructor and offers it in two
 * ways, both in the ScopeActivity scope: as the activity itself, and under the name user_detail as
 * a Context.
 */
package com.zenrevik.android.di.module;

import android.content.Context;

import com.zenrevik.android.di.scope.ScopeActivity;
import com.zenrevik.android.module.userCenter.UserDetailActivity;

import dagger.Provides;

import javax.inject.Named;

/**
 * UserDetailModule
 * UserDetailActivity 注入模块
 */
@dagger.Module
public class UserDetailModule {
    private UserDetailActivity mDetailActivity;

    public UserDetailModule(UserDetailActivity detailActivity) {
        mDetailActivity = detailActivity;
    }

    @Provides
    @ScopeActivity
    public UserDetailActivity provideUserDetailActivity(){
        return mDetailActivity;
    }

    @Provides
    @ScopeActivity
    @Named("user_detail")
    public Context provideContext(){
        return mDetailActivity;
    }
}
