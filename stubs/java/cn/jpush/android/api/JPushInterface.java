/*
 * Stand-in for the JPush Android SDK's JPushInterface (push service): the SDK is not served, and
 * its push servers can't be had. It registers the install under a stable id kept in
 * SharedPreferences, keeps the stopped/resumed state, shows and clears notifications, and hands
 * pushes to the app the way the SDK does: a broadcast with the SDK's actions and extras, sent to
 * the app's own package, where the manifest's receiver picks it up. The pushes themselves come
 * from deliverMessage / deliverNotification / openNotification (a test or the start calls them).
 */
package cn.jpush.android.api;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

/**
 * Push entry points the app calls, plus the hooks that deliver a push.
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";

    /** Broadcast after the install got its registration id. */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    /** Broadcast for a custom (in-app) message; nothing is shown. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** Broadcast after a notification was shown. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** Broadcast after the user opened a notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_STOPPED = "push_stopped";
    private static final String KEY_NEXT_NOTIFICATION_ID = "next_notification_id";
    private static final String CHANNEL_ID = "jpush_notifications";

    private static boolean sDebug;
    private static Context sAppContext;
    private static int sMsgSeq;

    /** Turns the stand-in's log lines on or off. */
    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /**
     * Starts the service for this install: the first call makes the registration id, stores it
     * and broadcasts ACTION_REGISTRATION_ID, as the SDK does once it has registered.
     */
    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
        SharedPreferences sp = prefs(context);
        String id = sp.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString(KEY_REGISTRATION_ID, id).apply();
            Bundle extras = new Bundle();
            extras.putString(EXTRA_REGISTRATION_ID, id);
            broadcast(context, ACTION_REGISTRATION_ID, extras);
        }
        log("init, registration id " + id + (isStopped(context) ? " (push stopped)" : ""));
    }

    /** The install's registration id, or "" before init registered it. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    /** An activity came to the front (the SDK counts sessions here; the stand-in only logs). */
    public static void onResume(Activity activity) {
        log("onResume " + activity.getClass().getSimpleName());
    }

    /** An activity left the front. */
    public static void onPause(Activity activity) {
        log("onPause " + activity.getClass().getSimpleName());
    }

    /** Stops push delivery for this install until resumePush; the state survives restarts. */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
        log("stopPush");
    }

    /** Lets pushes through again after stopPush. */
    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
        log("resumePush");
    }

    /** Removes every notification this app shows. */
    public static void clearAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    /**
     * Delivers a custom message as the push server would: ACTION_MESSAGE_RECEIVED with the
     * message and its extras (a JSON string). Returns false, sending nothing, while push is
     * stopped.
     */
    public static boolean deliverMessage(Context context, String message, String extras) {
        if (isStopped(context)) {
            log("push stopped, message dropped");
            return false;
        }
        Bundle b = new Bundle();
        b.putString(EXTRA_MESSAGE, message);
        b.putString(EXTRA_EXTRA, extras);
        b.putString(EXTRA_CONTENT_TYPE, "text");
        b.putString(EXTRA_MSG_ID, newMsgId());
        broadcast(context, ACTION_MESSAGE_RECEIVED, b);
        return true;
    }

    /**
     * Delivers a notification: shows it in the status bar, then broadcasts
     * ACTION_NOTIFICATION_RECEIVED. Opening it (or openNotification) broadcasts
     * ACTION_NOTIFICATION_OPENED with the same extras. Returns the notification id, or -1 while
     * push is stopped.
     */
    public static int deliverNotification(Context context, String title, String alert, String extras) {
        if (isStopped(context)) {
            log("push stopped, notification dropped");
            return -1;
        }
        SharedPreferences sp = prefs(context);
        int id = sp.getInt(KEY_NEXT_NOTIFICATION_ID, 1);
        sp.edit().putInt(KEY_NEXT_NOTIFICATION_ID, id + 1).apply();
        Bundle b = new Bundle();
        b.putString(EXTRA_NOTIFICATION_TITLE, title);
        b.putString(EXTRA_ALERT, alert);
        b.putString(EXTRA_EXTRA, extras);
        b.putInt(EXTRA_NOTIFICATION_ID, id);
        b.putString(EXTRA_MSG_ID, newMsgId());

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(title != null ? title : context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(alert)
                .setAutoCancel(true)
                .setContentIntent(openIntent(context, id, b));
        nm.notify(id, builder.build());
        broadcast(context, ACTION_NOTIFICATION_RECEIVED, b);
        return id;
    }

    /**
     * The user opens the notification deliverNotification showed: it is removed and
     * ACTION_NOTIFICATION_OPENED goes out. Returns false if it is no longer shown.
     */
    public static boolean openNotification(Context context, int notificationId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (android.service.notification.StatusBarNotification sbn : nm.getActiveNotifications()) {
            if (sbn.getId() == notificationId) {
                nm.cancel(notificationId);
                try {
                    sbn.getNotification().contentIntent.send();
                    return true;
                } catch (PendingIntent.CanceledException e) {
                    return false;
                }
            }
        }
        return false;
    }

    private static PendingIntent openIntent(Context context, int id, Bundle extras) {
        Intent open = pushIntent(context, ACTION_NOTIFICATION_OPENED, extras);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, id, open, flags);
    }

    private static void broadcast(Context context, String action, Bundle extras) {
        context.sendBroadcast(pushIntent(context, action, extras));
        log("broadcast " + action + " " + extras);
    }

    /** The SDK's broadcast form: the action, the app's package as category, only the app gets it. */
    private static Intent pushIntent(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtras(extras);
        return intent;
    }

    private static boolean isStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    private static SharedPreferences prefs(Context context) {
        Context c = sAppContext != null ? sAppContext : context.getApplicationContext();
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Message ids are unique in the process: the time, then a running count. */
    private static synchronized String newMsgId() {
        return System.currentTimeMillis() + String.format("%03d", sMsgSeq++ % 1000);
    }

    private static void log(String msg) {
        if (sDebug) {
            Log.d(TAG, msg);
        }
    }
}
