/*
 * Drives the mall from the app's launcher under Robolectric: startApp walks the splash chain to
 * the main screen, selectTab switches the bottom tab bar, and page reads a goods grid out of the
 * classify pager; AwardStoreTest reuses all three. One test browses the catalog, switches classes
 * with a tap that lands before a reload and opens a product's detail, including leaving it before
 * it loads. The other reaches a product through a shake and then exercises the detail page's shop
 * toggle, WeChat share, phone call and online order, checking each result on the stub server or in
 * the recorded intents and requests.
 */
package com.zenrevik.android.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.evvabex.tabbar.TabBar;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenrevik.android.R;
import com.zenrevik.android.databinding.ActivitySplashRegisterBinding;
import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.module.splash.SplashActivity;
import com.zenrevik.android.module.splash.SplashRegisterActivity;
import com.zenrevik.android.module.userCenter.userCenterActivity;
import com.zenrevik.android.testing.AppDriver;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.widget.RollViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stub.server.State;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: the mall tab's catalog, classify tabs, goods grid and goods detail with its actions. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    static final String PHONE = "13800000012";

    /** The app from its launcher to the main screen (through the first-run screen's skip). */
    static Activity startApp() {
        // A MAIN/LAUNCHER intent starts the splash as a fresh launch, and the two-second advance
        // lets it hand off to the next screen.
        Activity screen = AppDriver.launch(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        AppDriver.advance(2000);
        // Each pass follows the activity the current screen started, so the loop ends only when
        // the chain reaches the main screen. The first-run screen is left through its skip view,
        // reached through the data binding of the content view's first child.
        while (!(screen instanceof entranceActivity)) {
            if (screen instanceof SplashRegisterActivity) {
                ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
                ActivitySplashRegisterBinding b = DataBindingUtil.findBinding(content.getChildAt(0));
                b.tvSplashRegisterJump.performClick();
                AppDriver.settle(300);
            }
            screen = AppDriver.follow(screen);
        }
        AppDriver.advance(1000); // the shake tab's logo blur timer runs out while it is shown
        return screen;
    }

    /**
     * Tab index 0 holds the mall catalog and 2 the "me" tab in these tests; the settle lets the
     * tab's content load before its views are read.
     */
    static void selectTab(Activity main, int tab) {
        ((TabBar) main.findViewById(R.id.bottom_tabbar)).getTabAt(tab).performClick();
        AppDriver.settle(1000);
    }

    /**
     * Returns the pager's child view at this index as a grid, which is null if the pager has not
     * created that many children.
     */
    static GridView page(Activity mall, int index) {
        return (GridView) ((ViewPager) mall.findViewById(R.id.mall_classify_shsv_view_pager)).getChildAt(index);
    }

    @Test
    public void catalogTabsAndGridOpenTheTappedProduct() {
        AppDriver.freshServer();
        // The price is in fen: 16850 shows on the detail page as ￥168.5.
        StubServer.state().price("2006", 16850);
        Activity main = startApp();
        selectTab(main, 0);
        // Index 0 is the mall tab, and its catalog list names the categories.
        assertTrue(AppDriver.visibleTexts(main).containsAll(List.of("家居生活", "食品饮料", "数码电器")));

        ListView catalog = (ListView) main.findViewById(R.id.tv_mall_list_view);
        // Row 1 of the catalog opens the classify screen for the second category. Its first page
        // must list the tapped category, its classes and 高山绿茶, and must not list 风味辣椒酱.
        catalog.performItemClick(catalog.getChildAt(1), 1, 1);
        Activity mall = AppDriver.follow(main);
        AppDriver.settle(1000);
        List<String> texts = AppDriver.visibleTexts(mall);
        assertTrue(texts.toString(), texts.containsAll(List.of("食品饮料", "茶叶", "土特产", "饮料", "高山绿茶")));
        assertFalse(texts.contains("风味辣椒酱"));

        RadioGroup classes = (RadioGroup) mall.findViewById(R.id.mall_classify_shsv_content);
        classes.getChildAt(1).performClick();
        AppDriver.settle(1000);
        GridView grid = page(mall, 1);
        // Class 1's grid holds exactly two goods once its request has landed.
        assertEquals(2, grid.getAdapter().getCount());
        // back on this tab after another's one goods landed, a tap before its own reload lands
        classes.getChildAt(0).performClick();
        AppDriver.settle(1000);
        // There is no settle between switching back and tapping, so row 1 is tapped while the grid
        // still holds its earlier goods. The detail must still show that row's product, 腊肉礼盒, and
        // not 风味辣椒酱.
        classes.getChildAt(1).performClick();
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        AppDriver.settle(1000);
        texts = AppDriver.visibleTexts(mall);
        // ￥168.5 is the 16850 fen price set at the start.
        assertTrue(texts.toString(), texts.containsAll(List.of("商品详情", "腊肉礼盒", "￥168.5", "库存:40", "烟熏腊肉，1000克")));
        assertFalse(texts.contains("风味辣椒酱"));
        ViewPager roll = (ViewPager) mall.findViewById(R.id.roll_view);
        // The roll pager's adapter counts the product's images, and two are expected.
        assertEquals(2, ((RollViewPagerAdapter) roll.getAdapter()).getImageCount());

        // a product shared before it loads
        mall.onBackPressed();
        // executePendingTransactions shows the detail fragment at once, so share is tapped before
        // the product's data arrives. Leaving straight away and settling must end with the detail
        // gone and no exception.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ((FragmentActivity) mall).getSupportFragmentManager().executePendingTransactions();
        mall.findViewById(R.id.tv_good_detail_share).performClick();
        mall.onBackPressed();
        AppDriver.settle(1000);
        assertFalse(AppDriver.visibleTexts(mall).contains("商品详情"));
    }

    @Test
    public void shakeBuyOpensTheProductToShopShareCallAndOrder() throws IOException {
        AppDriver.freshServer();
        AppDriver.loginAs(PHONE);
        // The accelerometer is registered with the shadow sensor manager before startApp, so it is
        // already in place when the app starts.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Activity main = startApp();

        // a shake that draws the buy event (trigger 2001), then its dialog's buy button
        StubServer.state().forceNextEvent(4);
        // The reading goes to every registered listener, and the forceNextEvent call just before
        // it picks which event this shake draws.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{25f, 0f, 0f}).build());
        AppDriver.settle(1500);
        ShadowDialog.getLatestDialog().findViewById(R.id.shake_dialong_buy_confirm).performClick();
        // The dialog's buy button starts the goods detail activity, picked up through follow.
        Activity mall = AppDriver.follow(main);
        AppDriver.settle(1000);
        assertTrue(AppDriver.visibleTexts(mall).containsAll(List.of("节目同款保温杯", "￥59", "快递：10.00元", "收藏")));

        mall.findViewById(R.id.goods_detail_add_or_remove_2_shop).performClick();
        AppDriver.settle(1000);
        assertTrue(AppDriver.visibleTexts(mall).contains("已收藏"));
        // After the first tap, the server's shop list holds only this product's pid. The second
        // tap removes it, and the list is empty again.
        assertEquals(List.of("2001"), shopProducts());
        mall.findViewById(R.id.goods_detail_add_or_remove_2_shop).performClick();
        AppDriver.settle(1000);
        assertFalse(AppDriver.visibleTexts(mall).contains("已收藏"));
        assertTrue(shopProducts().isEmpty());

        // Counting the sent requests before and after makes the check independent of anything sent
        // earlier; the new request sits at index sent.
        int sent = WXAPIFactory.sentRequests().size();
        mall.findViewById(R.id.tv_good_detail_share).performClick();
        List<?> requests = WXAPIFactory.sentRequests();
        assertEquals(sent + 1, requests.size());
        SendMessageToWX.Req share = (SendMessageToWX.Req) requests.get(sent);
        String userId = "" + StubServer.state().user(PHONE).id;
        // The shared link must end with the product id and the logged-in user's id, read from the
        // server record.
        assertTrue(((WXWebpageObject) share.message.mediaObject).webpageUrl.endsWith("prds.html?pid=2001&uid=" + userId));

        mall.findViewById(R.id.goods_detail_phone_buy).performClick();
        // getNextStartedActivity returns the phone-buy intent without starting anything; only its
        // action and tel scheme are checked.
        Intent call = shadowOf(mall).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());

        mall.findViewById(R.id.goods_detail_online_buy).performClick();
        // Online buy makes one order of one unit with status "01" on the server, then opens it in
        // userCenterActivity, where the product name must show.
        AppDriver.settle(1000);
        List<State.Order> orders = StubServer.state().orders(PHONE);
        assertEquals(1, orders.size());
        assertEquals("01", orders.get(0).status);
        assertEquals(1, orders.get(0).amount);
        Activity order = AppDriver.follow(mall);
        AppDriver.settle(1000);
        assertTrue(order instanceof userCenterActivity);
        assertTrue(AppDriver.visibleTexts(order).contains("节目同款保温杯"));
        // No request may be recorded in plainTokenRequests during any of the steps above.
        assertEquals(List.of(), StubServer.state().plainTokenRequests());

        // the product left before its shop change is answered
        mall.findViewById(R.id.goods_detail_add_or_remove_2_shop).performClick();
        AppDriver.close(mall);
        AppDriver.settle(1000);
    }

    /** The stand-in's products of the user's shop (GET myprds/{uid}), as their pids. */
    private static List<String> shopProducts() throws IOException {
        // Reads the user's shop list directly from the server with the app's own HTTP client,
        // bypassing the screens.
        String body = OkHttpUtils.getInstance().get()
                .url("http://backend.mallsvc.example/myprds/" + StubServer.state().user(PHONE).id)
                .build().execute().body().string();
        List<String> pids = new ArrayList<>();
        // The body must be a JSON array of objects. Each pid is taken as a string in the server's
        // order, and an empty array gives an empty list.
        for (JsonElement e : new JsonParser().parse(body).getAsJsonArray()) {
            pids.add(e.getAsJsonObject().get("pid").getAsString());
        }
        return pids;
    }
}
