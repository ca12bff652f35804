/*
 * Checks the app's start path: the splash screen's caching and timed hand-off, the choice between
 * the first-run screen and the main screen, the first-run screen's three buttons, and the main
 * screen's tab bar and double-back exit. Each test starts from a reset stub server. Activities are
 * driven through AppDriver, whose launch, settle and advance calls run the paused main looper so
 * that network answers and timers land before the assertions read views, caches or started
 * intents.
 */
package com.zenrevik.android.start;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvabex.tabbar.TabBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevik.android.R;
import com.zenrevik.android.databinding.ActivitySplashRegisterBinding;
import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.module.regiestAndlogin.loginActivity;
import com.zenrevik.android.module.regiestAndlogin.registerActivity;
import com.zenrevik.android.module.splash.SplashActivity;
import com.zenrevik.android.module.splash.SplashRegisterActivity;
import com.zenrevik.android.testing.AppDriver;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2 and 6: the splash, the first-run screen and the main screen's tab bar. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Resetting the stub server before each test keeps server state written by one test out of
        // the next.
        AppDriver.freshServer();
    }

    private static Activity splash() {
        // The splash is launched with the launcher's MAIN action and category, as the home screen
        // would start it. The 500 ms settle gives its network requests real time to answer before
        // callers read the caches.
        Activity splash = AppDriver.launch(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        AppDriver.settle(500);
        return splash;
    }

    @Test
    public void splashFillsTheCachesThenGoesOnAfterTwoSeconds() {
        Activity splash = splash();
        SimpleDraweeView image = (SimpleDraweeView) splash.findViewById(R.id.iv_splash);
        // A controller on the drawee view shows that an image request was set up for the splash
        // picture.
        assertNotNull(image.getController());
        CacheHelper cache = CacheHelper.getInstance(splash);
        assertNotNull(cache.getTvInfoCache());
        assertNotNull(cache.getTvMallCache());
        assertNotNull(cache.getProvinceJson());
        // The icon entry is read through the cache's observable and blocked on for its first
        // value, so the assertion fails if nothing was stored under that key.
        assertNotNull(cache.getCache(com.zenrevik.android.model.netEntity.splash.SplashIcon.class,
                "key_splash_icon_cache").toBlocking().first());
        // The hand-off is timed: the splash is still live here, and advancing the app clock by
        // 2000 ms runs its delayed step, which finishes it.
        assertFalse(splash.isFinishing());
        AppDriver.advance(2000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRunGoesToTheFirstRunScreenAndLaterRunsToTheMainScreen() {
        Activity splash = splash();
        AppDriver.advance(2000);
        // follow launches the intent the splash started last, so this checks where a first run is
        // routed.
        Activity first = AppDriver.follow(splash);
        assertTrue(first instanceof SplashRegisterActivity);

        // Once the first-run screen has been stopped, the next start goes to the main screen.
        AppDriver.close(first);
        // This is a new splash instance, so its 2000 ms advance and follow check only the routing
        // decision made from the state the first screen left.
        Activity again = splash();
        AppDriver.advance(2000);
        assertTrue(AppDriver.follow(again) instanceof entranceActivity);
    }

    @Test
    public void firstRunScreenButtonsOpenMainRegisterAndLogin() {
        Activity screen = AppDriver.launch(SplashRegisterActivity.class, new Intent());
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        // The first-run layout is data-bound, so the binding is taken from the content view's
        // first child to reach the three buttons through its generated fields.
        ActivitySplashRegisterBinding binding = DataBindingUtil.findBinding(content.getChildAt(0));

        // Each click is checked before the next one because getNextStartedActivity removes the
        // intent it returns, so every check sees exactly the intent from its own click.
        binding.tvSplashRegisterJump.performClick();
        assertEquals(entranceActivity.class.getName(), nextStarted(screen));
        binding.tvSplashRegister.performClick();
        assertEquals(registerActivity.class.getName(), nextStarted(screen));
        binding.tvSplashLogin.performClick();
        assertEquals(loginActivity.class.getName(), nextStarted(screen));
    }

    private static String nextStarted(Activity from) {
        // If nothing was started, this throws a NullPointerException, which fails the test.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabBarSwitchesTabsShowsTheSplashIconsAndBackTwiceLeaves() {
        // The splash runs only to fill the caches that the main screen reads; its own hand-off is
        // never followed.
        splash();
        entranceActivity main = AppDriver.launch(entranceActivity.class, new Intent());
        AppDriver.settle(1000);
        TabBar tabs = (TabBar) main.findViewById(R.id.bottom_tabbar);
        // The main screen opens on the middle of the tabs, position 1.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(current(main).getClass().getSimpleName().equals("tvShakeFragment"));
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Every tab's first ImageView must hold a decoded bitmap, so an icon was set for each
            // tab.
            assertTrue(firstImage((ViewGroup) tabs.getTabAt(i).getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        }

        tabs.getTabAt(0).performClick();
        // Each 300 ms settle lets the fragment switch commit before the container is queried.
        AppDriver.settle(300);
        assertEquals("tvMallFragment", current(main).getClass().getSimpleName());
        tabs.getTabAt(2).performClick();
        AppDriver.settle(300);
        // the shake tab's blur of the logo page, due 0.5 s after its channels landed, finds it left
        AppDriver.advance(600);
        assertEquals("userCenterIndexFragment", current(main).getClass().getSimpleName());

        // The key is sent straight to onKeyDown. The first press only shows the exit toast and
        // keeps the activity; a second press right after finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_exit),
                ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    private static Fragment current(entranceActivity main) {
        // Returns the fragment the entrance container holds now, or null if it holds none.
        return main.getSupportFragmentManager().findFragmentById(R.id.entrance_container);
    }

    private static ImageView firstImage(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ImageView) {
                return (ImageView) group.getChildAt(i);
            }
        }
        // A tab without an ImageView fails with a clear message instead of a null or cast error
        // later.
        throw new AssertionError("no icon in tab");
    }
}
