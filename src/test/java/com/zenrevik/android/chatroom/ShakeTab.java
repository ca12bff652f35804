package com.zenrevik.android.chatroom;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.zenrevik.android.module.splash.SplashActivity;
import com.zenrevik.android.testing.AppDriver;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * The shake tab of the main screen for a logged-in user. The login here also leaves what the
 * login screen leaves beside AppDriver.loginAs: the red-bag cache and the chat login.
 */
final class ShakeTab {

    private ShakeTab() {
    }

    /** Both stand-ins as a fresh start has them: the server seeded, no chat rooms. */
    static void fresh() {
        AppDriver.freshServer();
        EMClient.closeRooms();
    }

    static void login(String phone) {
        String token = AppDriver.loginAs(phone);
        CacheHelper cache = CacheHelper.getInstance(RuntimeEnvironment.getApplication());
        JsonObject ease = ease(cache.getUserId(), token);
        cache.saveUserEMChatInfoCache(ease.toString());
        GsonTools.getInstance(RuntimeEnvironment.getApplication()).saveUserRedbagCache();
        EMClient.getInstance().login(ease.get("username").getAsString(), ease.get("password").getAsString(), null);
        AppDriver.settle(300);
    }

    /** The chat user name of another member. */
    static String member(String phone) {
        String token = StubServer.state().tokenFor(phone);
        return ease(StubServer.state().user(phone).id, token).get("username").getAsString();
    }

    private static JsonObject ease(int userId, String token) {
        try {
            String body = OkHttpUtils.getInstance().get().url("https://backend.service.example/ease/" + userId)
                    .addToken2Header(token).build().execute().body().string();
            return new JsonParser().parse(body).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** From the launcher to the main screen, which opens on the shake tab. */
    static Activity open() {
        CacheHelper.getInstance(RuntimeEnvironment.getApplication()).getDefaultSharedPreferences().edit()
                .putInt("key_splash_switch_activity", 1).commit();
        Activity splash = AppDriver.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        AppDriver.advance(2000);
        return AppDriver.follow(splash);
    }

    /** Settles until the screen shows all the texts (5 s at most); answers what it shows. */
    static List<String> shows(Activity screen, String... texts) {
        until(() -> AppDriver.visibleTexts(screen).containsAll(Arrays.asList(texts)));
        return AppDriver.visibleTexts(screen);
    }

    /** Settles until done holds, 5 s at most. */
    static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            AppDriver.settle(100);
        }
    }
}
