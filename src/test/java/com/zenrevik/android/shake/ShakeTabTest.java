/*
 * Exercises the main screen's shake tab under Robolectric. A fake accelerometer reading counts as
 * a shake, and StubServer is told in advance which event type to draw. Each test checks the dialog
 * that appears, the toast after its confirm button, and what the server recorded for the user.
 * openMainScreen launches as a returning user. shakeFor sets the event, shakes and waits for a new
 * showing dialog. await polls by running the looper in 50 ms steps for up to ten seconds of wall
 * time, so asynchronous server replies are given time to arrive.
 */
package com.zenrevik.android.shake;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevik.android.R;
import com.zenrevik.android.module.entrance.tvMall.mallActivity;
import com.zenrevik.android.module.splash.SplashActivity;
import com.zenrevik.android.testing.AppDriver;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.State;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shake tab of the main screen (jobs 7 and 8): a shake from the accelerometer, the seven
 * dialogs and their feedback, the show reminder, the program marquee and the program page.
 * The seed's province (贵州) has a show on air on each of its three channels at any hour.
 */
@RunWith(RobolectricTestRunner.class)
public class ShakeTabTest {

    /**
     * The account that loginAs signs in with and that the server state is queried by.
     */
    private static final String PHONE = "13800000008";

    private final Context app = RuntimeEnvironment.getApplication();
    private SensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void setUp() {
        AppDriver.freshServer();
        // The device's accelerometer, which the shake tab listens to.
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The shadow SensorManager is given an accelerometer so the tab has one to register on.
        // shake() delivers readings to the listeners of this same sensor.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
    }

