package com.zenrevik.android.push;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.module.splash.SplashActivity;
import com.zenrevik.android.testing.AppDriver;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.widget.ADDialog;
import com.zenrevik.android.widget.MessageDialogDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: a push sent through the push stand-in reaches the main screen's shake tab (messageReceiver,
 * then the local broadcast), and an opened notification starts the app with its payload.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static final String MESSAGE = "{\"uri\":\"http://news.example/1\",\"event\":\"web\","
            + "\"text\":\"今晚八点开奖\",\"icon\":\"\",\"obid\":\"7\"}";

    private CacheHelper cache;

    @Before
    public void setUp() {
        AppDriver.freshServer();
        cache = CacheHelper.getInstance(RuntimeEnvironment.getApplication());
        // The main screen has been reached before: the splash goes straight on to it.
        cache.getDefaultSharedPreferences().edit().putInt("key_splash_switch_activity", 2).commit();
        // Main screens of earlier tests in this JVM stay registered with the process-wide local
        // broadcast manager: start from a new one, so only this test's screen gets the pushes.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ADDialog.SInstanceCount = 0;
        ADDialog.isDialogShowed = false;
    }

    /** Launches the app from its launcher with the given intent and follows it to the main screen. */
    private static Activity start(Intent intent) {
        Activity splash = AppDriver.launch(SplashActivity.class, intent);
        AppDriver.advance(2000);
        Activity main = AppDriver.follow(splash);
        AppDriver.settle(1000);
        return main;
    }

    private static String messageText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.message_dialong_text)).getText().toString();
    }

    @Test
    public void eachPayloadKindReachesItsDialogOrAction() {
        cache.saveUserProvince(124);
        Activity main = start(new Intent(Intent.ACTION_MAIN));

        // A message entity: the message dialog with its text.
        JPushInterface.deliverMessage(main, "msg", MESSAGE);
        AppDriver.settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MessageDialogDetail && dialog.isShowing());
        assertEquals("今晚八点开奖", messageText(dialog));
        dialog.findViewById(R.id.message_dialong_cancel).performClick();

        // Two web messages: a tap on each opens its own page in the one page dialog.
        for (String uri : new String[] {"http://news.example/1", "http://news.example/2"}) {
            JPushInterface.deliverMessage(main, "msg", MESSAGE.replace("http://news.example/1", uri));
            AppDriver.settle(300);
            ShadowDialog.getLatestDialog().findViewById(R.id.message_dialong).performClick();
            WebView news = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.tvshake_h5_webview);
            assertEquals(uri, shadowOf(news).getLastLoadedUrl());
            ShadowDialog.getLatestDialog().dismiss();
        }

        // An advert (as a notification): ADDialog; its image opens the advert's page.
        JPushInterface.deliverNotification(main, "广告", "新品", "{\"advert\":1,"
                + "\"image\":\"http://img.example/ad.png\",\"keep\":5,\"url\":\"http://ad.example/p\"}");
        AppDriver.settle(300);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ADDialog && dialog.isShowing());
        dialog.findViewById(R.id.iv_ad).performClick();
        WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.tvshake_h5_webview);
        assertEquals("http://ad.example/p", shadowOf(page).getLastLoadedUrl());
        ShadowDialog.getLatestDialog().dismiss();

        // "xiu" for a channel of the saved province: its logo page, then the count-down.
        JPushInterface.deliverMessage(main, "xiu",
                "{\"xiu\":1,\"pid\":\"124\",\"sid\":\"1243\",\"stime\":\"0\",\"etime\":\"90000\"}");
        AppDriver.settle(300);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.tv_shake_tv_logo_view_page)).getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_click_ready_go).getVisibility());
        AppDriver.advance(3000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_count_down).getVisibility());

        // "xiu" for another province: that province is saved and its channels are loaded.
        JPushInterface.deliverMessage(main, "xiu",
                "{\"xiu\":1,\"pid\":\"101\",\"sid\":\"1011\",\"stime\":\"0\",\"etime\":\"90000\"}");
        AppDriver.settle(1500);
        assertEquals(101, cache.getUserProvince());
        assertTrue(AppDriver.visibleTexts(main).contains("北京卫视"));
    }

    @Test
    public void openedNotificationStartsTheAppWithItsPayload() {
        int id = JPushInterface.deliverNotification(RuntimeEnvironment.getApplication(), "消息", "开奖", MESSAGE);
        assertTrue(JPushInterface.openNotification(RuntimeEnvironment.getApplication(), id));
        AppDriver.settle(300);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MESSAGE, opened.getStringExtra("meggage_type"));

        Activity main = start(opened);
        assertTrue(main instanceof entranceActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MessageDialogDetail && dialog.isShowing());
        assertEquals("今晚八点开奖", messageText(dialog));
    }
}
