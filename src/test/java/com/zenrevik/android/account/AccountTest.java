/*
 * Robolectric tests that drive the register and login screens end to end. Each test resets
 * StubServer state, opens a screen, types into its EditTexts and clicks, then loops the app until
 * the server state or CacheHelper shows the result. SMS codes are read back from State after the
 * get-code click and typed in, so no code is fixed in the tests. The checks cover what CacheHelper
 * holds afterwards, the toast shown, and the Intent each screen started, read through
 * Robolectric's shadow.
 */
package com.zenrevik.android.account;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evvabex.tabbar.TabView;
import com.zenrevik.android.R;
import com.zenrevik.android.databinding.ActivitySplashRegisterBinding;
import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.module.regiestAndlogin.loginActivity;
import com.zenrevik.android.module.regiestAndlogin.registerActivity;
import com.zenrevik.android.module.splash.SplashRegisterActivity;
import com.zenrevik.android.testing.AppDriver;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.State;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: register and log in by phone and SMS code, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * NEW_PHONE must be unknown to a fresh server, as unregisteredPhoneOnLoginGoesToRegister
     * relies on; tests that log in with KNOWN_PHONE call state().tokenFor on it first.
     */
    private static final String NEW_PHONE = "13800001111";
    private static final String KNOWN_PHONE = "13900002222";

    /**
     * Reads back the login data the app stored; set in setUp after the server reset.
     */
    private CacheHelper cache;

    @Before
    public void setUp() {
        // A fresh server for each test, so users, codes and tokens from one test cannot satisfy
        // another.
        AppDriver.freshServer();
        cache = CacheHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void registersNewPhoneFromFirstRunScreen() {
        Activity register = fromFirstRunScreen(true);
        assertTrue(register instanceof registerActivity);

        type(register, R.id.register_user_phone, NEW_PHONE);
        // Waits until the server has issued a code for this phone; the next line types that same
        // code.
        click(register, R.id.register_user_get_code_btn, () -> state().smsCode(NEW_PHONE) != null);
        type(register, R.id.register_user_phone_code, state().smsCode(NEW_PHONE));
        // Waiting on done, not just on finishing, ensures the point and prize caches checked in
        // assertLoggedIn have arrived.
        click(register, R.id.register_btn, () -> done(register));

        State.User user = state().user(NEW_PHONE);
        assertNotNull("registered", user);
        assertLoggedIn(user);
        assertTrue(register.isFinishing());
        // Registering from the first-run screen goes on to entranceActivity.
        assertEquals(entranceActivity.class.getName(), nextScreen(register));
    }

    @Test
    public void logsInKnownPhoneFromUserCentre() {
        state().tokenFor(KNOWN_PHONE);
        Activity main = AppDriver.launch(entranceActivity.class, new Intent());
        // Picks the user-centre tab by its label text and settles before clicking the avatar; ()
        // -> true below means a single settle round before following the started screen.
        tab(main, "我的").performClick();
        AppDriver.settle(300);
        click(main, R.id.user_center_user_img, () -> true);
        Activity login = AppDriver.follow(main);
        assertTrue("login first", login instanceof loginActivity);

        type(login, R.id.user_phone, KNOWN_PHONE);
        click(login, R.id.user_get_code_btn, () -> state().smsCode(KNOWN_PHONE) != null);
        type(login, R.id.user_phone_code, state().smsCode(KNOWN_PHONE));
        click(login, R.id.user_login_btn, () -> done(login));

        assertLoggedIn(state().user(KNOWN_PHONE));
        // The main screen was seen (key_splash_switch_activity 2): login only closes itself.
        assertTrue(login.isFinishing());
        // Login started no new screen; it only finished.
        assertNull(nextScreen(login));
        // Comparing with List.of() checks that State recorded no such requests and, on failure,
        // prints the ones it did record.
        assertEquals(List.of(), state().plainTokenRequests());
    }

    @Test
    public void unregisteredPhoneOnLoginGoesToRegister() {
        Activity login = fromFirstRunScreen(false);
        type(login, R.id.user_phone, NEW_PHONE);
        // An unknown phone gets no code, so the wait ends on the first toast instead.
        click(login, R.id.user_get_code_btn, () -> ShadowToast.getLatestToast() != null);
        assertEquals("该手机号尚未注册，即将自动跳往注册页面！", latestToast());
        assertNull("no code for an unknown phone", state().smsCode(NEW_PHONE));

        // The started Intent is only read after AppDriver.advance(2000); the jump to register is
        // expected only after that.
        AppDriver.advance(2000);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(registerActivity.class.getName(), next.getComponent().getClassName());
        // The phone travels under key_phone_num, and the register screen's switch sends it back
        // the same way below.
        assertEquals(NEW_PHONE, next.getStringExtra("key_phone_num"));
        assertTrue(login.isFinishing());

        // its "去登录" switch goes back to login with the phone
        Activity register = AppDriver.launch(registerActivity.class, next);
        register.findViewById(R.id.tv_login_register_switch).performClick();
        next = shadowOf(register).getNextStartedActivity();
        assertEquals(loginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(NEW_PHONE, next.getStringExtra("key_phone_num"));
    }

    @Test
    public void wrongCodeIsRefused() {
        state().tokenFor(KNOWN_PHONE);
        Activity login = fromFirstRunScreen(false);
        type(login, R.id.user_phone, KNOWN_PHONE);
        click(login, R.id.user_get_code_btn, () -> state().smsCode(KNOWN_PHONE) != null);
        // A code sure to differ from the issued one: "000000", unless that is the issued code, in
        // which case "111111".
        String wrong = state().smsCode(KNOWN_PHONE).equals("000000") ? "111111" : "000000";
        type(login, R.id.user_phone_code, wrong);
        click(login, R.id.user_login_btn, () -> ShadowToast.getLatestToast() != null);

        assertEquals("验证码错误，请重新输入", latestToast());
        // A refused code leaves no token and keeps the login screen open.
        assertNull(cache.getUserToken());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyPhoneGivesItsToast() {
        Activity register = fromFirstRunScreen(true);
        type(register, R.id.register_user_phone_code, "123456");
        // A single settle is enough here; the empty sms list below shows the click never asked the
        // server for a code.
        click(register, R.id.register_btn, () -> true);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(state().sms().isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    private static State state() {
        return StubServer.state();
    }

    /** The first-run screen's register (true) or login button, and the screen it opens. */
    private static Activity fromFirstRunScreen(boolean register) {
        Activity first = AppDriver.launch(SplashRegisterActivity.class, new Intent());
        ViewGroup content = (ViewGroup) first.findViewById(android.R.id.content);
        // The content frame's first child is the root of the bound layout, so findBinding reaches
        // the generated binding and its two buttons.
        ActivitySplashRegisterBinding binding = DataBindingUtil.findBinding(content.getChildAt(0));
        (register ? binding.tvSplashRegister : binding.tvSplashLogin).performClick();
        return AppDriver.follow(first);
    }

    /**
     * Token, user info, id and chat account as the login leaves them, all of this user (the user
     * info came from GET user with the kept token, so the stand-in bound that token to the user).
     */
    private void assertLoggedIn(State.User user) {
        String token = cache.getUserToken();
        assertNotNull(token);
        assertEquals(user.id, cache.getUserId());
        assertTrue(cache.getUserInfoCache().contains(user.phone));
        // The chat account name is "zr" followed by the user id.
        assertTrue(cache.getUserEMChatInfoCache().contains("zr" + user.id));
        assertNotNull("point cache", cache.getUserPointCache());
        assertNotNull("prize cache", cache.getUserPrizeCache());
    }

    /** The screen has closed and the user caches that the login asked for have landed. */
    private boolean done(Activity screen) {
        return screen.isFinishing() && cache.getUserPointCache() != null && cache.getUserPrizeCache() != null;
    }

    private static String nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Null when the screen started nothing; otherwise the started class name.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks, then runs the looper while the HTTP answers land, until done holds (20 s at most). */
    private static void click(Activity screen, int id, BooleanSupplier done) {
        screen.findViewById(id).performClick();
        // The loop is bounded to 20 s of wall-clock time; do-while settles at least once even when
        // done already holds, and the extra 300 ms afterwards lets follow-up work run.
        long end = System.currentTimeMillis() + 20000;
        do {
            AppDriver.settle(200);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        AppDriver.settle(300);
    }

    /** The tab of the main screen's tab bar with this label. */
    private static View tab(Activity screen, String label) {
        // The match is the label's own view; the loop climbs its parents to the enclosing TabView,
        // and a null result fails with the label as the message.
        View found = AppDriver.viewWithText(screen.getWindow().getDecorView(), label);
        while (found != null && !(found instanceof TabView)) found = (View) found.getParent();
        assertNotNull(label, found);
        return found;
    }

    /** The text of the latest toast, plain or with a layout of its own. */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("a toast", toast);
        // A toast with its own view keeps its text in the first TextView, found depth-first, the
        // same one ToastHelper.showCustomToast writes to.
        if (toast.getView() != null) {
            return String.valueOf(((TextView) find(toast.getView())).getText());
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static TextView find(View view) {
        if (view instanceof TextView) return (TextView) view;
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView t = find(((ViewGroup) view).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }
}
