/*
 * Checks the settings page reached from the user centre's gear: the push switch, cache clearing,
 * rating, the update check, logout and reset. Each test starts from a reset stub server and opens
 * the page for one phone through UserCentre.open. Actions that ask first are completed with
 * confirm, which presses the latest dialog's positive button and settles the looper. The
 * assertions then read back the app cache, started intents, toasts and dialogs.
 */
package com.zenrevik.android.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Checkable;

import com.umeng.update.UmengUpdateAgent;
import com.zenrevik.android.R;
import com.zenrevik.android.module.regiestAndlogin.loginActivity;
import com.zenrevik.android.testing.AppDriver;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.widget.RatingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.jpush.android.api.JPushInterface;

import static com.zenrevik.android.usercenter.UserCentre.open;
import static com.zenrevik.android.usercenter.UserCentre.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 30: settings, from the user centre's gear. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static final String PHONE = "13900004444";

    @Before
    public void setUp() {
        AppDriver.freshServer();
    }

    /** The update stand-in's newest version is static: leave the installed one. */
    @After
    public void noNewerVersion() {
        // Runs after each test so a newer version set in one test does not carry into the next.
        UmengUpdateAgent.setLatestVersion(1, "1.0", null, null);
    }

    @Test
    public void switchesPushClearsCacheAndRates() throws IOException {
        // A 3 MB file in the cache directory makes the size label show megabytes before clearing.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        Activity page = open(PHONE, R.id.user_center_iv_setting);

        page.findViewById(R.id.user_set_push_switch).performClick();
        // Checked means push is stopped, so a delivery returns false. A second click resumes push,
        // and delivery returns true.
        assertTrue(((Checkable) page.findViewById(R.id.user_set_push_switch)).isChecked());
        assertFalse("push stopped", JPushInterface.deliverMessage(page, "hi", null));
        page.findViewById(R.id.user_set_push_switch).performClick();
        assertTrue("push resumed", JPushInterface.deliverMessage(page, "hi", null));

        assertTrue(text(page, R.id.user_set_clear_text).endsWith("MB"));
        page.findViewById(R.id.user_set_clear).performClick();
        // After confirming, the file is gone and the size label reads 0B.
        confirm();
        assertFalse(cached.exists());
        assertEquals("0B", text(page, R.id.user_set_clear_text));

        page.findViewById(R.id.user_set_rating).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RatingDialog && rating.isShowing());
        // The rating button dismisses the dialog and starts a market intent for the app's package.
        rating.findViewById(R.id.bt_rating).performClick();
        assertFalse(rating.isShowing());
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals("market://details?id=com.zenrevik.android", String.valueOf(store.getData()));
    }

    @Test
    public void checkUpdateOffersNewerVersionOrSaysNone() {
        Activity page = open(PHONE, R.id.user_center_iv_setting);

        UmengUpdateAgent.setLatestVersion(1, "1.0", null, null);  // the installed versionCode
        page.findViewById(R.id.user_set_update).performClick();
        // The checking toast shows at once on the click; the answer replaces it after the looper
        // settles.
        assertEquals("正在检查更新…", ShadowToast.getTextOfLatestToast());
        AppDriver.settle(100);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // When nothing newer exists, no offer dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Version code 2 is above the installed 1, so an offer dialog appears with the version
        // name in its title and the notes as its message.
        UmengUpdateAgent.setLatestVersion(2, "1.1", "修复了一些问题", null);
        page.findViewById(R.id.user_set_update).performClick();
        AppDriver.settle(100);
        android.app.AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(offer);
        assertTrue(offer.isShowing());
        assertEquals("发现新版本 1.1", String.valueOf(shadowOf(offer).getTitle()));
        assertEquals("修复了一些问题", String.valueOf(shadowOf(offer).getMessage()));
    }

    @Test
    public void logoutClearsTokenAndCachesAndOpensLogin() {
        Activity page = open(PHONE, R.id.user_center_iv_setting);
        CacheHelper cache = CacheHelper.getInstance(page);
        // A token must be present before logout for the later null check to mean anything.
        assertNotNull(cache.getUserToken());

        page.findViewById(R.id.user_center_logout_btn).performClick();
        confirm();

        assertNull(cache.getUserToken());
        assertNull(cache.getUserInfoCache());
        // The splash switch flag reads 1 after logout; the default of 0 would show if the key were
        // absent.
        assertEquals(1, cache.getDefaultSharedPreferences().getInt("key_splash_switch_activity", 0));
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(loginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes login start in a cleared task, so back cannot return to
        // the logged-out screens.
        assertNotEquals(0, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(page.isFinishing());
    }

    @Test
    public void resetDropsOnlyTheTokenAndOpensLogin() {
        Activity page = open(PHONE, R.id.user_center_iv_setting);
        CacheHelper cache = CacheHelper.getInstance(page);

        page.findViewById(R.id.user_set_reset).performClick();
        confirm();

        assertNull(cache.getUserToken());
        // Reset keeps the cached user info, which still contains the phone, while logout clears
        // it.
        assertTrue(cache.getUserInfoCache().contains(PHONE));
        assertEquals(loginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /** Presses the confirm button of the dialog just shown. */
    private static void confirm() {
        // The cast to the support AlertDialog is needed for getButton. It fails if the latest
        // dialog is of another type.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(100);
    }
}
