package com.zenrevik.android.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evvabex.tabbar.TabView;
import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.testing.AppDriver;

import java.util.function.BooleanSupplier;

import stub.server.State;
import stub.server.StubServer;

import static org.junit.Assert.assertNotNull;

/** Test helpers for the user centre's pages: reach them from the main screen's "me" tab. */
final class UserCentre {

    private UserCentre() {
    }

    static State state() {
        return StubServer.state();
    }

    /** Logs the phone in, opens the main screen on its "me" tab and taps the entry with this id. */
    static Activity open(String phone, int entry) {
        AppDriver.loginAs(phone);
        Activity main = AppDriver.launch(entranceActivity.class, new Intent());
        View tab = AppDriver.viewWithText(main.getWindow().getDecorView(), "我的");
        while (tab != null && !(tab instanceof TabView)) tab = (View) tab.getParent();
        assertNotNull("me tab", tab);
        tab.performClick();
        AppDriver.settle(500);
        main.findViewById(entry).performClick();
        Activity page = AppDriver.follow(main);
        assertNotNull("page opened", page);
        return page;
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks the view, then runs the looper until done holds (20 s at most). */
    static void click(View view, BooleanSupplier done) {
        view.performClick();
        waitFor(done);
    }

    static void click(Activity screen, int id, BooleanSupplier done) {
        click(screen.findViewById(id), done);
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        do {
            AppDriver.settle(100);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        AppDriver.settle(200);
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }
}
