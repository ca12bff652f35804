/*
 * Drives the order screens under Robolectric against the stub server. setUp resets the server,
 * logs in and keeps the token, and gives the user an address. Each test then makes orders through
 * the same HTTP call the app makes, sets their status directly on the server's order objects, and
 * opens either the order list or the order page. Answers arrive from other threads, so most UI
 * steps are followed by until, which runs the looper until a visible text, a cached entry or an
 * adapter count shows the answer has landed. rows and row find list rows by order id, and top
 * gives the fragment currently shown.
 */
package com.zenrevik.android.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pingplusplus.android.PaymentActivity;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.zenrevik.android.R;
import com.zenrevik.android.module.userCenter.UserDetailActivity;
import com.zenrevik.android.module.userCenter.order.OrderDetailsPaidFragment;
import com.zenrevik.android.module.userCenter.order.myOrderFragment;
import com.zenrevik.android.module.userCenter.order.orderDetailsFragment;
import com.zenrevik.android.module.userCenter.userCenterActivity;
import com.zenrevik.android.testing.AppDriver;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.server.State;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 20 to 22: the order list, the order page with its payments, and return or exchange, from
 * the user centre against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private static final String PHONE = "13800000013";
    /**
     * The color of the highlighted timeline step in the paid detail, compared as an ARGB int with
     * each step's current text color.
     */
    private static final int RED = 0xffeb3c3c;

    /**
     * The Authorization value that call sends, refreshed by the login in each setUp.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshServer();
        token = AppDriver.loginAs(PHONE);
        // Gives the user an address through the same authorised call, before any order is made.
        call("POST", "/customer", "{\"name\":\"李四\",\"phone\":\"" + PHONE + "\",\"province\":\"北京市\","
                + "\"city\":\"北京市\",\"district\":\"东城区\",\"street\":\"\",\"address\":\"长安街2号\"}");
    }

    /** Job 20: the list from the user centre, a paid order's detail and back, pull to refresh, delete. */
    @Test
    public void orderListShowsPaidDetailRefreshesAndDeletes() throws Exception {
        State.Order unpaid = newOrder("2001", 1);
        State.Order paid = newOrder("2002", 1);
        // Setting the status on the server's order object changes what the next list request
        // returns; "04" shows as "等待发货", as the chain test maps it.
        paid.status = "04";
        // openOrderList returns only once the adapter count equals the server's two orders.
        Activity list = openOrderList();
        List<String> texts = AppDriver.visibleTexts(list);
        assertTrue(texts.toString(), texts.contains("订单号:" + paid.id) && texts.contains("订单号:" + unpaid.id));

        // The row comes from the adapter's getView, so clicking it runs the listener the adapter
        // bound to it. A paid order opens OrderDetailsPaidFragment in the same activity.
        row(list, paid).findViewById(R.id.relayout_order_item).performClick();
        AppDriver.settle(300);
        assertTrue(top(list) instanceof OrderDetailsPaidFragment);
        assertTrue(AppDriver.visibleTexts(list).containsAll(List.of("订单编号：" + paid.id, "等待发货", "不粘炒锅")));
        top(list).getView().findViewById(R.id.tuantuan_toolbar_left_back).performClick();
        AppDriver.settle(300);
        assertTrue(top(list) instanceof myOrderFragment);

        State.Order added = newOrder("2005", 3);
        // An order made after the list loaded appears only after a refresh; pullToRefresh waits
        // until the app's order cache holds its order number.
        pullToRefresh(list, added.orderNo);
        assertEquals(3, listView(list).getAdapter().getCount());
        assertTrue(AppDriver.visibleTexts(list).contains("订单号:" + added.id));

        row(list, unpaid).findViewById(R.id.tv_order_item_delete).performClick();
        AppDriver.settle(200);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the delete answer to shrink the adapter to two, then advances 100 ms, after
        // which both the server and the list must hold two orders.
        until(() -> listView(list).getAdapter().getCount() == 2);
        AppDriver.advance(100);
        assertEquals(2, StubServer.state().orders(PHONE).size());
        assertEquals(2, listView(list).getAdapter().getCount());
        assertFalse(AppDriver.visibleTexts(list).contains("订单号:" + unpaid.id));
    }

    @Test
    public void anEmptyOrderListShowsTheFirstOrderAfterARefresh() throws Exception {
        // The list opens with no orders yet. The order made afterwards must appear through the
        // refresh alone, and the refresh spinner must be stopped by then.
        Activity centre = AppDriver.launch(userCenterActivity.class, new Intent());
        AppDriver.settle(800);
        centre.findViewById(R.id.user_center_my_order).performClick();
        Activity list = AppDriver.follow(centre);
        AppDriver.settle(500);
        State.Order first = newOrder("2001", 1);
        pullToRefresh(list, first.orderNo);
        assertEquals(1, listView(list).getAdapter().getCount());
        assertFalse(((SwipyRefreshLayout) list.findViewById(R.id.my_order_swipe_refresh_layout)).isRefreshing());
    }

    /**
     * Job 21: the order page as the mall opens it; the red-packet balance is refused under 99 yuan,
     * then count, coupon and balance change the order, and game cards pay it (card pages, then the
     * paid detail).
     */
    @Test
    public void orderPageChangesOrderAndPaysWithGameCards() throws Exception {
        State.Order order = newOrder("2001", 1);
        giveCoupon("10", "50");
        StubServer.state().giveRedBag(PHONE, 500);
        StubServer.state().giveCards(PHONE, 20000);
        Activity page = openOrderPage(order);
        // One unit is 5900 fen plus 1000 fen post, 6900 fen, shown as ￥69.00.
        assertTrue(AppDriver.visibleTexts(page).contains("共1件商品 合计：￥69.00"));

        CompoundButton balance = page.findViewById(R.id.order_detail_goods_redbag_right_switch);
        // 69 yuan is under the 99-yuan limit, so the switch is refused with a toast and stays off,
        // and the server keeps balanceFen at 0.
        balance.performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("订单满99元才可使用红包余额", ShadowToast.getTextOfLatestToast());
        assertFalse(balance.isChecked());
        assertEquals(0, order.balanceFen);

        // Two units, 11800 fen, clear the 99-yuan limit, and the page then shows "包邮".
        page.findViewById(R.id.order_detail_goods_count_add).performClick();
        until(() -> shows(page, "x2"));
        page.findViewById(R.id.order_detail_goods_buy_coupon).performClick();
        AppDriver.settle(200);
        // The first entry of the coupon dialog is the coupon added by giveCoupon: 10 yuan off from
        // 50.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialong_select_list_view)).performItemClick(0);
        until(() -> shows(page, "已选择10元满50元可用"));
        balance.performClick();
        until(() -> shows(page, "已使用红包余额-5.00元"));
        assertEquals(2, order.amount);
        assertEquals(500, order.balanceFen);
        // 11800 goods minus the 1000 coupon minus the 500 balance is 10300 fen, the ￥103.00
        // checked below.
        assertEquals(11800 - 1000 - 500, order.total());
        assertTrue(AppDriver.visibleTexts(page).containsAll(
                List.of("包邮", "已选择10元满50元可用", "已使用红包余额-5.00元", "共2件商品 合计：￥103.00")));

        page.findViewById(R.id.order_detail_confirm_pay_btn).performClick();
        AppDriver.settle(200);
        // The game-card entry is in the payment dialog here because 20000 cards cover the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_payment_ttcard).performClick();
        AppDriver.settle(300);
        // The card page shows ¥118 for the goods, and its confirm dialog asks for 11800 cards.
        assertTrue(AppDriver.visibleTexts(page).contains("¥118"));
        top(page).getView().findViewById(R.id.bt_card_pay_confirm).performClick();
        AppDriver.settle(200);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("11800张", ((TextView) confirm.findViewById(R.id.tv_redbag_pay_num)).getText().toString());
        confirm.findViewById(R.id.tv_redbag_confirm).performClick();
        // Once paid, the order is at "04" and the user keeps 20000 - 11800 = 8200 cards.
        until(() -> shows(page, "兑换成功，已使用幸运卡"));
        assertEquals("04", order.status);
        assertEquals(20000 - 11800, StubServer.state().user(PHONE).cards);
        assertTrue(AppDriver.visibleTexts(page).containsAll(List.of("兑换成功，已使用幸运卡", "11800张")));

        top(page).getView().findViewById(R.id.bt_card_paid_confirm).performClick();
        AppDriver.settle(300);
        assertTrue(top(page) instanceof OrderDetailsPaidFragment);
        assertTrue(AppDriver.visibleTexts(page).contains("等待发货"));
        top(page).getView().findViewById(R.id.tuantuan_toolbar_left_back).performClick();
        // Back from the paid detail finishes the page activity itself.
        assertTrue(page.isFinishing());
    }

    /** The billing stand-in answers unpaid: Ping++ leaves the order unpaid and the page says so. */
    @Test
    public void payingByPingppLeavesOrderUnpaid() throws Exception {
        State.Order order = newOrder("2001", 1);
        Activity page = openOrderPage(order);
        page.findViewById(R.id.order_detail_confirm_pay_btn).performClick();
        AppDriver.settle(200);
        // Alipay goes through Ping++, so the page starts PaymentActivity for a result; until waits
        // for that start.
        ShadowDialog.getLatestDialog().findViewById(R.id.payment_alipay).performClick();
        until(() -> shadowOf(page).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult charge = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), charge.intent.getComponent().getClassName());
        // PaymentActivity is built with the charge intent and finishes by itself. Its result code
        // and intent are handed back to the page, as the system would after a finished activity.
        Activity pay = Robolectric.buildActivity(PaymentActivity.class, charge.intent).setup().get();
        assertTrue(pay.isFinishing());
        shadowOf(page).receiveResult(charge.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        AppDriver.settle(200);

        // The answer reads as cancelled: a toast shows, the order stays at "01" with alipay
        // recorded as its channel, and the page keeps the unpaid detail with its pay button.
        assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals("01", order.status);
        assertEquals("alipay", order.chargeChannel);
        assertTrue(top(page) instanceof orderDetailsFragment);
        assertTrue(AppDriver.visibleTexts(page).contains("立即支付"));
    }

    /**
     * Too few game cards: under goods and post (here over the unit price) the payment dialog offers
     * no cards; cards spent after the dialog offered them make the stand-in refuse the charge, and
     * nothing is paid.
     */
    @Test
    public void payingByGameCardsWithTooFewCardsIsRefused() throws Exception {
        State.Order order = newOrder("2001", 1);
        StubServer.state().giveCards(PHONE, 6000);
        Activity page = openOrderPage(order);
        page.findViewById(R.id.order_detail_confirm_pay_btn).performClick();
        AppDriver.settle(200);
        // 6000 cards are under the 5900 goods plus 1000 post, 6900 in all, so the dialog has no
        // card entry.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.rl_payment_ttcard));

        // giveCards adds to the count, so 6000 + 900 = 6900 is just enough. The page is reopened
        // so that openOrderPage waits for the cache to show the new count.
        StubServer.state().giveCards(PHONE, 900);
        page = openOrderPage(order);
        page.findViewById(R.id.order_detail_confirm_pay_btn).performClick();
        AppDriver.settle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_payment_ttcard).performClick();
        AppDriver.settle(300);
        // Taking 100 away after the dialog offered cards leaves 6800, 100 short. The server
        // refuses the charge, the order stays "01" and the cards stay at 6800.
        StubServer.state().giveCards(PHONE, -100);
        top(page).getView().findViewById(R.id.bt_card_pay_confirm).performClick();
        AppDriver.settle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_redbag_confirm).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("01", order.status);
        assertEquals(6800, StubServer.state().user(PHONE).cards);
        assertEquals("网络请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(AppDriver.visibleTexts(page).contains("兑换成功，已使用幸运卡"));
    }

    /** Job 22: a paid order's service page asks an exchange; the result page, then back to the list. */
    @Test
    public void serviceRequestsExchangeAndShowsResult() throws Exception {
        State.Order order = newOrder("2002", 1);
        order.status = "04";
        Activity list = openOrderList();
        // On a row at status "04", this button opens the after-sales service page for the order.
        row(list, order).findViewById(R.id.tv_order_item_confirm).performClick();
        AppDriver.settle(300);
        assertTrue(AppDriver.visibleTexts(list).containsAll(List.of("售后服务", "订单编号：" + order.id)));

        ((RadioButton) top(list).getView().findViewById(R.id.rb_service_type_exchange_product)).setChecked(true);
        // The exchange option is checked directly on its radio button before submitting; until
        // then waits for the result page's service-type line.
        top(list).getView().findViewById(R.id.bt_service_submit).performClick();
        until(() -> shows(list, "服务类型        换货"));
        // Submitting the exchange moves the server's order to "08".
        assertEquals("08", order.status);
        List<String> result = AppDriver.visibleTexts(list);
        assertTrue(result.toString(), result.containsAll(List.of("您的售后申请已提交，请等待商家处理",
                "商品名称        不粘炒锅", "商品编号        2002", "服务类型        换货")));

        top(list).getView().findViewById(R.id.tuantuan_toolbar_left_back).performClick();
        // Back to the list counts as landed once the app's order cache holds status "08"; the
        // one-second advance then lets the list redraw its rows.
        until(() -> orderCache().contains("\"order_status\":\"08\""));
        AppDriver.advance(1000);
        assertTrue(top(list) instanceof myOrderFragment);
        View row = row(list, order);
        assertEquals("交易成功", ((TextView) row.findViewById(R.id.tv_order_item_state)).getText().toString());
    }

    /**
     * The state chain: each status code, in the list row (state and buttons) and in the paid
     * detail (the highlighted step of the timeline and the state).
     */
    @Test
    public void stateChainMapsEachStatusToHighlightAndButtons() throws Exception {
        // Each entry holds a status code, the expected state text, the visible buttons in the
        // order delete, exchange, cancel, confirm, and the timeline step that must be red.
        String[][] chain = {
                {"01", "等待支付", "删除订单 去支付", "submit"},
                {"02", "等待支付", "删除订单 去支付", "submit"},
                {"03", "等待支付", "删除订单 去支付", "submit"},
                {"04", "等待发货", "撤销订单 申请换货", "send"},
                {"05", "等待收货", "再次购买", "en_route"},
                {"06", "交易成功", "删除订单 申请换货 申请退款 再次购买", "confirm"},
                {"07", "交易成功", "删除订单 再次购买", "confirm"},
                {"08", "交易成功", "删除订单 再次购买", "confirm"},
                {"09", "交易成功", "删除订单 再次购买", "confirm"}};
        // Nine orders of one product are made in chain order, each given its status. The server
        // list keeps that order, so orders.get(i) pairs with chain[i].
        for (String[] c : chain) newOrder("2008", 1).status = c[0];
        Activity list = openOrderList();
        Map<String, Integer> steps = new LinkedHashMap<>();
        steps.put("submit", R.id.tv_paid_order_submit);
        steps.put("send", R.id.tv_paid_order_send);
        steps.put("en_route", R.id.tv_paid_order_en_route);
        steps.put("confirm", R.id.tv_paid_order_confirm);
        List<State.Order> orders = StubServer.state().orders(PHONE);
        Map<String, View> rows = rows(list);
        for (int i = 0; i < chain.length; i++) {
            String[] c = chain[i];
            // Rows are keyed by order id, so the lookup does not depend on the order in which the
            // list draws its rows.
            View row = rows.get("" + orders.get(i).id);
            List<String> buttons = new ArrayList<>();
            for (int id : new int[]{R.id.tv_order_item_delete, R.id.tv_order_item_exchange,
                    R.id.tv_order_item_cancel, R.id.tv_order_item_confirm}) {
                TextView b = row.findViewById(id);
                // Only visible buttons count; they are joined with single spaces to compare with
                // the chain's text.
                if (b.getVisibility() == View.VISIBLE) buttons.add(b.getText().toString());
            }
            // The status code is the assertion message, so a failure names the status that broke.
            assertEquals(c[0], c[1], ((TextView) row.findViewById(R.id.tv_order_item_state)).getText().toString());
            assertEquals(c[0], c[2], String.join(" ", buttons));

            row.findViewById(R.id.relayout_order_item).performClick();
            AppDriver.settle(100);
            View detail = top(list).getView();
            assertEquals(c[0], c[1], ((TextView) detail.findViewById(R.id.tv_paid_order_state)).getText().toString());
            for (Map.Entry<String, Integer> step : steps.entrySet()) {
                int color = ((TextView) detail.findViewById(step.getValue())).getCurrentTextColor();
                // Exactly the step named in the chain must be red, and every other step must not
                // be. At "05", only en_route is red.
                assertEquals(c[0] + " " + step.getKey(), step.getKey().equals(c[3]), color == RED);
            }
            detail.findViewById(R.id.tuantuan_toolbar_left_back).performClick();
            AppDriver.settle(100);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Runs the looper until the condition holds (answers land from other threads), ten seconds at most. */
    private static void until(BooleanSupplier done) {
        // A wall-clock deadline. On timeout the loop just returns, and the assertion that follows
        // each call reports the failure.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) AppDriver.settle(50);
    }

    private static boolean shows(Activity activity, String text) {
        return AppDriver.visibleTexts(activity).contains(text);
    }

    /** The orders the app has cached (GET order). */
    private static String orderCache() {
        String cache = CacheHelper.getInstance(RuntimeEnvironment.getApplication()).getUserOrderCache();
        // A missing cache reads as "", so contains checks fail until an answer is cached.
        return cache == null ? "" : cache;
    }

    /** A request to the server stand-in with the user's token, as the app's screens send it. */
    private String call(String method, String path, String json) throws Exception {
        // A null json sends no body. The token from setUp goes in the Authorization header.
        RequestBody body = json == null ? null : RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder().url("https://backend.mallsvc.example" + path)
                .header("Authorization", token).method(method, body).build();
        // Runs blocking on the test thread and returns the body as text.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** An order made as the mall makes it (POST order {pid, amount}). */
    private State.Order newOrder(String pid, int amount) throws Exception {
        // The amount is sent as a string in the JSON. The newest order in the server's list is
        // taken to be the one just made.
        call("POST", "/order", "{\"pid\":\"" + pid + "\",\"amount\":\"" + amount + "\"}");
        List<State.Order> orders = StubServer.state().orders(PHONE);
        return orders.get(orders.size() - 1);
    }

    /** A usable coupon of this many yuan off from a limit, as a shake leaves it. */
    private void giveCoupon(String yuan, String limit) {
        Map<String, Object> c = new LinkedHashMap<>();
        // Keys and values alternate in one array. coupon_exp is 86400 seconds, one day, past the
        // current time in seconds, and coupon_utime stays null.
        String[] kv = {"id", "9001", "user_id", "" + StubServer.state().user(PHONE).id, "coupon_ctime", "1700000000",
                "coupon_utime", null, "coupon_no", "C9001", "coupon_amount", yuan,
                "coupon_exp", "" + (System.currentTimeMillis() / 1000 + 86400), "coupon_class", "1",
                "coupon_status", "1", "coupon_from", "测试", "limit_amount", limit};
        for (int i = 0; i < kv.length; i += 2) c.put(kv[i], kv[i + 1]);
        // The coupon is added straight to the server's record for the user, with no request.
        StubServer.state().user(PHONE).coupons.add(c);
    }

    /** The user centre, then its "my orders" entry: the list in UserDetailActivity. */
    private Activity openOrderList() {
        Activity centre = AppDriver.launch(userCenterActivity.class, new Intent());
        AppDriver.settle(800);
        centre.findViewById(R.id.user_center_my_order).performClick();
        Activity list = AppDriver.follow(centre);
        assertTrue(list instanceof UserDetailActivity);
        // The order count is read when the list opens; until waits for the adapter to exist and
        // reach that count.
        int orders = StubServer.state().orders(PHONE).size();
        until(() -> listView(list).getAdapter() != null && listView(list).getAdapter().getCount() == orders);
        return list;
    }

    /** The order page in userCenterActivity, opened the way the mall's buy button opens it. */
    private Activity openOrderPage(State.Order order) {
        Bundle bundle = new Bundle();
        // The order id goes in a bundle under the detail flag, and INDEX_FRAGMENT_TAG makes the
        // order detail the first fragment shown.
        bundle.putInt(orderDetailsFragment.ORDER_DETAIL_FLAG, order.id);
        Intent intent = new Intent().putExtra(userCenterActivity.ORDER_DETAIL_BUNDLE, bundle)
                .putExtra(userCenterActivity.INDEX_FRAGMENT_TAG, userCenterActivity.EXTRA_INIT_FRAMGMENT_ORDERDETAIL);
        Activity page = AppDriver.launch(userCenterActivity.class, intent);
        // Waits until the goods name is filled in and the cached user info holds the current card
        // count in its JSON form, so the payment dialog sees the count the test set.
        String cards = "\"user_cards\":\"" + StubServer.state().user(PHONE).cards + "\"";
        until(() -> ((TextView) page.findViewById(R.id.order_detail_goods_name)).length() > 0
                && CacheHelper.getInstance(page).getUserInfoCache().contains(cards));
        AppDriver.settle(300);
        return page;
    }

    private static ListView listView(Activity list) {
        return list.findViewById(R.id.my_order_list_view);
    }

    /** The list's rows by order id, as the adapter draws them. */
    private static Map<String, View> rows(Activity list) {
        ListView view = listView(list);
        Map<String, View> rows = new LinkedHashMap<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // getView with no recycled view builds a fresh row for each item, so rows not laid out
            // on screen are found too.
            View row = view.getAdapter().getView(i, null, view);
            // The id text loses its "订单号:" prefix, leaving the bare order id as the key.
            rows.put(((TextView) row.findViewById(R.id.order_item_id)).getText().toString().replace("订单号:", ""), row);
        }
        return rows;
    }

    private static View row(Activity list, State.Order order) {
        View row = rows(list).get("" + order.id);
        assertNotNull("no row for order " + order.id, row);
        return row;
    }

    /** The fragment on top: the last one shown. */
    private static Fragment top(Activity activity) {
        Fragment top = null;
        for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            // The last non-null, non-hidden fragment in the manager's list counts as the top one;
            // with no such fragment, assertNotNull fails.
            if (f != null && !f.isHidden()) top = f;
        }
        assertNotNull(top);
        return top;
    }

    /**
     * A pull from the top: the layout calls its refresh listener when its release animation ends,
     * which Robolectric does not run, so the listener is called as the layout would; then the
     * list's answer lands and its one-second delay passes.
     */
    private static void pullToRefresh(Activity list, String newOrderNo) throws Exception {
        SwipyRefreshLayout swipy = list.findViewById(R.id.my_order_swipe_refresh_layout);
        // mListener is the layout's private field, read by reflection; without that field this
        // throws NoSuchFieldException.
        Field listener = SwipyRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipyRefreshLayout.OnRefreshListener) listener.get(swipy)).onRefresh(SwipyRefreshLayoutDirection.TOP);
        // The refresh has landed once the new order number reaches the app's order cache; the
        // one-second advance covers the list's delay before it redraws.
        until(() -> orderCache().contains(newOrderNo));
        AppDriver.advance(1000);
    }
}
