/*
 * Handles JPush broadcasts by reading the notification fields and the extras string from the
 * intent bundle, then branching on the intent action. For custom messages and received
 * notifications, the extras are forwarded as a local broadcast through sedMessage, and all
 * notifications are cleared, but only when entranceActivity is the top activity. For an opened
 * notification, it starts SplashActivity when Utils.isBackground returns false and
 * entranceActivity otherwise, with the extras attached under messageType. sedMessage lazily
 * creates one Intent and one LocalBroadcastManager, keeps them in fields, and reuses them on later
 * calls.
 */
package com.zenrevik.android.messageReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.module.splash.SplashActivity;
import com.zenrevik.android.utils.Utils;

public class messageReceiver extends BroadcastReceiver {
    public final String TAG = getClass().getSimpleName();

    /**
     * Overwritten on each onReceive from the bundle, so it keeps the last received extras between
     * broadcasts.
     */
    private String extras;
    private Intent sendMessage;
    private android.support.v4.content.LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Extra key under which sedMessage stores the extras; receivers registered for
     * BROADCAST_ACTION read it by this key.
     */
    public static final String BROADCAST_TODO = "send_message_to_tvshake";
    public static final String BROADCAST_ACTION = "com.zenrevik.android";
    /**
     * Extra key for the extras passed to the launched activity; it is a mutable static, not a
     * constant.
     */
    public static String messageType = "meggage_type";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The reads below dereference bundle directly, so the broadcast must carry extras.
        Bundle bundle = intent.getExtras();
        Log.e(TAG, "onReceive - " + intent.getAction());
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String content = bundle.getString(JPushInterface.EXTRA_ALERT);
        extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String type = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
        int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
        String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
        // Registration broadcasts only log the id.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.e(TAG, "REGISTRATION_ID= " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.e(TAG, "收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE) + "    extras=" + extras);
            // The match is on the simple class name; if another activity is on top, the message is
            // only logged.
            if (Utils.isCurrentTopActivy(context, "entranceActivity")) {
                Log.e(TAG, "sendMessage=" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                sedMessage(context, extras);
                // Clears every JPush notification shown by the app, not just this one.
                JPushInterface.clearAllNotifications(context);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.e(TAG, "收到了通知:  json=" + extras);
            if (Utils.isCurrentTopActivy(context, "entranceActivity")) {
                Log.e(TAG, "sendMessage=" + extras);
                sedMessage(context, extras);
                JPushInterface.clearAllNotifications(context);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.e(TAG, "用户点击打开了通知");
            // The choice rests only on Utils.isBackground; the intents differ in target class and
            // task flags.
            if (!Utils.isBackground(context)) {
                Intent mainActivityIntent = new Intent(Intent.ACTION_MAIN); // 启动主页面
                mainActivityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                mainActivityIntent.setClass(context, SplashActivity.class);
                mainActivityIntent.putExtra(messageType, extras);
                // NEW_TASK is needed because startActivity is called from a receiver context
                // rather than an activity.
                mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(mainActivityIntent);
            } else {
                Intent mainActivityIntent = new Intent(Intent.ACTION_MAIN); // 启动主页面
                mainActivityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                mainActivityIntent.setClass(context, entranceActivity.class);
                mainActivityIntent.putExtra(messageType, extras);
                // NEW_TASK with CLEAR_TASK empties the existing task, so entranceActivity becomes
                // its root.
                mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(mainActivityIntent);

                // startActivity returns before the new activity appears, so this check sees the
                // stack as it was; the launch intent already carries the extras.
                if (Utils.isCurrentTopActivy(context, "entranceActivity")) {
                    Log.e(TAG, "sendMessage=" + extras);
                    sedMessage(context, extras);
                    JPushInterface.clearAllNotifications(context);
                }
            }
        } else {
            // Any other JPush action is only logged.
            Log.e(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    // Forwards the push extras to the app as a local broadcast
    private void sedMessage(Context con, String ext) {
        // The one Intent is reused: each call resets the action and overwrites the BROADCAST_TODO
        // extra with the new value.
        if (sendMessage == null) {
            sendMessage = new Intent();
            Log.e(TAG, "sendMessage = null" + "   extras = " + ext);
        }
        if (mLocalBroadcastManager == null) {
            // getInstance hands back one shared instance per process, so caching it only saves the
            // lookup on later calls.
            mLocalBroadcastManager = android.support.v4.content.LocalBroadcastManager.getInstance(con);
            Log.e(TAG, "mLocalBroadcastManager = null");
        }
        sendMessage.setAction(BROADCAST_ACTION);
        sendMessage.putExtra(BROADCAST_TODO, ext);
        // Reaches only receivers registered for BROADCAST_ACTION with this LocalBroadcastManager.
        mLocalBroadcastManager.sendBroadcast(sendMessage);
        Log.e(TAG, "sendMessage&mLocalBroadcastManager != null" + "   extras = " + ext);
    }
}
