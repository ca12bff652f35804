/*
 * Shows the first-run screen, with its buttons bound through data binding to
 * SplashRegisterViewModel. When it stops it writes 1 to "key_splash_switch_activity", so later
 * launches of SplashActivity go straight to the entrance screen.
 */
package com.zenrevik.android.module.splash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenrevik.android.R;
import com.zenrevik.android.databinding.ActivitySplashRegisterBinding;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.ColourfulStatusBar.StatusBarCompat;

public class SplashRegisterActivity extends AppCompatActivity {
    private SplashRegisterViewModel mVm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySplashRegisterBinding binding = DataBindingUtil.setContentView(this,R.layout.activity_splash_register);
        mVm = new SplashRegisterViewModel();
        // The layout binds its click handlers to this view model, which starts the target screens.
        binding.setVm(mVm);

        StatusBarCompat.compat(this,this.getResources().getColor(R.color.transparent));
    }

    public static void start(Context context){
        Intent starter = new Intent(context, SplashRegisterActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onStop() {
        CacheHelper cacheHelper = CacheHelper.getInstance(this);
        SharedPreferences sp = cacheHelper.getDefaultSharedPreferences();
        SharedPreferences.Editor editor = sp.edit();
        // Written on every stop, whichever button was pressed or if the user simply leaves, so
        // this screen appears only until the first time it stops.
        editor.putInt("key_splash_switch_activity",1);
        editor.apply();
        super.onStop();
    }
}
