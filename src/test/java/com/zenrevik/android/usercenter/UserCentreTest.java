/*
 * Checks the user centre reached from the main screen's third tab: the figures on its home, where
 * each entry leads with and without a token, and the record pages behind those entries. Each test
 * seeds server state for one phone, which setUp has already given a token, then usually goes
 * through me() to reach the tab. open() taps an entry, follows the activity it starts and waits
 * for a text that the loaded records produce. Pager pages and lists are read back through page()
 * and rows(), which yield visible texts in row order, so every expectation is an ordered list.
 * Chart pages are reached by tapping a timeline row and are then driven with tapBar touch events.
 */
package com.zenrevik.android.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvabex.tabbar.TabBar;
import com.zenrevik.android.R;
import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.module.entrance.tvMall.mallActivity;
import com.zenrevik.android.module.entrance.tvShake.activity.GameActivity;
import com.zenrevik.android.module.regiestAndlogin.loginActivity;
import com.zenrevik.android.module.userCenter.UserDetailActivity;
import com.zenrevik.android.module.userCenter.action.ActionActivity;
import com.zenrevik.android.module.userCenter.action.ActionDetailActivity;
import com.zenrevik.android.module.userCenter.address.AddressActivity;
import com.zenrevik.android.module.userCenter.banlance.BalanceActivity;
import com.zenrevik.android.module.userCenter.gamecard.GameCardActivity;
import com.zenrevik.android.module.userCenter.nativedraw.activity.DrawActivityGameCard;
import com.zenrevik.android.module.userCenter.nativedraw.activity.DrawActivityPoint;
import com.zenrevik.android.module.userCenter.nativedraw.activity.DrawActivityRedBag;
import com.zenrevik.android.module.userCenter.point.MyPointActivity;
import com.zenrevik.android.module.userCenter.prize.PrizeActivity;
import com.zenrevik.android.module.userCenter.redbag.MyRedBagActivity;
import com.zenrevik.android.module.userCenter.userCenterActivity;
import com.zenrevik.android.testing.AppDriver;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stub.server.State;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 19 and 24 to 28: the user centre's home from the main screen's "me" tab, and the pages it
 * opens (coupons, balance, red bags, points and game cards with their charts, prizes, activities),
 * each showing the user's own records from the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    /**
     * The default user name checked on the home ends in this phone's last four digits.
     */
    private static final String PHONE = "13700003333";

    @Before
    public void setUp() {
        AppDriver.freshServer();
        // Every test gets a server token, but only me() calls AppDriver.loginAs, and the
        // logged-out test never calls me().
        state().tokenFor(PHONE);
    }

    @Test
    public void homeShowsUserBalanceAndCountsAndOpensEachPage() {
        // Amounts are in cents, so the 250 red bag is expected on the home as 2.50, next to 30
        // points and 4 cards.
        state().givePoints(PHONE, 30);
        state().giveRedBag(PHONE, 250);
        state().giveCards(PHONE, 4);
        Activity main = me();
        // The tab refreshed the caches; the home reads them when it is shown again.
        TabBar tabs = (TabBar) main.findViewById(R.id.bottom_tabbar);
        tabs.getTabAt(0).performClick();
        AppDriver.settle(300);
        tabs.getTabAt(2).performClick();
        AppDriver.settle(300);
        assertTrue(AppDriver.visibleTexts(main).containsAll(Arrays.asList("用户3333", "2.50元", "30分", "4张", "1个")));

        // Each row holds an entry view id, the activity it must start, and the
        // START_USER_DETAIL_TAG extra expected on that intent. The extra is null where none is
        // sent; the detail pages all share UserDetailActivity and differ only by this tag.
        Object[][] entries = {
                {R.id.user_center_my_amount, BalanceActivity.class, null},
                {R.id.user_center_my_redbag, MyRedBagActivity.class, null},
                {R.id.user_center_index_my_card, GameCardActivity.class, null},
                {R.id.user_center_my_point, MyPointActivity.class, null},
                {R.id.user_center_my_coupon, UserDetailActivity.class, "COUPON_FRAGMENT"},
                {R.id.user_center_my_order, UserDetailActivity.class, "ORDER_FRAGMENT"},
                {R.id.user_center_user_img, UserDetailActivity.class, "USERINFO_FRAGMENT"},
                {R.id.user_center_iv_setting, UserDetailActivity.class, "USERSET_FRAGMENT"},
                {R.id.user_center_my_shop, UserDetailActivity.class, "SHOP_FRAGMENT"},
                {R.id.user_center_my_address, AddressActivity.class, null},
                {R.id.user_center_my_action, ActionActivity.class, null},
                {R.id.user_center_my_prize, PrizeActivity.class, null},
                {R.id.user_center_my_point_store, mallActivity.class, null},
                {R.id.user_center_iv_game_banner, GameActivity.class, null},
        };
        for (Object[] e : entries) {
            main.findViewById((Integer) e[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own start and never against an earlier entry's intent.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) e[1]).getName(), next.getComponent().getClassName());
            assertEquals(e[2], next.getStringExtra("START_USER_DETAIL_TAG"));
        }
    }

    @Test
    public void withoutTokenEveryEntryOfTheHomeOpensLogin() {
        // The activity is launched directly, without me() and so without AppDriver.loginAs, and
        // the home shows its logged-out defaults.
        Activity centre = AppDriver.launch(userCenterActivity.class, new Intent());
        assertTrue(AppDriver.visibleTexts(centre).containsAll(Arrays.asList("点击头像登录", "0.00", "0分")));
        int[] entries = {R.id.user_center_user_img, R.id.user_center_my_amount, R.id.user_center_my_redbag,
                R.id.user_center_index_my_card, R.id.user_center_my_point, R.id.user_center_my_coupon,
                R.id.user_center_my_order, R.id.user_center_my_address, R.id.user_center_my_shop,
                R.id.user_center_my_action, R.id.user_center_my_prize, R.id.user_center_my_point_store,
                R.id.user_center_iv_setting, R.id.user_center_iv_game_banner};
        // Each of the fourteen entries, including settings and the game banner, must start the
        // login activity instead of its own page.
        for (int id : entries) {
            centre.findViewById(id).performClick();
            assertEquals(loginActivity.class.getName(),
                    shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void couponsAreSplitIntoUnusedUsedAndExpired() {
        // The expected titles split these four coupons: both with the last flag true are used, and
        // of the other two, the one with 0 as its third argument is expired and the one with 30 is
        // unused.
        state().giveCoupon(PHONE, "20", "100", 30, false);
        state().giveCoupon(PHONE, "5", "50", 30, true);
        state().giveCoupon(PHONE, "8", "80", 0, false);
        state().giveCoupon(PHONE, "3", "30", -2, true);
        // The expired tab's title includes its count, so waiting for it means the coupon list has
        // been loaded.
        Activity coupons = open(me(), R.id.user_center_my_coupon, "已过期（1）");
        assertTrue(AppDriver.visibleTexts(coupons).containsAll(Arrays.asList("未使用（1）", "已使用（2）", "已过期（1）")));

        ViewPager pager = (ViewPager) coupons.findViewById(R.id.view_page_coupon);
        // Only the unused row's date is checked, against today's date in the same yyyy-MM-dd form.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals(Arrays.asList("￥20", today, "满100可用"),
                rows(page(pager, 0), R.id.tv_coupon_amount, R.id.tv_coupon_date, R.id.tv_coupon_limit));
        // In the used tab the 3 coupon is expected before the 5 one, the reverse of the order in
        // which they were given.
        assertEquals(Arrays.asList("￥3", "满30可用", "￥5", "满50可用"),
                rows(page(pager, 1), R.id.tv_coupon_amount, R.id.tv_coupon_limit));
        assertEquals(Arrays.asList("￥8", "满80可用"), rows(page(pager, 2), R.id.tv_coupon_amount, R.id.tv_coupon_limit));
    }

    @Test
    public void balanceListsRedBagOrderAndOtherEntriesOnTheirTabs() {
        state().giveRedBag(PHONE, 250);
        // Balance entries are in cents with a source code: -100 with code 6 must show as -1.00元 on
        // the order tab, and 300 with code 3 as +3.00元 on the other tab. The red bag supplies the
        // first tab's row.
        state().giveBalance(PHONE, -100, "6");
        state().giveBalance(PHONE, 300, "3");
        Activity balance = open(me(), R.id.user_center_my_amount, "其他（1）");
        assertTrue(AppDriver.visibleTexts(balance).containsAll(Arrays.asList("红包（1）", "订单（1）", "其他（1）")));

        ViewPager pager = (ViewPager) balance.findViewById(R.id.vp_balance);
        int[] row = {R.id.banlance_number, R.id.banlance_from};
        // Each tab's list is read as amount then source label, one pair per row.
        assertEquals(Arrays.asList("+2.50元", "摇一摇红包"), rows(page(pager, 0), row));
        assertEquals(Arrays.asList("-1.00元", "订单"), rows(page(pager, 1), row));
        assertEquals(Arrays.asList("+3.00元", "其他"), rows(page(pager, 2), row));
    }

    @Test
    public void redBagTimelineOpensItsChartWhereABarShowsItsRecord() {
        state().giveRedBag(PHONE, 250);
        // 250 and 1800 cents total 2050, shown as 20.50; the timeline lists the newest first, so
        // 18.00 heads it.
        state().giveRedBag(PHONE, 1800);
        Activity reds = open(me(), R.id.user_center_my_redbag, null);
        RecyclerView list = (RecyclerView) reds.findViewById(R.id.rv_detail);
        assertEquals(Arrays.asList("+18.00元", "+2.50元"), rows(list, R.id.redbag_number));
        assertEquals("20.50", text(reds, R.id.redbag_total_amount));

        // Although row 1 is the 2.50 bag, the chart opens showing +18.00, and its month summary
        // sums both bags to +20.50.
        list.getChildAt(1).performClick();
        Activity chart = AppDriver.follow(reds);
        assertTrue(chart instanceof DrawActivityRedBag);
        assertEquals("+18.00元", text(chart, R.id.redbag_number));
        assertEquals(Arrays.asList("+20.50元"), rows((RecyclerView) chart.findViewById(R.id.rv_draw_activity),
                R.id.tv_item_month_summary));

        // Index 1 of 2 is the second bar; tapping it switches the shown record to the 2.50 bag.
        tapBar(chart, 1, 2);
        assertEquals("+2.50元", text(chart, R.id.redbag_number));
    }

    @Test
    public void pointTimelineAndChartGroupTheRecordsByMonth() {
        state().givePoints(PHONE, 10);
        state().givePoints(PHONE, 20);
        state().givePoints(PHONE, 30);
        // Forty days back, in Unix seconds; since no month has more than 31 days, this always
        // falls in an earlier month than today.
        long old = System.currentTimeMillis() / 1000 - 40 * 86400L;
        // The third record's point_ctime is replaced with that count of seconds while holding the
        // state's monitor.
        synchronized (state()) {
            state().user(PHONE).points.get(2).put("point_ctime", "" + old);
        }
        Activity points = open(me(), R.id.user_center_my_point, null);
        // 10 + 20 + 30 gives 60 points, however the records are spread across months.
        assertEquals("60分", text(points, R.id.tv_point_total_amount));
        RecyclerView list = (RecyclerView) points.findViewById(R.id.rv_detail);
        assertEquals(Arrays.asList("+30分", "+20分", "+10分"), rows(list, R.id.point_number));
        // A month label heads the first record of each month only.
        Calendar now = Calendar.getInstance(), then = Calendar.getInstance();
        then.setTimeInMillis(old * 1000);
        // Calendar.MONTH counts from 0, hence the + 1; with three records in two months, only two
        // rows keep a visible month label, and rows() drops the hidden one.
        assertEquals(Arrays.asList((now.get(Calendar.MONTH) + 1) + "月", (then.get(Calendar.MONTH) + 1) + "月"),
                rows(list, R.id.tv_item_timeline_month));

        list.getChildAt(0).performClick();
        Activity chart = AppDriver.follow(points);
        assertTrue(chart instanceof DrawActivityPoint);
        // The chart lists one row per month as a four-digit year and two-digit month, with the
        // current month first.
        assertEquals(Arrays.asList(String.format("%1$tY/%1$tm", now), String.format("%1$tY/%1$tm", then)),
                rows((RecyclerView) chart.findViewById(R.id.rv_draw_activity), R.id.tv_item_month_date));
    }

    @Test
    public void gameCardTimelineOpensItsChart() {
        state().giveCards(PHONE, 4);
        // Adding 4 and then -1 leaves 3 cards, and the list shows the -1 record first.
        state().giveCards(PHONE, -1);
        Activity cards = open(me(), R.id.user_center_index_my_card, null);
        assertEquals("3", text(cards, R.id.tv_game_card_total_amount));
        RecyclerView list = (RecyclerView) cards.findViewById(R.id.rv_game_card_detail);
        assertEquals(Arrays.asList("-1张", "4张"), rows(list, R.id.game_card_number));

        list.getChildAt(0).performClick();
        Activity chart = AppDriver.follow(cards);
        assertTrue(chart instanceof DrawActivityGameCard);
        assertEquals("-1张", text(chart, R.id.game_card_number));
        // Tapping bar 1 of 2 moves the chart from the -1 record to the 4 record.
        tapBar(chart, 1, 2);
        assertEquals("4张", text(chart, R.id.game_card_number));
    }

    @Test
    public void prizesShowWhetherTheyWereIssued() {
        state().givePrize(PHONE, "保温杯", true);
        state().givePrize(PHONE, "雨伞", false);
        // The wait targets the second prize given, which the list is expected to show first.
        Activity prizes = open(me(), R.id.user_center_my_prize, "雨伞");
        assertEquals(Arrays.asList("雨伞", "未发放", "保温杯", "已发放"),
                rows((RecyclerView) prizes.findViewById(R.id.rv_prize), R.id.tv_price_name, R.id.tv_price_status));
    }

    @Test
    public void activitiesListTheUsersEntriesAndOpenAnEntrysPage() {
        // joinParty returns the party id that the detail page's URL must carry; the false flag
        // matches the confirmation text checked below.
        String party = state().joinParty(PHONE, "周末观众见面会", false);
        Activity actions = open(me(), R.id.user_center_my_action, "周末观众见面会");
        RecyclerView list = (RecyclerView) actions.findViewById(R.id.rv_action);
        assertEquals(Arrays.asList("周末观众见面会", "未确认"), rows(list, R.id.tv_action_title, R.id.tv_action_confirm));

        list.getChildAt(0).performClick();
        Activity page = AppDriver.follow(actions);
        assertTrue(page instanceof ActionDetailActivity);
        // The detail page must load the record URL with both the phone and the party id as query
        // parameters.
        assertEquals("http://www.app-portal.example/record/?phone=" + PHONE + "&party=" + party,
                shadowOf((WebView) page.findViewById(R.id.h5_details_webview)).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ helpers

    private static State state() {
        return StubServer.state();
    }

    /**
     * Logs the user in, opens the main screen's "me" tab and waits until the user caches that
     * the tab refreshes have landed.
     */
    private static Activity me() {
        // Logging in before the launch means the main screen starts with a token.
        AppDriver.loginAs(PHONE);
        Activity main = AppDriver.launch(entranceActivity.class, new Intent());
        ((TabBar) main.findViewById(R.id.bottom_tabbar)).getTabAt(2).performClick();
        CacheHelper cache = CacheHelper.getInstance(main);
        // The loop polls every 200 ms, for 20 seconds at most, until both the points cache and the
        // key_game_card_cache entry are filled; the latter is read by blocking on the first value
        // of an Rx isEmpty observable.
        long end = System.currentTimeMillis() + 20000;
        do {
            AppDriver.settle(200);
        } while ((cache.getUserPointCache() == null || cache.getCache("key_game_card_cache").isEmpty().toBlocking().first())
                && System.currentTimeMillis() < end);
        // This extra settle runs whether the loop ended because both caches were filled or because
        // the deadline passed.
        AppDriver.settle(500);
        return main;
    }

    /** Clicks the entry, launches the page it opens, and waits until the page shows this text. */
    private static Activity open(Activity from, int entry, String shows) {
        from.findViewById(entry).performClick();
        // follow returns the activity the entry started, and a null result fails the test at once.
        Activity page = AppDriver.follow(from);
        assertNotNull(page);
        long end = System.currentTimeMillis() + 20000;
        // When shows is null the loop is skipped and only the final advance runs, which suits
        // pages the caller checks straight away. Otherwise the loop stops after 20 seconds even if
        // the text never appears, leaving the caller's asserts to fail.
        while (shows != null && !AppDriver.visibleTexts(page).contains(shows) && System.currentTimeMillis() < end) {
            AppDriver.settle(200);
            AppDriver.advance(50);
        }
        AppDriver.advance(100);
        return page;
    }

    /** Turns the pager to this page and returns the page's list. */
    private static RecyclerView page(ViewPager pager, int position) {
        // Passing false turns off smooth scrolling, so the page is current at once.
        pager.setCurrentItem(position, false);
        AppDriver.advance(100);
        // The adapter's item at this position is cast to a Fragment, and its view is searched for
        // the first RecyclerView.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return (RecyclerView) find(f.getView(), RecyclerView.class);
    }

    private static View find(View view, Class<?> type) {
        // The search is depth-first with the parent before its children, so the first match in
        // layout order wins; it returns null when nothing matches.
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View f = find(((ViewGroup) view).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    /** For each row of the list in order, the visible texts of the given views. */
    private static List<String> rows(RecyclerView list, int... ids) {
        List<String> texts = new ArrayList<>();
        // Only rows currently attached as RecyclerView children are read, so rows scrolled out of
        // view are left out; views that are not VISIBLE add nothing.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : ids) {
                TextView t = (TextView) list.getChildAt(i).findViewById(id);
                if (t.getVisibility() == View.VISIBLE) texts.add(t.getText().toString());
            }
        }
        return texts;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps bar index of the chart, which shows all its count bars at first. */
    private static void tapBar(Activity chart, int index, int count) {
        View graph = chart.findViewById(R.id.graph_view);
        // The plot lies right of the y labels: aim within the bar's share of the right 3/4.
        float x = graph.getWidth() * (0.25f + 0.75f * (index + 0.5f) / count);
        float y = graph.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down event followed by an up event 50 ms later at the same point, both with downTime
        // t, form a tap.
        graph.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        graph.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.settle(100);
    }
}
