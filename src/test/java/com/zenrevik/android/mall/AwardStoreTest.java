/*
 * Drives the award store end to end under Robolectric, from the logged-in user centre into the
 * point store and through one award exchange. Each test runs userCentre, then openPointStore, then
 * exchange. Points are given on the stub server only after the store has loaded, so the exchange
 * is charged against the balance the test set. After the UI steps, the tests read the server's
 * user record back to check the point total and the recorded exchanges. The phone number, app
 * start, tab selection and pager page lookup come from MallTest.
 */
package com.zenrevik.android.mall;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.tvMall.MallGoods;
import com.zenrevik.android.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.server.State;
import stub.server.StubServer;

import static com.zenrevik.android.mall.MallTest.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 18: the award store from the user centre's point store. */
@RunWith(RobolectricTestRunner.class)
public class AwardStoreTest {

    /** The app started with the user logged in, on the main screen's "me" tab. */
    private static Activity userCentre() {
        // Resets the stub server before logging in, so the user's points and exchanges start from
        // the server's initial state and not from an earlier test.
        AppDriver.freshServer();
        AppDriver.loginAs(PHONE);
        Activity main = MallTest.startApp();
        MallTest.selectTab(main, 2);
        return main;
    }

    /** The user centre's point store: the award store, its award grid shown. */
    private static Activity openPointStore(Activity main) {
        main.findViewById(R.id.user_center_my_point_store).performClick();
        // follow returns the activity the click started, and the settle gives the award list's
        // request time to land before the grid is read.
        Activity mall = AppDriver.follow(main);
        AppDriver.settle(1500);
        return mall;
    }

    /** Taps the award at this grid position and confirms its exchange in the ConfirmDialog. */
    private static void exchange(Activity mall, int position) {
        GridView awards = MallTest.page(mall, 0);
        // The grid must already be laid out, since getChildAt returns null for a position that has
        // no child view.
        awards.performItemClick(awards.getChildAt(position), position, position);
        AppDriver.settle(1500);
        mall.findViewById(R.id.goods_detail_online_buy).performClick();
        AppDriver.settle(300);
        // Only the latest dialog is looked at, so the confirm must come straight after the buy
        // tap, with no other dialog opened in between.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        AppDriver.settle(1500);
    }

    @Test
    public void exchangeAnAwardForPointsAndSeeItInTheResults() {
        Activity main = userCentre();
        Activity mall = openPointStore(main);
        // The total checked below, 500 - 300 = 200, shows that the exchange was charged against
        // this balance.
        StubServer.state().givePoints(PHONE, 500);
        assertTrue(AppDriver.visibleTexts(mall).containsAll(List.of("积分兑换", "兑换结果", "节目定制雨伞",
                "积分：100", "节目纪念T恤", "积分：300", "蓝牙音箱", "积分：2000")));

        exchange(mall, 1);
        List<String> texts = AppDriver.visibleTexts(mall);
        assertTrue(texts.toString(), texts.containsAll(List.of("兑换成功", "节目纪念T恤", "300积分", "纯棉，均码")));
        State.User user = StubServer.state().user(PHONE);
        assertEquals(200, user.pointTotal());
        assertEquals("302", user.exchanges.get(0).get("award_id"));

        // the result page's back arrow leaves the store; opening it again lists the exchange
        List<Fragment> pages = ((FragmentActivity) mall).getSupportFragmentManager().getFragments();
        // The result page is the last fragment in the manager's list, and its back arrow finishes
        // the whole store activity.
        pages.get(pages.size() - 1).getView().findViewById(R.id.tuantuan_toolbar_left_back).performClick();
        assertTrue(mall.isFinishing());
        mall = openPointStore(main);
        ((RadioGroup) mall.findViewById(R.id.mall_classify_shsv_content)).getChildAt(1).performClick();
        AppDriver.settle(500);
        GridView results = MallTest.page(mall, 1);
        // The one result, the award exchanged above, has to come from the server's record, because
        // the store was opened again from scratch.
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("节目纪念T恤", ((MallGoods) results.getAdapter().getItem(0)).title);
    }

    @Test
    public void anExchangeWithTooFewPointsIsRefused() {
        Activity mall = openPointStore(userCentre());
        StubServer.state().givePoints(PHONE, 100);
        // 100 points is below the award's 800, so the exchange must be refused.
        exchange(mall, 2); // 演播厅参观券, 800 points

        List<String> texts = AppDriver.visibleTexts(mall);
        assertTrue(texts.toString(), texts.contains("演播厅参观券"));
        assertFalse(texts.contains("兑换成功"));
        State.User user = StubServer.state().user(PHONE);
        assertEquals(100, user.pointTotal());
        // The balance is untouched and nothing is recorded, so the refusal came before any points
        // were taken.
        assertTrue(user.exchanges.isEmpty());

        // the award's 加入小店 button
        mall.findViewById(R.id.goods_detail_add_or_remove_2_shop).performClick();
        AppDriver.settle(1000);
        assertTrue(AppDriver.visibleTexts(mall).contains("已收藏"));
    }
}
