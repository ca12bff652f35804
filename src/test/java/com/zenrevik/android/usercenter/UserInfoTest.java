/*
 * Robolectric tests that drive the user info page, opened from the user centre's avatar, and read
 * the server's State back to check each change. Each test opens the page for one phone number and
 * clicks through dialogs and activities started for a result. Because nothing answers those
 * starts, each test hands the result back itself with receiveResult or a launched activity, then
 * waits with waitFor or click until the server state shows the change. They cover the avatar from
 * the gallery and from the camera through a crop and an upload, the sex choice, and the nickname,
 * including a blank one.
 */
package com.zenrevik.android.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Checkable;

import com.zenrevik.android.R;
import com.zenrevik.android.module.userCenter.userInfo.changerUserNameActivity;
import com.zenrevik.android.testing.AppDriver;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import stub.server.State;

import static com.zenrevik.android.usercenter.UserCentre.click;
import static com.zenrevik.android.usercenter.UserCentre.open;
import static com.zenrevik.android.usercenter.UserCentre.state;
import static com.zenrevik.android.usercenter.UserCentre.text;
import static com.zenrevik.android.usercenter.UserCentre.type;
import static com.zenrevik.android.usercenter.UserCentre.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 31: user info, from the avatar on the user centre. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    private static final String PHONE = "13900005555";

    @Before
    public void setUp() {
        // A fresh server per test keeps one test's nickname, sex or avatar edits out of the next
        // test's old-value reads.
        AppDriver.freshServer();
    }

    @Test
    public void avatarFromGalleryIsCroppedAndUploaded() {
        Activity page = open(PHONE, R.id.user_center_user_img);
        // Read before the change so waitFor can spot the upload by the icon path differing; a new
        // upload that kept the same path would never satisfy that wait.
        String oldIcon = state().user(PHONE).icon;

        page.findViewById(R.id.user_info_user_img).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.user_img_select_from_local).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());

        Uri picked = Uri.parse("file:///sdcard/DCIM/picked.jpg");
        // No gallery runs here, so the test returns the picked Uri itself; the page must answer by
        // starting a crop on that same Uri.
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());

        // The crop returns 300 by 300 pixels, but the upload is later expected at 128 by 128, so
        // the page scales the bitmap down before sending it.
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitFor(() -> !state().user(PHONE).icon.equals(oldIcon));

        State.User user = state().user(PHONE);
        // The new icon path is expected as "avatar/", the user's id, "-" and then anything.
        assertTrue(user.icon, user.icon.startsWith("avatar/" + user.id + "-"));
        Bitmap uploaded = uploaded(user);
        assertEquals(128, uploaded.getWidth());
        assertEquals(128, uploaded.getHeight());
        // The cache may be written after the server state changes, so the test waits for it before
        // asserting.
        waitFor(() -> CacheHelper.getInstance(page).getUserInfoCache().contains(user.icon));
        assertTrue(CacheHelper.getInstance(page).getUserInfoCache().contains(user.icon));
    }

    @Test
    public void avatarFromCameraCropsTheShot() {
        Activity page = open(PHONE, R.id.user_center_user_img);
        String oldIcon = state().user(PHONE).icon;

        page.findViewById(R.id.user_info_user_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.user_img_select_from_camera).performClick();
        // Before the storage state is set to mounted, the camera choice only shows this toast and
        // starts nothing; the test then mounts storage and clicks again.
        assertEquals("the shot goes to the SD card", "SD卡不存在", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        page.findViewById(R.id.user_info_user_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.user_img_select_from_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes to this EXTRA_OUTPUT Uri, so its result intent can be null and the
        // page must start the crop on this Uri.
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(shot, crop.intent.getData());
        // The crop request asks for an output 128 pixels wide, matching the size the upload is
        // expected to have.
        assertEquals(128, crop.intent.getIntExtra("outputX", 0));

        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888)));
        waitFor(() -> !state().user(PHONE).icon.equals(oldIcon));
        assertTrue(state().user(PHONE).icon.startsWith("avatar/"));
    }

    @Test
    public void choosesSex() {
        Activity page = open(PHONE, R.id.user_center_user_img);
        // New users on the server have sex "0", which the page shows as this label.
        assertEquals("女", text(page, R.id.user_info_user_sex_text));  // the stand-in's new users are "0"

        page.findViewById(R.id.user_info_user_sex).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        assertTrue(((Checkable) sex.findViewById(R.id.sex_select_female_cb)).isChecked());
        // click returns once the server holds "1"; the dialog must also close, as the assertFalse
        // below checks.
        click(sex.findViewById(R.id.sex_select_male), () -> state().user(PHONE).sex.equals("1"));

        assertEquals("1", state().user(PHONE).sex);
        assertEquals("男", text(page, R.id.user_info_user_sex_text));
        assertFalse(sex.isShowing());
    }

    @Test
    public void changesNickname() {
        Activity page = open(PHONE, R.id.user_center_user_img);
        String oldNick = state().user(PHONE).nick;
        assertEquals(oldNick, text(page, R.id.user_info_user_name_text));

        page.findViewById(R.id.user_info_user_name).performClick();
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        // The started intent is only recorded, so AppDriver launches the name page from it.
        Activity name = AppDriver.launch(changerUserNameActivity.class, started.intent);
        assertEquals(oldNick, text(name, R.id.changer_user_name_name));

        type(name, R.id.changer_user_name_name, "电视迷");
        // Saving must finish the name page; the server nickname and the cache are checked only
        // after that.
        click(name, R.id.changer_user_name_save_name, name::isFinishing);
        assertEquals("电视迷", state().user(PHONE).nick);
        assertTrue(CacheHelper.getInstance(page).getUserInfoCache().contains("电视迷"));

        // The name page's result code and intent are passed back by hand, and the page must then
        // show the new nickname.
        shadowOf(page).receiveResult(started.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("电视迷", text(page, R.id.user_info_user_name_text));
    }

    @Test
    public void emptyNicknameGivesItsToast() {
        Activity page = open(PHONE, R.id.user_center_user_img);
        String oldNick = state().user(PHONE).nick;
        page.findViewById(R.id.user_info_user_name).performClick();
        Activity name = AppDriver.follow(page);

        // Three spaces must count as empty, so the page has to trim the input before checking it.
        type(name, R.id.changer_user_name_name, "   ");
        // The wait condition is already true, so this only clicks; the page must then stay open
        // and show the toast.
        click(name, R.id.changer_user_name_save_name, () -> true);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        assertEquals(oldNick, state().user(PHONE).nick);
    }

    /** The avatar as the stand-in serves it to the app's image host. */
    private static Bitmap uploaded(State.User user) {
        // Fetches the uploaded file from the image host by its icon path; an IOException becomes
        // an AssertionError, so a failed fetch fails the test.
        try (InputStream in = new URL("http://cdn.sample-host.example/" + user.icon).openStream()) {
            byte[] b = in.readAllBytes();
            // decodeByteArray returns null when the bytes are not an image, and assertNotNull
            // turns that into a failure.
            Bitmap bm = BitmapFactory.decodeByteArray(b, 0, b.length);
            assertNotNull(bm);
            return bm;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
