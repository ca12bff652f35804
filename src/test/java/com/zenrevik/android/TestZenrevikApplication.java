package com.zenrevik.android;

import com.facebook.soloader.SoLoader;
import com.zenrevik.android.app.ZenrevikApplication;

/**
 * The app's Application under Robolectric: SoLoader.init throws there (no native library dir), so
 * SoLoader is put in test mode before the app's own start-up runs.
 */
public class TestZenrevikApplication extends ZenrevikApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
