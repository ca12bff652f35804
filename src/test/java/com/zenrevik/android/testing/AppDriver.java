package com.zenrevik.android.testing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app the way Android would under Robolectric's paused looper: starts the server
 * stand-in, launches activities from the intents the app starts, and runs the main looper until
 * the answers that arrive from OkHttp's threads have landed.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts the server stand-in (once per JVM). */
    public static void startServer() {
        StubServer.start();
    }

    /** Starts the server stand-in with its state as seeded. */
    public static void freshServer() {
        StubServer.start();
        StubServer.reset();
    }

    /**
     * Logs the given phone in as the login screen leaves it (token, user info and id in the app's
     * cache), with a token that the server stand-in binds to that user.
     */
    public static String loginAs(String phone) {
        String token = StubServer.state().tokenFor(phone);
        CacheHelper cache = CacheHelper.getInstance(RuntimeEnvironment.getApplication());
        cache.saveUserToken(token);
        try {
            Response user = OkHttpUtils.getInstance().get().url(USER_URL).addToken2Header(token).build().execute();
            String body = user.body().string();
            cache.saveUserInfoCache(body);
            cache.saveUserId(new JsonParser().parse(body).getAsJsonObject().get("id").getAsInt());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return token;
    }

    private static final String USER_URL = "https://backend.service.example/user";

    /** Runs the main looper for the given real time, letting network answers land. */
    public static void settle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + millis;
        do {
            looper.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        looper.idle();
    }

    /** Moves the app's clock on (timers, count-downs), then settles. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle(100);
    }

    /** Launches an activity through its whole start (create, start, resume, visible). */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        settle(300);
        return controller.get();
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    /** Takes a launched activity through pause, stop and destroy, as leaving it does. */
    public static void close(Activity activity) {
        CONTROLLERS.remove(activity).pause().stop().destroy();
        settle(100);
    }

    /** Launches the activity that the given one started last, or null when it started none. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(type, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts that the screen shows, in view order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The first view under root that is a TextView showing exactly this text, or null. */
    public static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** One line for a screen: the activity and its visible texts. */
    public static String describe(Activity activity) {
        return activity.getClass().getSimpleName() + ": " + visibleTexts(activity);
    }
}
