/*
 * Drives the my-shop page end to end under Robolectric: each test logs in through UserCentre.open,
 * acts on the page's views, then checks both what the page shows and what the server state records
 * for the same phone. The first test walks a new shop through creation, two WeChat shares, the
 * rules dialog and the shop's H5 page. The second edits name and description, including the
 * empty-description toast. The third works the goods manager, sharing one item and taking two of
 * three off sale. Share counts are checked only after shareAnswered replays WeChat's reply through
 * WXEntryActivity.
 */
package com.zenrevik.android.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenrevik.android.R;
import com.zenrevik.android.module.userCenter.action.H5DetailsFragment;
import com.zenrevik.android.testing.AppDriver;
import com.zenrevik.android.utils.WXShareHelper.WXShareHelper;
import com.zenrevik.android.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.zenrevik.android.utils.CacheHelper.CacheHelper;

import java.util.Arrays;
import java.util.List;

import static com.zenrevik.android.usercenter.UserCentre.click;
import static com.zenrevik.android.usercenter.UserCentre.open;
import static com.zenrevik.android.usercenter.UserCentre.state;
import static com.zenrevik.android.usercenter.UserCentre.text;
import static com.zenrevik.android.usercenter.UserCentre.type;
import static com.zenrevik.android.usercenter.UserCentre.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 29: my shop, from the user centre's "my shop" entry. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * One phone shared by every test and by shareAnswered, which reads the shop's share count by
     * it.
     */
    private static final String PHONE = "13900003333";

    @Before
    public void setUp() {
        AppDriver.freshServer();
        // Both outlive a test: the share helper keeps that test's Application, the bus its pages.
        ReflectionHelpers.setStaticField(WXShareHelper.class, "mInstance", null);
        // Nulling the default bus makes the next EventBus.getDefault() build a fresh one, so
        // subscribers registered by the previous test's pages no longer receive this test's
        // events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    @Test
    public void createsShopThenSharesItReadsRulesAndEntersIt() {
        // With no shop seeded, the page opens on the create form, which the button label below
        // confirms.
        Activity page = open(PHONE, R.id.user_center_my_shop);
        assertEquals("我的店铺", text(page, R.id.tuantuan_toolbar_center_title));
        assertEquals("创建我的店铺", text(page, R.id.my_shop_bottom_btn));
        type(page, R.id.my_shop_input_name, "小明的店");
        type(page, R.id.my_shop_input_des, "节目同款好物");
        // The create request is asynchronous; click keeps settling for up to 20 seconds until the
        // shop info panel replaces the form.
        click(page, R.id.my_shop_bottom_btn, () -> visible(page, R.id.my_shop_shop_info));

        // The server side is checked too: the shop stored for this phone carries the typed
        // description under the key descript.
        assertEquals("节目同款好物", state().shop(PHONE).get("descript"));
        // The user info is fetched again, now with the shop.
        String userShop = "\"user_shop\":\"" + state().user(PHONE).shopId + "\"";
        // The user's shop id reaches the cache only after the user info is fetched again; waitFor
        // polls for it, and the assert below fails if 20 seconds pass without it.
        waitFor(() -> CacheHelper.getInstance(page).getUserInfoCache().contains(userShop));
        assertTrue(CacheHelper.getInstance(page).getUserInfoCache().contains(userShop));
        assertEquals("小明的店", text(page, R.id.my_shop_shop_name));
        assertEquals("进入我的店铺", text(page, R.id.my_shop_bottom_btn));

        // Counting the requests already sent lets the two shares below be picked out by index.
        int before = WXAPIFactory.sentRequests().size();
        page.findViewById(R.id.my_shop_share_2_timeline).performClick();
        // Timeline first, so its reply raises the share count to 1 and the friend share's reply
        // raises it to 2; this order also fixes which index of sent holds which scene.
        shareAnswered(page, "1");
        page.findViewById(R.id.my_shop_share_2_friend).performClick();
        shareAnswered(page, "2");
        List<BaseReq> sent = WXAPIFactory.sentRequests();
        assertEquals(before + 2, sent.size());
        // Both scenes carry the same link built from the user's id, with the shop name as the
        // title.
        String shopUrl = "http://www.sample-mall.example/myshop/index.html?uid=" + state().user(PHONE).id;
        assertShared(sent.get(before), SendMessageToWX.Req.WXSceneTimeline, shopUrl, "小明的店");
        assertShared(sent.get(before + 1), SendMessageToWX.Req.WXSceneSession, shopUrl, "小明的店");

        page.findViewById(R.id.my_shop_share_rule).performClick();
        // The rules open in a Dialog rather than an activity, so ShadowDialog's latest dialog is
        // the one just shown.
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        assertEquals("分享奖励规则", text(rules.getWindow().getDecorView(), R.id.select_dialong_toolbar_title));
        // Robolectric's WebView renders nothing; its shadow only records the last URL passed to
        // loadUrl.
        assertEquals("http://www.sample-mall.example/provision/sharerule.html", loaded(rules.findViewById(R.id.tvshake_h5_webview)));
        rules.dismiss();

        // Now that a shop exists, the same bottom button opens an H5DetailsFragment inside this
        // activity, so the wait looks in the page's fragment manager rather than for a started
        // activity.
        click(page, R.id.my_shop_bottom_btn, () -> fragment(page, H5DetailsFragment.class) != null);
        View shop = fragment(page, H5DetailsFragment.class).getView();
        assertEquals("小明的店", text(shop, R.id.tuantuan_toolbar_center_title));
        // The shop page loads from a different host than the shared link, but with the same uid.
        assertEquals("http://www.app-portal.example/myshop/index.html?uid=" + state().user(PHONE).id,
                loaded(shop.findViewById(R.id.h5_details_webview)));
    }

    @Test
    public void editsShopNameAndDescription() {
        state().tokenFor(PHONE);
        // Because the shop exists before open, the page shows its name at once instead of the
        // create form.
        state().openShop(PHONE, "旧店名", "旧描述");
        Activity page = open(PHONE, R.id.user_center_my_shop);
        assertEquals("旧店名", text(page, R.id.my_shop_shop_name));

        // The toolbar's right button is the edit entry here; it is kept so it can be pressed again
        // after saving.
        View edit = page.findViewById(R.id.tuantuan_toolbar_right_share);
        edit.performClick();
        assertTrue(visible(page, R.id.my_shop_creat_shop));
        assertEquals("旧店名", text(page, R.id.my_shop_input_name));
        assertEquals("保存店铺信息", text(page, R.id.my_shop_bottom_btn));

        type(page, R.id.my_shop_input_name, "新店名");
        // An empty description is rejected with a toast that is already present right after
        // performClick, so no waiting is needed before the check.
        type(page, R.id.my_shop_input_des, "");
        page.findViewById(R.id.my_shop_bottom_btn).performClick();
        assertEquals("请输入店铺描述", ShadowToast.getTextOfLatestToast());

        type(page, R.id.my_shop_input_des, "新描述");
        // A filled description lets the save go through; the wait ends once the info panel
        // returns.
        click(page, R.id.my_shop_bottom_btn, () -> visible(page, R.id.my_shop_shop_info));
        assertEquals("新店名", text(page, R.id.my_shop_shop_name));
        assertEquals("新店名", state().shop(PHONE).get("name"));
        assertEquals("新描述", state().shop(PHONE).get("descript"));
        // after a save, one press opens the form again
        edit.performClick();
        assertEquals("保存店铺信息", text(page, R.id.my_shop_bottom_btn));
    }

    @Test
    public void goodsManagerSharesOneAndTakesMarkedGoodsOff() {
        state().tokenFor(PHONE);
        // Three goods ids are seeded, so the sale count reads 3 and the manager list must reach
        // three rows.
        state().openShop(PHONE, "小店", "好物", 2001, 2003, 2005);
        Activity page = open(PHONE, R.id.user_center_my_shop);
        assertEquals("3", text(page, R.id.my_shop_count_of_saled));
        // rows returns null until the manager fragment has a view, and the predicate's null check
        // lets the wait keep polling through that time.
        click(page, R.id.my_shop_go_to_my_prds, () -> rows(page) != null && rows(page).getChildCount() == 3);
        View manager = managerView(page);
        RecyclerView list = rows(page);

        int before = WXAPIFactory.sentRequests().size();
        // Row 1 is the middle id of 2001, 2003 and 2005, so the shared link carries pid 2003 and
        // the title the server holds for that goods.
        list.getChildAt(1).findViewById(R.id.shop_goods_item_share_2_friend).performClick();
        assertEquals(before + 1, WXAPIFactory.sentRequests().size());
        assertShared(WXAPIFactory.sentRequests().get(before), SendMessageToWX.Req.WXSceneSession,
                "http://www.shop-web.example/myshop/prds.html?pid=2003&uid=" + state().user(PHONE).id, "纯棉四件套");

        // The manager's toolbar right button switches the list into delete mode, which must make
        // the delete bar visible.
        manager.findViewById(R.id.tuantuan_toolbar_right_share).performClick();
        AppDriver.settle(100);
        View delete = manager.findViewById(R.id.shop_manager_delete_goods);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Taps rows 0, 1, 2 and then 1 again; the second tap on row 1 unmarks it, leaving rows 0
        // and 2 marked, hence the count of 2 on the delete bar.
        for (int row : new int[] {0, 1, 2, 1}) {
            list.getChildAt(row).findViewById(R.id.shop_goods_item_delete_this).performClick();
            AppDriver.settle(50);
        }
        assertEquals("下架商品(2)", text(manager, R.id.shop_manager_delete_goods));

        // Taking 2001 and 2005 off shrinks the list to its one remaining row, and the server keeps
        // only 2003.
        click(delete, () -> list.getChildCount() == 1);
        assertEquals("下架商品成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(2003), state().shop(PHONE).get("prds"));
        assertTrue(AppDriver.visibleTexts(page).contains("纯棉四件套"));
        // After the deletion nothing is marked, so the bar falls back to its no-selection label.
        assertEquals("未选择下架商品", text(manager, R.id.shop_manager_delete_goods));
        // The shop page behind reloads the shop from the reply.
        assertEquals("1", text(page, R.id.my_shop_count_of_saled));
    }

    // ------------------------------------------------------------------ helpers

    /** WeChat answers the share by starting WXEntryActivity, which has the share counted. */
    private static void shareAnswered(Activity page, String shares) {
        // The share click must have started WXEntryActivity; launching it with that same intent
        // lets it handle the reply, and it must finish itself straight away.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue(AppDriver.launch(WXEntryActivity.class, answer).isFinishing());
        // The count arrives asynchronously, so this waits for it; the page label and the server's
        // share field must then both equal the expected string, such as 1 or 2.
        waitFor(() -> shares.equals(text(page, R.id.my_shop_share_num)));
        assertEquals(shares, text(page, R.id.my_shop_share_num));
        assertEquals(shares, state().shop(PHONE).get("share"));
    }

    private static void assertShared(BaseReq req, int scene, String url, String title) {
        // Only SendMessageToWX requests carrying a webpage object are expected; any other request
        // or media type fails with a ClassCastException rather than an assertion.
        SendMessageToWX.Req share = (SendMessageToWX.Req) req;
        assertEquals(scene, share.scene);
        assertEquals(url, ((WXWebpageObject) share.message.mediaObject).webpageUrl);
        assertEquals(title, share.message.title);
    }

    private static boolean visible(Activity page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String loaded(View webView) {
        return shadowOf((WebView) webView).getLastLoadedUrl();
    }

    private static Fragment fragment(Activity page, Class<?> type) {
        // Fragments without a view are skipped, so a fragment that is added but whose view is not
        // yet created does not end the wait early; null means none is ready.
        for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f;
        }
        return null;
    }

    private static View managerView(Activity page) {
        // Looked up by tag, so the result is null until the manager fragment is added, and still
        // null while it has no view.
        Fragment f = ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("shop_manager_tag");
        return f == null ? null : f.getView();
    }

    private static RecyclerView rows(Activity page) {
        View manager = managerView(page);
        // Returning null while the manager is absent lets waiting predicates call rows(page)
        // safely before counting its children.
        return manager == null ? null : (RecyclerView) manager.findViewById(R.id.shop_manager_recycle_view);
    }
}
