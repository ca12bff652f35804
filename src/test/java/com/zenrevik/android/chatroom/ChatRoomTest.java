/*
 * Drives the station chat room end to end in Robolectric: each test resets the backend and chat
 * rooms with ShakeTab.fresh, logs a phone number in, opens the main screen and taps the chat entry
 * on the shake tab. The first test has a second member listen through a dynamic-proxy
 * EMMessageListener, so messages sent from the screen can be checked from the other side while
 * that member's posts are checked on screen. It sends text, an @mention, a gallery image and a
 * voice recording whose file comes from the Microphone shadow, then leaves the room. The others
 * check the current host's role badge and the toast for a rejected token.
 */
package com.zenrevik.android.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.zenrevik.android.R;
import com.zenrevik.android.testing.AppDriver;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the station's chat room, from the shake tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Microphone.class)
public class ChatRoomTest {

    /**
     * Room id used both to listen as the other member and to post as them; the screen must join
     * this same room for the checks to hold.
     */
    private static final String ROOM = "room1241";

    @Test
    public void chatsInTheStationsRoom() {
        ShakeTab.fresh();
        String other = ShakeTab.member("13900000202");
        List<EMMessage> heard = new ArrayList<>();
        // The listener is registered before anything is posted, so heard fills in send order: the
        // text at 0, the image at 1, the voice at 2.
        EMClient.watchRoom(ROOM, other, (EMMessageListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{EMMessageListener.class}, (p, m, args) -> {
                    if (m.getName().equals("onMessageReceived")) heard.addAll((List<EMMessage>) args[0]);
                    return null;
                }));
        // Posted before this user logs in, so it can only reach the screen as room history.
        EMClient.postRoomText(ROOM, other, "历史消息一条");
        ShakeTab.login("13900000201");
        Activity main = ShakeTab.open();
        main.findViewById(R.id.tv_shake_event_chat).performClick();
        String[] room = {"贵州卫视聊天室", "历史消息一条", "游客", "用户0202"};
        assertTrue(ShakeTab.shows(main, room).containsAll(List.of(room)));

        // text: sent, shown, and heard by the other member; theirs is shown as it comes
        EditText input = main.findViewById(R.id.et_sendmessage);
        input.setText("大家好");
        main.findViewById(R.id.btn_send).performClick();
        EMClient.postRoomText(ROOM, other, "欢迎新朋友");
        assertTrue(ShakeTab.shows(main, "大家好", "欢迎新朋友").containsAll(List.of("大家好", "欢迎新朋友")));
        // The other member's listener received the screen's text, not just the local list.
        assertEquals("大家好", ((EMTextMessageBody) heard.get(0).getBody()).getMessage());

        // @mention: a long press on the other's message puts their name in the input
        ListView list = main.findViewById(R.id.chat_room_message_list_view);
        // Row 0 is the history message from the other member, so the long press should mention
        // "用户0202".
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // The name is filled in asynchronously, so the test waits for non-empty input before
        // comparing; the expected value ends with two spaces.
        ShakeTab.until(() -> input.getText().length() > 0);
        assertEquals("@用户0202  ", input.getText().toString());

        // an image from the gallery
        main.findViewById(R.id.message_more_type_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Answers the ACTION_GET_CONTENT request with a file Uri to a 300x200 PNG, as a gallery
        // pick would.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(main))));
        AppDriver.settle(1000);

        // a voice message held for two seconds
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main.findViewById(R.id.btn_set_mode_voice).performClick();
        View speak = main.findViewById(R.id.btn_press_to_speak);
        // Press and release are two seconds of scheduler time apart, which the message row shows
        // as 2".
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        AppDriver.advance(2000);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        AppDriver.settle(1000);
        assertEquals(EMMessage.Type.IMAGE, heard.get(1).getType());
        assertEquals(EMMessage.Type.VOICE, heard.get(2).getType());
        // Five rows: the history message, "大家好", "欢迎新朋友", the image and the voice, which is why
        // the voice is at position 4.
        assertEquals(5, list.getAdapter().getCount());
        View voice = list.getAdapter().getView(4, null, list);
        assertEquals("2\"", ((TextView) voice.findViewById(R.id.time_of_voice_send)).getText().toString());

        // leave: the shake tab is back and the room goes on without this user
        main.findViewById(R.id.tv_shake_chat_room_toolbar_back).performClick();
        AppDriver.settle(500);
        assertTrue(AppDriver.visibleTexts(main).containsAll(List.of("聊天室", "投票")));
        EMClient.postRoomText(ROOM, other, "再见");
        AppDriver.settle(500);
        // After leaving, a post by the other member must not appear, proving the screen stopped
        // following the room.
        assertFalse(AppDriver.visibleTexts(main).contains("再见"));
    }

    @Test
    public void theHostOfTheShowOnAirIsItsCurrentHost() {
        ShakeTab.fresh();
        String host = ShakeTab.member("13900000204");
        // Marks phone 13900000204 as host of channel 1241 before their message is posted, so the
        // room should badge it with the current-host background.
        StubServer.state().host("13900000204", "1241");
        EMClient.postRoomText(ROOM, host, "欢迎收看");
        ShakeTab.login("13900000205");
        Activity main = ShakeTab.open();
        main.findViewById(R.id.tv_shake_event_chat).performClick();
        ShakeTab.shows(main, "欢迎收看", "主持人");
        View role = AppDriver.viewWithText(main.getWindow().getDecorView(), "主持人");
        assertEquals(R.drawable.bg_message_role_host_current, shadowOf(role.getBackground()).getCreatedFromResId());
    }

    @Test
    public void anInvalidCredentialIsToldOnEntering() {
        ShakeTab.fresh();
        ShakeTab.login("13900000203");
        Activity main = ShakeTab.open();
        // The saved token is replaced after the main screen is open, so only entering the room
        // meets the rejected credential.
        CacheHelper.getInstance(RuntimeEnvironment.getApplication()).saveUserToken("Basic c3RhbGU6");
        main.findViewById(R.id.tv_shake_event_chat).performClick();
        ShakeTab.until(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // "投票" still showing means the shake tab stayed in front instead of opening the room.
        assertTrue(AppDriver.visibleTexts(main).contains("投票"));
    }

    /**
     * Writes the image into the activity's cache directory; an IOException is rethrown as
     * AssertionError so the test fails with its cause.
     */
    private static File picture(Activity activity) {
        File file = new File(activity.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }
}
