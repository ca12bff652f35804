/*
 * Exercises four areas reached from the main screen through their real views: the push-triggered
 * logo count-down and the logo tap, a station's activity list, the replay player with its gestures
 * and orientation handling, and the game page. setUp resets the stub server and logs in one phone
 * before anything launches, so requests carry that user's token. mainScreen routes a returning
 * user of one province through the splash. openReplays opens the replay screen directly, on Wi-Fi,
 * with ten-minute media. Touch helpers build MotionEvent sequences, and waitFor runs the looper
 * until asynchronous answers land.
 */
package com.zenrevik.android.tv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evvabex.tabbar.TabBar;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.zenrevik.android.R;
import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.module.entrance.tvShake.activity.GameActivity;
import com.zenrevik.android.module.entrance.tvShake.activity.tvactivity.TvActivity;
import com.zenrevik.android.module.entrance.tvShake.activity.video.VideoActivity;
import com.zenrevik.android.module.splash.SplashActivity;
import com.zenrevik.android.testing.AppDriver;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 10, 14, 15 and 16: the channel logo's tap and count-down, a station's TV activities, the
 * video replays and the game page, through the app's own screens against the server stand-in.
 * A phone-sized screen, tall enough for a replay list of two rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class TvVideoGameTest {

    /**
     * This phone is used both for the login and in the expected game URL's username.
     */
    private static final String PHONE = "13800001011";
    /** Province 124 of the seed: stations 1241 (replays for each show), 1242 and 1243 (none). */
    private static final int PROVINCE = 124;
    /**
     * Prefix of the replay file URLs. openReplays registers a duration for two files under it so
     * the player can read their length.
     */
    private static final String VIDEO = "http://cdn.media-host.example/video/";

    @Before
    public void setUp() {
        AppDriver.freshServer();
        // Login runs after the reset so the token is bound in the fresh server state. loginAs also
        // stores the user's info and id in the app cache.
        AppDriver.loginAs(PHONE);
    }

    @Test
    public void xiuRunsTheCountDownAndTheLogoTapOpensTheShowsReplays() {
        // Each sound the count-down plays is a MediaPlayer prepared for it.
        AtomicInteger sounds = new AtomicInteger();
        // The provider is asked once per data source a MediaPlayer prepares, so its call count is
        // the number of sounds. Each sound reports 500 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.incrementAndGet();
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        entranceActivity main = mainScreen();
        ViewPager logos = (ViewPager) main.findViewById(R.id.tv_shake_tv_logo_view_page);
        View readyGo = main.findViewById(R.id.iv_click_ready_go);
        View countDown = main.findViewById(R.id.iv_count_down);
        View cover = main.findViewById(R.id.tv_logo_cover_pressed);

        // A delivered push of type xiu for province 124 and station 1243, with a start and end
        // time. The screen is expected to page the logos to index 2, the third station listed for
        // that province.
        JPushInterface.deliverMessage(main, "xiu",
                "{\"type\":\"xiu\",\"pid\":\"124\",\"sid\":\"1243\",\"stime\":\"0\",\"etime\":\"86400\"}");
        AppDriver.settle(300);
        assertEquals(2, logos.getCurrentItem());
        assertEquals(View.VISIBLE, readyGo.getVisibility());
        assertEquals(View.VISIBLE, cover.getVisibility());
        // Its tap starts the count-down at once: 3, 2, 1 a second each, held, then hidden at 4 s.
        readyGo.performClick();
        AppDriver.settle(100);
        assertEquals(View.GONE, readyGo.getVisibility());
        assertEquals(View.VISIBLE, countDown.getVisibility());
        AnimationDrawable frames = (AnimationDrawable) countDown.getBackground();
        // Frames 0, 1 and 2 each hold for one second of app clock; the loop checks the frame, then
        // advances 1000 ms.
        for (int frame : new int[]{0, 1, 2}) {
            assertTrue(frames.getCurrent() == frames.getFrame(frame));
            AppDriver.advance(1000);
        }
        // At 3.5 s the last frame is still held. The further 600 ms crosses the 4 s mark, after
        // which the count-down is GONE and the cover INVISIBLE.
        AppDriver.advance(500);
        assertTrue(frames.getCurrent() == frames.getFrame(2));
        AppDriver.advance(600);
        assertEquals(View.GONE, countDown.getVisibility());
        assertEquals(View.INVISIBLE, cover.getVisibility());
        // Sounds are prepared asynchronously, so the count is polled and required to reach at
        // least three rather than exactly three.
        waitFor(() -> sounds.get() >= 3);

        // The test pages back to the first logo and lets 600 ms pass before reading the show name
        // that station displays.
        logos.setCurrentItem(0);
        AppDriver.advance(600);
        String show = ((TextView) main.findViewById(R.id.tv_shake_tv_name)).getText().toString();
        // A real down/up touch sequence, rather than performClick, so the pager's own touch
        // handling sees the tap.
        tap(logos);
        Activity video = AppDriver.follow(main);
        assertTrue(video instanceof VideoActivity);
        RecyclerView replays = (RecyclerView) video.findViewById(R.id.rv_passed_video);
        // Replays load over the network, so the test waits until at least one row has been laid
        // out.
        waitFor(() -> replays.getChildCount() > 0);
        List<String> texts = AppDriver.visibleTexts(video);
        assertTrue(texts.toString(), texts.contains("贵州卫视"));
        for (int i = 0; i < replays.getChildCount(); i++) {
            String title = text(replays.getChildAt(i), R.id.tv_video_title);
            // Each replay title must start with the show name read on the main screen, which ties
            // the list to the tapped station.
            assertTrue(title + " of " + show, title.startsWith(show));
        }
    }

    @Test
    public void stationButtonListsTheStationsActivitiesUnderTheHeaderRow() {
        entranceActivity main = mainScreen();
        main.findViewById(R.id.tv_shake_event_tvhome).performClick();
        Activity tv = AppDriver.follow(main);
        assertTrue(tv instanceof TvActivity);
        RecyclerView list = (RecyclerView) tv.findViewById(R.id.rv_tv_activity);
        // More than one child means the header and at least one activity row have been laid out.
        waitFor(() -> list.getChildCount() > 1);
        // Four adapter items: the header row at position 0 plus three activity rows.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("节目活动", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
        View first = list.getChildAt(1);
        assertEquals("早间新闻有奖竞猜", text(first, R.id.tv_program_activity_title));
        assertEquals("看新闻答题赢积分", text(first, R.id.tv_program_activity_body));
        assertEquals("00:00-08:00", text(first, R.id.tv_program_activity_time));
        // With items present, the empty-list view stays hidden.
        assertEquals(View.GONE, tv.findViewById(R.id.tv_rv_empty).getVisibility());
    }

    @Test
    public void replayPlaysAndAnswersGesturesRotationLockAndFullScreen() {
        // The controller is kept so the test can drive pause, resume and configuration changes on
        // the same activity.
        ActivityController<VideoActivity> controller = openReplays("12411");
        VideoActivity video = controller.get();
        SimpleExoPlayerView playerView = (SimpleExoPlayerView) video.findViewById(R.id.player_view);
        RecyclerView replays = (RecyclerView) video.findViewById(R.id.rv_passed_video);
        // On Wi-Fi the first replay plays by itself.
        AppDriver.advance(200);
        // STATE_READY means the source is prepared. It is polled because preparation is
        // asynchronous.
        waitFor(() -> playerView.getPlayer().getPlaybackState() == ExoPlayer.STATE_READY);
        assertTrue(AppDriver.visibleTexts(video).containsAll(Arrays.asList("本周要闻回顾", "正在播放", "10:00")));
        // Thirty seconds pass before switching, so the later position check under one second
        // proves the new replay started from the beginning and did not carry over the old
        // position.
        AppDriver.advance(30000);
        replays.getChildAt(1).findViewById(R.id.iv_video_preview).performClick();
        waitFor(() -> playerView.getPlayer().getPlaybackState() == ExoPlayer.STATE_READY);
        assertTrue(AppDriver.visibleTexts(video).contains("民生热点"));
        assertTrue(playerView.getPlayer().getCurrentPosition() < 1000);
        // Back from the background the replay is prepared again.
        controller.pause().resume();
        waitFor(() -> playerView.getPlayer().getPlaybackState() == ExoPlayer.STATE_READY);

        AudioManager audio = (AudioManager) video.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // An upward drag of 40% of the height on the right side, 75% across, changes the volume.
        // The same drag on the left side, 25% across, changes the brightness.
        drag(video, playerView, 0.75f, 0.8f, 0, -0.4f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
        // A drag of 40% of the height raises the volume by about 40% of its range, not to the top.
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) < audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        drag(video, playerView, 0.25f, 0.8f, 0, -0.4f);
        // Brightness is read back from system settings and must exceed 125 after the drag.
        assertTrue(Settings.System.getInt(video.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0) > 125);

        // The phone turns: full screen, and the lock keeps the turn past the 5 s sensor reset.
        ToggleButton fullScreen = (ToggleButton) video.findViewById(R.id.exo_fullscreen);
        // turn swaps the resource qualifiers and delivers a configuration change to the same
        // activity instance.
        turn(controller, "+land");
        assertFalse(video.getSupportActionBar().isShowing());
        // The window must carry the FLAG_FULLSCREEN bit in landscape.
        assertTrue((video.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("退出全屏", fullScreen.getText().toString());
        View lock = video.findViewById(R.id.player_rotation_lock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // With the lock pressed, 6000 ms runs past the 5 s reset point, and landscape is still
        // requested.
        lock.performClick();
        AppDriver.advance(6000);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());

        // Pressing the button in landscape requests portrait. The qualifiers are then turned to
        // match, so the activity leaves full screen and shows the action bar again.
        fullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        turn(controller, "+port");
        assertTrue(video.getSupportActionBar().isShowing());
        assertEquals("全屏", fullScreen.getText().toString());
        // Pressed again in portrait, the button requests landscape, so it toggles the requested
        // orientation both ways.
        fullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
    }

    @Test
    public void seekGestureAddsItsShareOfTheDurationToThePositionWithinBounds() {
        VideoActivity video = openReplays("12411").get();
        SimpleExoPlayerView playerView = (SimpleExoPlayerView) video.findViewById(R.id.player_view);
        AppDriver.advance(200);
        waitFor(() -> playerView.getPlayer().getPlaybackState() == ExoPlayer.STATE_READY);
        SimpleExoPlayer player = playerView.getPlayer();

        // From 10% across, a drag of a quarter of the width adds a quarter of the 600 s duration:
        // 0 + 150 s shows 02:30, and the player sits at 150 s.
        assertEquals("02:30 / 10:00", seek(video, playerView, 0.1f, 0.25f));
        assertEquals(150, player.getCurrentPosition() / 1000);
        // From 150 s, half the width adds 300 s, giving 450 s, shown as 07:30.
        assertEquals("07:30 / 10:00", seek(video, playerView, 0.1f, 0.5f));
        assertEquals(450, player.getCurrentPosition() / 1000);
        // From 450 s, 80% would add 480 s to reach 930 s. The label is capped at the 600 s
        // duration.
        assertEquals("10:00 / 10:00", seek(video, playerView, 0.1f, 0.8f));
        // Played to the end: back to the start, paused.
        assertEquals(0, player.getCurrentPosition());
        assertFalse(player.getPlayWhenReady());
        // A leftward drag of half the width from 0 would give -300 s; the result is floored at
        // zero.
        assertEquals("00:00 / 10:00", seek(video, playerView, 0.9f, -0.5f));
        assertEquals(0, player.getCurrentPosition());
    }

    @Test
    public void showWithoutReplaysShowsTheEmptyView() {
        // This show has no replays, so only the empty view shows, the orientation stays portrait
        // and the full-screen button is disabled.
        VideoActivity video = openReplays("12431").get();
        List<String> texts = AppDriver.visibleTexts(video);
        assertTrue(texts.toString(), texts.contains("暂无往期视频"));
        assertFalse(texts.contains("往期节目"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        assertFalse(video.findViewById(R.id.exo_fullscreen).isEnabled());
    }

    @Test
    public void gameBannerOpensTheGameWithTheUsersPhone() {
        entranceActivity main = mainScreen();
        ((TabBar) main.findViewById(R.id.bottom_tabbar)).getTabAt(2).performClick();
        AppDriver.settle(500);
        main.findViewById(R.id.user_center_iv_game_banner).performClick();
        Activity game = AppDriver.follow(main);
        assertTrue(game instanceof GameActivity);
        assertTrue(AppDriver.visibleTexts(game).contains("示例游戏"));
        // The WebView shadow records the last URL loaded. Its prefix and its username ending tie
        // the game page to the logged-in phone.
        String url = shadowOf((WebView) game.findViewById(R.id.game_center_webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://games.example/gamemanage/api/"));
        assertTrue(url, url.endsWith("&username=" + PHONE));
    }

    // ------------------------------------------------------------------ helpers

    /** The main screen as the splash leaves it for a returning user of province 124. */
    private static entranceActivity mainScreen() {
        // The province and the splash switch flag are saved before the splash starts, so the
        // splash treats the user as returning.
        CacheHelper cache = CacheHelper.getInstance(RuntimeEnvironment.getApplication());
        cache.saveUserProvince(PROVINCE);
        // commit() writes synchronously, so the splash launched next reads the flag.
        cache.getDefaultSharedPreferences().edit().putInt("key_splash_switch_activity", 1).commit();
        Activity splash = AppDriver.launch(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        AppDriver.advance(2000);
        Activity main = AppDriver.follow(splash);
        assertTrue(String.valueOf(main), main instanceof entranceActivity);
        AppDriver.settle(1000);
        return (entranceActivity) main;
    }

    /**
     * The replays of a show as the logo tap opens them, on Wi-Fi, each replay file ten minutes
     * long as the device's media retriever would read it; the controller turns the phone.
     */
    private static ActivityController<VideoActivity> openReplays(String node) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is reported so the replay screen autoplays the first replay.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (String file : new String[]{"124111", "124112"}) {
            // Each file's duration is registered as 600000 ms; the seek checks compute their
            // shares against this value.
            ShadowMediaMetadataRetriever.addMetadata(VIDEO + file + ".mp4",
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "600000");
        }
        Intent intent = new Intent(app, VideoActivity.class)
                .putExtra(VideoActivity.KEY_VIDEO_ACT, node).putExtra(VideoActivity.KEY_VIDEO_TITLE, "贵州卫视");
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity video = controller.get();
        // Either outcome ends the wait: a laid-out replay row or the visible empty view. This lets
        // the helper serve shows with and without replays.
        waitFor(() -> ((RecyclerView) video.findViewById(R.id.rv_passed_video)).getChildCount() > 0
                || video.findViewById(R.id.tv_empty_video).getVisibility() == View.VISIBLE);
        return controller;
    }

    /** The phone turns to the given orientation, which the activity handles itself. */
    private static void turn(ActivityController<VideoActivity> controller, String orientation) {
        RuntimeEnvironment.setQualifiers(orientation);
        controller.configurationChange();
        AppDriver.settle(100);
    }

    /** A horizontal drag by share of the player's width; returns what the seek view showed. */
    private static String seek(Activity a, View player, float from, float share) {
        // The drag stays at the vertical middle with no vertical movement, so it is purely
        // horizontal and reads as a seek.
        drag(a, player, from, 0.5f, share, 0);
        // The seek overlay's first child holds the position / duration label.
        return ((TextView) ((ViewGroup) a.findViewById(R.id.gesture_seek_view)).getChildAt(0)).getText().toString();
    }

    /** A finger drag over the view from (fx, fy) of its size by (dx, dy) of its size. */
    private static void drag(Activity a, View target, float fx, float fy, float dx, float dy) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // Window coordinates: the view's origin in the window plus fractions of its size. Events
        // go to the decor view and are routed down from there.
        float x = at[0] + target.getWidth() * fx, y = at[1] + target.getHeight() * fy;
        float toX = x + target.getWidth() * dx, toY = y + target.getHeight() * dy;
        View window = a.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A midpoint move, 20 ms apart from the others, gives the gesture handling two steps
        // instead of one jump.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, toX, toY, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, toY, 0));
        AppDriver.settle(100);
    }

    /** A tap in the middle of the view. */
    private static void tap(View v) {
        // Coordinates are local to the view because the events are dispatched straight to it.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private interface Condition {
        boolean holds();
    }

    /** Runs the looper until the condition holds, for at most 10 s. */
    private static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            // Fails with "timed out" once 10 s of real time pass without the condition holding;
            // each miss runs the looper for 50 ms.
            assertTrue("timed out", System.currentTimeMillis() < end);
            AppDriver.settle(50);
        }
    }
}
