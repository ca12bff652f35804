/*
 * Drives the app under Robolectric from its splash to the main screen and checks the two ways the
 * saved province changes. In one, the toolbar opens the province picker and its result goes back
 * to the main screen. In the other, a location fix geocoded to 北京市 raises a prompt that the user
 * accepts. Each test saves province 124 through CacheHelper and launches with start(). It then
 * asserts the province CacheHelper holds and a channel name the main screen shows. tearDown undoes
 * the geocoder that the location test installs on AMapLocationClient.
 */
package com.zenrevik.android.province;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.zenrevik.android.R;
import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.module.entrance.tvShake.activity.province.ProvinceActivity;
import com.zenrevik.android.module.splash.SplashActivity;
import com.zenrevik.android.testing.AppDriver;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.widget.RatingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9: the toolbar's province picker reloads the shake tab's channels, and CheckTvLocation's
 * prompt switches to the located province.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvinceTest {

    /**
     * The app's CacheHelper for the Robolectric application; the tests seed and read the province,
     * the start count and the splash key through it.
     */
    private CacheHelper cache;

    @Before
    public void setUp() {
        // Each test starts from AppDriver's fresh server, so channel data doesn't depend on what
        // an earlier test did.
        AppDriver.freshServer();
        cache = CacheHelper.getInstance(RuntimeEnvironment.getApplication());
        // The main screen has been reached before: the splash goes straight on to it.
        cache.getDefaultSharedPreferences().edit().putInt("key_splash_switch_activity", 2).commit();
        // A static field keeps whatever an earlier test in this JVM set, so it is cleared to give
        // both tests the same start.
        entranceActivity.isUserSetCurrentProvince = false;
    }

    @After
    public void tearDown() {
        // useGeocoder is static, so the Beijing geocoder would otherwise still answer in later
        // tests of this JVM.
        AMapLocationClient.useGeocoder(null);
    }

    /** Launches the app from its launcher and follows it to the main screen. */
    private static Activity start() {
        Activity splash = AppDriver.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // Two seconds let the splash's delayed hand-off run; follow then picks up the activity it
        // started, and a further second lets the main screen load its channels.
        AppDriver.advance(2000);
        Activity main = AppDriver.follow(splash);
        AppDriver.settle(1000);
        return main;
    }

    /**
     * Depth-first search of the view tree: a TextView is tested before any children, and the first
     * match in child order wins. It returns null when no text starts with the prefix.
     */
    private static TextView findText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickedProvinceReloadsTheChannels() {
        // Province 124 is the one whose main screen lists 贵州卫视, as asserted below.
        cache.saveUserProvince(124);
        // No location fix, so no prompt: the start is counted, and the 44th shows the rating prompt.
        cache.saveCache("43", "key_app_start_up_time", true);
        Activity main = start();
        // The saved count was 43, so this start is the 44th; the rating prompt appears, and the
        // count is reset to "0".
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("0", cache.getDefaultSharedPreferences().getString("key_app_start_up_time", null));
        assertTrue(AppDriver.visibleTexts(main).contains("贵州卫视"));

        // The add button starts ProvinceActivity for a result. Robolectric only records that
        // intent, so the test launches the picker itself with the same intent.
        main.findViewById(R.id.tv_tool_bar_add).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ProvinceActivity.class.getName(), asked.intent.getComponent().getClassName());
        Activity picker = AppDriver.launch(ProvinceActivity.class, asked.intent);
        // The side bar's G (the 7th of 26 letters) brings 广西 into view.
        View sideBar = picker.findViewById(R.id.sb_province);
        // The side bar is split into 26 equal letter slots, and 6.5/26 of its height is the middle
        // of the 7th. With a height of 520 px, y = 130, inside G's slot of 120–140.
        float y = sideBar.getHeight() * 6.5f / 26;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        // Lets the list scroll to the G section before 广西 is searched for.
        AppDriver.advance(100);
        findText(picker.getWindow().getDecorView(), "广西").performClick();
        AppDriver.settle(300);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        // The picked province comes back as the string "120" under province_cid_tag.
        assertEquals("120", picked.getStringExtra("province_cid_tag"));

        // The picker's result is handed to the main screen by hand, with the intent it asked with.
        // The main screen then saves 120 and reloads the channels, and 1.5 s of settling lets that
        // finish.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, picked);
        AppDriver.settle(1500);
        assertEquals(120, cache.getUserProvince());
        assertTrue(AppDriver.visibleTexts(main).contains("广西卫视"));
    }

    @Test
    public void locationPromptSwitchesTheProvince() {
        cache.saveUserProvince(124);
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions plus an enabled GPS provider with a last known fix let the app
        // obtain a position without a live provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Geocoder geocoder = new Geocoder(app, Locale.CHINA);
        Address beijing = new Address(Locale.CHINA);
        beijing.setAdminArea("北京市");
        // Any reverse lookup on this geocoder answers with one address whose admin area is 北京市.
        shadowOf(geocoder).setFromLocation(Collections.singletonList(beijing));
        AMapLocationClient.useGeocoder(geocoder);

        Activity main = start();
        // With a fix available, the latest dialog is the location prompt, and its message names
        // the located province.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(((TextView) prompt.findViewById(android.R.id.message)).getText().toString().contains("北京市"));
        // Accepting switches the saved province from 124 to 101, and the channel list reloads to
        // show 北京卫视.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(1500);
        assertEquals(101, cache.getUserProvince());
        assertTrue(AppDriver.visibleTexts(main).contains("北京卫视"));
    }
}