    @Test
    public void eachEventShowsItsDialogAndItsConfirmSendsFeedback() {
        // Logging in before the launch gives the main screen a token;
        // withoutATokenShakeAndReminderAskToLogIn covers the case without one.
        AppDriver.loginAs(PHONE);
        Activity main = openMainScreen();
        State.User user = StubServer.state().user(PHONE);

        Dialog point = shakeFor(1);
        assertTrue(texts(point).contains("20积分"));
        confirm(point, R.id.shake_dialong_point_confirm, "领取成功");
        assertEquals(20, user.pointTotal());

        Dialog coupon = shakeFor(2);
        assertTrue(texts(coupon).containsAll(List.of("10元", "商城优惠券", "商城购物满50元可用")));
        confirm(coupon, R.id.shake_dialong_coupon_confirm, "领取成功");
        assertEquals(1, user.coupons.size());

        Dialog enroll = shakeFor(3);
        // imageOf returns the controller's text, which contains the requested uri, so contains
        // checks which image the dialog asked for.
        assertTrue(imageOf(enroll, R.id.shake_dialong_play_bg).contains("uri=http://cdn.service.example/img/ev-enroll.png"));
        confirm(enroll, R.id.shake_dialong_play_confirm, "领取成功");
        assertEquals(1, user.parties.size());

        Dialog buy = shakeFor(4);
        assertTrue(texts(buy).containsAll(List.of("一元夺宝", "节目同款保温杯，一元起抢", "1元夺宝")));
        // The buy event sends no feedback of its own; its confirm starts mallActivity with the
        // product id "2001".
        buy.findViewById(R.id.shake_dialong_buy_confirm).performClick();
        Intent mall = shadowOf(main).getNextStartedActivity();
        assertEquals(mallActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals("2001", mall.getStringExtra("key_product_id"));

        Dialog question = shakeFor(5);
        assertTrue(texts(question).containsAll(List.of("节目问答", "本节目的播出频道是？")));
        // The first answer is picked before confirming, and the toast then reports it correct.
        question.findViewById(R.id.shake_dialong_question_answer1).performClick();
        confirm(question, R.id.shake_dialong_question_confirm, "恭喜您，回答正确");

        Dialog prize = shakeFor(6);
        assertTrue(texts(prize).containsAll(List.of("幸运抽奖", "抽取节目纪念品一份")));
        assertTrue(imageOf(prize, R.id.shake_dialong_prize_img).contains("uri=http://cdn.service.example/img/ev-prize.png"));
        confirm(prize, R.id.shake_dialong_prize_confirm, "恭喜您，抽中奖品");
        // The level the dialog drew is the class of the user's prize record.
        assertEquals("" + CacheHelper.getInstance(app).getUserPrizeLevel(), user.prizes.get(0).get("prize_class"));

        Dialog redBag = shakeFor(7);
        assertTrue(texts(redBag).containsAll(List.of("1.88元", "恭喜发财，大吉大利")));
        confirm(redBag, R.id.shake_dialong_redbag_confirm, "抢到红包啦，已存入红包余额");
        // 188 fen is the 1.88元 shown in the dialog.
        assertEquals(188, user.balanceFen());
        // Six of the seven events were confirmed: 1, 2, 3, 5, 6 and 7. The buy event only opened
        // the mall, so it added no feedback record.
        assertEquals(6, user.fed.size());

        // The pager's third logo is the third channel; a shake there draws that channel's show.
        ViewPager pager = (ViewPager) main.findViewById(R.id.tv_shake_tv_logo_view_page);
        // The pager holds one logo per channel on air: three for this province, so item 2 is the
        // third channel.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        AppDriver.settle(200);
        confirm(shakeFor(1), R.id.shake_dialong_point_confirm, "领取成功");
        // point_from joins the channel name and the show name with a space.
        assertEquals("贵州都市频道 都市新闻", user.points.get(0).get("point_from"));
    }

    @Test
    public void withAChannelOffAirEachLogoShakesForItsOwnChannel() {
        // With channel 1241 off air the pager drops to two logos, and the first logo maps to the
        // next channel.
        StubServer.state().offAir("1241");
        AppDriver.loginAs(PHONE);
        Activity main = openMainScreen();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.tv_shake_tv_logo_view_page)).getAdapter().getCount());
        // The first logo is now the second channel's.
        confirm(shakeFor(1), R.id.shake_dialong_point_confirm, "领取成功");
        String from = (String) StubServer.state().user(PHONE).points.get(0).get("point_from");
        assertTrue(from, from.startsWith("贵州公共频道 "));
    }

    @Test
    public void aRefusalCodeGivesItsToastAndShakingGoesOn() {
        AppDriver.loginAs(PHONE);
        openMainScreen();
        // An empty stock for type 7 with event 7 forced makes the server refuse the red bag, which
        // gives a toast instead of a dialog.
        StubServer.state().emptyStock(7);
        StubServer.state().forceNextEvent(7);
        Dialog before = ShadowDialog.getLatestDialog();
        shake();
        awaitToast("红包已经被抢光了");
        // Identity, not equals: the same object still being latest proves that no dialog was
        // created.
        assertTrue(ShadowDialog.getLatestDialog() == before);
        // The refusal gives the shake back: the next one shows a dialog.
        assertTrue(shakeFor(1).isShowing());
    }

    @Test
    public void withoutATokenShakeAndReminderAskToLogIn() {
        // No loginAs here, so there is no token.
        Activity main = openMainScreen();
        shake();
        awaitToast("请先登录再参与互动");
        // Nothing was shown in this test, so the latest dialog is still null.
        assertNull(ShadowDialog.getLatestDialog());

        ToggleButton reminder = (ToggleButton) main.findViewById(R.id.tb_reminder);
        reminder.performClick();
        awaitToast("请先登录再预约节目");
        // The toggle is left unchecked when the user isn't logged in.
        assertFalse(reminder.isChecked());
    }

    @Test
    public void theReminderToggleKeepsItsStateOnTheServer() {
        AppDriver.loginAs(PHONE);
        State.User user = StubServer.state().user(PHONE);
        ToggleButton reminder = (ToggleButton) openMainScreen().findViewById(R.id.tb_reminder);
        reminder.performClick();
        // The alarm reaches the server asynchronously, so the test polls for it instead of
        // asserting at once.
        await(() -> user.alarms.size() == 1);

        // A new start of the app shows the reminder as the server keeps it.
        reminder = (ToggleButton) openMainScreen().findViewById(R.id.tb_reminder);
        assertTrue(reminder.isChecked());
        reminder.performClick();
        await(() -> user.alarms.isEmpty());
    }

    @Test
    public void theMarqueeAndTheProgramPageShowTheShowOnAir() {
        Activity main = openMainScreen();
        // The seed's activities of the first channel are named after its shows.
        String show = ((TextView) main.findViewById(R.id.tv_shake_tv_name)).getText().toString();
        TextView marquee = (TextView) main.findViewById(R.id.tv_shake_event_name);
        assertEquals(View.VISIBLE, marquee.getVisibility());
        assertTrue(marquee.getText().toString().startsWith(show));

        main.findViewById(R.id.tv_tool_bar_mine).performClick();
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        assertTrue(texts(page).contains("#贵州卫视#"));
        String url = shadowOf((WebView) page.findViewById(R.id.tvshake_h5_webview)).getLastLoadedUrl();
        // The nid is the first channel's id 1241 followed by exactly one digit.
        assertTrue(url, url.matches("http://www\\.tvguide\\.example/programe/\\?nid=1241\\d"));
    }

    @Test
    public void theChatRoomWithAStaleTokenSaysTheLoginIsGone() {
        AppDriver.loginAs(PHONE);
        // Overwrites the token that loginAs saved, so the chat request goes out with credentials
        // the server rejects.
        CacheHelper.getInstance(app).saveUserToken("Basic c3RhbGU6");
        openMainScreen().findViewById(R.id.tv_shake_event_chat).performClick();
        awaitToast("登录已失效，请重新登录");
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the app as a returning user (first run done) and lands on the shake tab. */
    private Activity openMainScreen() {
        // Value 2 makes the splash go straight to the main screen. It is written on every call,
        // because one test opens the main screen twice.
        CacheHelper.getInstance(app).getDefaultSharedPreferences().edit()
                .putInt("key_splash_switch_activity", 2).commit();
        Activity splash = AppDriver.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        AppDriver.advance(2000);
        Activity main = AppDriver.follow(splash);
        AppDriver.settle(1000);
        return main;
    }

    /** Sends one accelerometer reading of a shake (about 2.5 g on one axis). */
    private void shake() {
        // z stays at 9.8, the resting weight of gravity, so the jolt is carried by x alone.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{25f, 0f, 9.8f}).build());
    }

    /** Shakes with the server drawing the given event type, and returns the dialog shown. */
    private Dialog shakeFor(int event) {
        // The previous dialog can still be the latest one, so it is kept to tell a new dialog from
        // it.
        Dialog before = ShadowDialog.getLatestDialog();
        // The event must be forced before shake(), so the draw that the shake triggers uses it.
        StubServer.state().forceNextEvent(event);
        shake();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private void confirm(Dialog dialog, int button, String toast) {
        // "领取成功" follows several confirms, so the toasts are cleared first; otherwise awaitToast
        // could match an earlier one.
        ShadowToast.reset();
        dialog.findViewById(button).performClick();
        // The dialog must close on the click itself, before any server reply.
        assertFalse(dialog.isShowing());
        awaitToast(toast);
    }

    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void await(BooleanSupplier condition) {
        // Ten seconds of real time, not looper time; the final assert reports the latest toast to
        // help explain a timeout.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            AppDriver.settle(50);
        }
        assertTrue("condition not met; last toast: " + ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }

    /** The image request of a Fresco view, as its controller describes it. */
    private static String imageOf(Dialog dialog, int id) {
        // String.valueOf gives "null" instead of throwing when the view has no controller.
        return String.valueOf(((SimpleDraweeView) dialog.findViewById(id)).getController());
    }

    private static List<String> texts(Dialog dialog) {
        List<String> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Collects text from every TextView in depth-first order, parents before children, hidden
     * views included, since visibility is not checked.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
