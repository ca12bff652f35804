/*
 * Click handlers bound from the first-run layout; each starts one screen (entrance, register or
 * login) using the clicked view's context.
 */
package com.zenrevik.android.module.splash;

import android.databinding.BaseObservable;
import android.view.View;

import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.module.regiestAndlogin.loginActivity;
import com.zenrevik.android.module.regiestAndlogin.registerActivity;

public class SplashRegisterViewModel extends BaseObservable {

    public void onJumpClicked(View view){
        entranceActivity.start(view.getContext());
    }

    public void onRegisterClicked(View view){
        registerActivity.start(view.getContext());
    }

    public void onLoginClicked(View view){
        loginActivity.start(view.getContext());
    }
}
