/*
 * Covers red bags in the chat room: the sender pays one from their red-bag balance through
 * RedBagActivity and a confirm dialog, the sent message appears in the room, and a second member
 * grabs a share through ShakeRedbagDialog. Amounts are kept in fen on the server state and shown
 * in yuan: a balance of 1880 fen reads "18.80", and paying 1 yuan leaves 1780 fen, shown as
 * "余额(17.80元)". A grab is credited once; a second tap on the same message gives the "什么都没有抢到"
 * toast and leaves the balance alone. A second test launches RedBagActivity directly and checks
 * when the pay button is enabled.
 */
package com.zenrevik.android.chatroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.redBagList;
import com.zenrevik.android.model.netEntity.userCenter.userInfo;
import com.zenrevik.android.module.entrance.tvShake.activity.redbag.RedBagActivity;
import com.zenrevik.android.testing.AppDriver;
import com.zenrevik.android.widget.shake_dialog.ShakeRedbagDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.server.State;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: red bags sent in the chat room and grabbed through the shake dialog. */
@RunWith(RobolectricTestRunner.class)
public class RedBagTest {

    /**
     * The sender pays and the grabber, a second member, later takes a share.
     */
    private static final String SENDER = "13900000301", GRABBER = "13900000302";

    @Test
    public void sendsOneAndAnotherMemberGrabsIt() {
        ShakeTab.fresh();
        State state = StubServer.state();
        // Issues a token for the sender before the red-bag balance is set on their account.
        state.tokenFor(SENDER);
        state.giveRedBag(SENDER, 1880);
        ShakeTab.login(SENDER);
        Activity main = ShakeTab.open();
        main.findViewById(R.id.tv_shake_event_chat).performClick();
        ShakeTab.shows(main, "贵州卫视聊天室");

        main.findViewById(R.id.message_more_type_redbag).performClick();
        // Peeked, not taken, so AppDriver.follow can still start the activity; the kept intent is
        // used later to hand its result back to main.
        ShadowActivity.IntentForResult started = shadowOf(main).peekNextStartedActivityForResult();
        Activity send = AppDriver.follow(main);
        assertTrue(AppDriver.visibleTexts(send).contains("18.80"));
        ((EditText) send.findViewById(R.id.et_redbag_amount)).setText("1");
        ((EditText) send.findViewById(R.id.et_redbag_number)).setText("5");
        ((EditText) send.findViewById(R.id.et_redbag_wish)).setText("节目红包来啦");
        send.findViewById(R.id.bt_pay_redbag).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("1.00元", ((TextView) ask.findViewById(R.id.tv_redbag_pay_num)).getText().toString());
        assertEquals("余额(17.80元)", ((TextView) ask.findViewById(R.id.tv_redbag_pay_remind)).getText().toString());
        ask.findViewById(R.id.tv_redbag_confirm).performClick();
        ShakeTab.until(send::isFinishing);
        assertTrue(send.isFinishing());
        assertEquals(1780, state.user(SENDER).balanceFen());
        // Robolectric does not deliver results between activities by itself, so the send screen's
        // result code and intent are passed to main by hand; only then does the red-bag message
        // show.
        shadowOf(main).receiveResult(started.intent, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        assertTrue(ShakeTab.shows(main, "节目红包来啦").contains("节目红包来啦"));

        // another member enters the room and grabs a share from the message
        main.findViewById(R.id.tv_shake_chat_room_toolbar_back).performClick();
        // The grabber logs in on the same main activity, so re-entering the room loads the
        // sender's message as history.
        ShakeTab.login(GRABBER);
        main.findViewById(R.id.tv_shake_event_chat).performClick();
        assertTrue(ShakeTab.shows(main, "节目红包来啦", "用户0301").contains("用户0301"));
        ListView list = main.findViewById(R.id.chat_room_message_list_view);
        // Row 0 is the message carrying the wish, sent by "用户0301".
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShakeTab.until(() -> ShadowDialog.getLatestDialog() instanceof ShakeRedbagDialog);
        Dialog grabbed = ShadowDialog.getLatestDialog();
        assertEquals("0.20元", ((TextView) grabbed.findViewById(R.id.shake_dialong_redbag_amount)).getText().toString());
        // The grabber's balance is already 20 fen while the dialog is up, before confirm is
        // tapped; 20 fen is also 100 fen split over five shares.
        assertEquals(20, state.user(GRABBER).balanceFen());
        grabbed.findViewById(R.id.shake_dialong_redbag_confirm).performClick();
        ShakeTab.until(() -> "抢到红包啦，已存入红包余额".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("抢到红包啦，已存入红包余额", ShadowToast.getTextOfLatestToast());

        // Tapping the same message again must not pay twice: the toast says nothing was grabbed
        // and the balance stays 20.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShakeTab.until(() -> "什么都没有抢到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("什么都没有抢到", ShadowToast.getTextOfLatestToast());
        assertEquals(20, state.user(GRABBER).balanceFen());
    }

    /**
     * The red bags passed in total 150 + 2050 = 2200 fen, shown as "22.00". Pay stays disabled
     * while either field is empty or the amount is over that total: 23 is refused, 22 accepted.
     */
    @Test
    public void theAmountMustBeGivenAndWithinTheRedBags() {
        userInfo user = new userInfo();
        user.user_nick = "用户";
        user.user_icon = "img/avatar.png";
        Intent intent = new Intent().putExtra("stationId", 12413).putExtra("user_info", user)
                .putExtra("redbag_list", redBags(150, 2050));
        Activity send = AppDriver.launch(RedBagActivity.class, intent);
        assertTrue(AppDriver.visibleTexts(send).contains("22.00"));
        EditText amount = send.findViewById(R.id.et_redbag_amount), number = send.findViewById(R.id.et_redbag_number);
        assertFalse(send.findViewById(R.id.bt_pay_redbag).isEnabled());
        number.setText("5");
        assertFalse(send.findViewById(R.id.bt_pay_redbag).isEnabled());
        amount.setText("23");
        assertFalse(send.findViewById(R.id.bt_pay_redbag).isEnabled());
        amount.setText("22");
        assertTrue(send.findViewById(R.id.bt_pay_redbag).isEnabled());
        number.setText("");
        assertFalse(send.findViewById(R.id.bt_pay_redbag).isEnabled());
    }

    /**
     * Each value becomes one redBagList whose red_amount is the decimal string of the fen, e.g.
     * 150 becomes "150".
     */
    private static ArrayList<redBagList> redBags(int... fen) {
        ArrayList<redBagList> list = new ArrayList<>();
        for (int f : fen) {
            redBagList r = new redBagList();
            r.red_amount = "" + f;
            list.add(r);
        }
        return list;
    }
}
