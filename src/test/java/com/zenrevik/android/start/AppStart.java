package com.zenrevik.android.start;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.ViewGroup;

import com.zenrevik.android.databinding.ActivitySplashRegisterBinding;
import com.zenrevik.android.module.splash.SplashActivity;
import com.zenrevik.android.module.splash.SplashRegisterActivity;
import com.zenrevik.android.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (mvn -B test -Pstart): the server stand-in up, the app launched from its launcher as
 * Android would, the looper run until the app moves on, and each screen it reaches printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppDriver.startServer();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = AppDriver.launch(SplashActivity.class, launcher);
        print(screen);
        AppDriver.advance(2000);
        while ((screen = next(screen)) != null) {
            print(screen);
            if (screen instanceof SplashRegisterActivity) {
                // The first-run screen: its skip button goes on to the main screen.
                ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
                ActivitySplashRegisterBinding binding = DataBindingUtil.findBinding(content.getChildAt(0));
                binding.tvSplashRegisterJump.performClick();
                AppDriver.settle(500);
            }
        }
    }

    private static Activity next(Activity from) {
        return AppDriver.follow(from);
    }

    private static void print(Activity screen) {
        System.out.println("[screen] " + AppDriver.describe(screen));
    }
}
