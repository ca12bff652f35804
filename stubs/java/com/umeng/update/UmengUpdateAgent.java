/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent (update service; not served). Own code
 * written from the app's callers. The newest version is what setLatestVersion (a test or the
 * start) says, none meaning there is no newer one; a check compares it with the installed
 * versionCode, answers with the UpdateStatus values through the listener and, with auto popup
 * on, prompts the user with a dialog or a notification.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * Checks for a newer version of the app.
 */
public class UmengUpdateAgent {

    private static final String TAG = "UmengUpdateAgent";
    /** UI style: prompt with a dialog. */
    private static final int STYLE_DIALOG = 0;
    private static final String CHANNEL_ID = "umeng_update";
    private static final int NOTIFICATION_ID = 0x55504454;

    private static boolean sOnlyWifi = true;
    private static boolean sDeltaUpdate = true;
    private static boolean sAutoPopup = true;
    private static int sUiStyle = STYLE_DIALOG;
    private static UmengUpdateListener sListener;
    private static UpdateResponse sLatest;

    private UmengUpdateAgent() {
    }

    /**
     * The newest version the update service knows of: its versionCode, name, change log and
     * download URL (may be null).
     */
    public static synchronized void setLatestVersion(int versionCode, String versionName, String updateLog, String apkUrl) {
        sLatest = new UpdateResponse(false, versionCode, versionName, updateLog, apkUrl);
    }

    /** Check only on Wi-Fi (the default). */
    public static synchronized void setUpdateOnlyWifi(boolean onlyWifi) {
        sOnlyWifi = onlyWifi;
    }

    /** Whether to fetch a patch instead of the whole package (the stand-in fetches nothing). */
    public static synchronized void setDeltaUpdate(boolean delta) {
        sDeltaUpdate = delta;
    }

    /** Whether a found update prompts the user by itself (the default). */
    public static synchronized void setUpdateAutoPopup(boolean autoPopup) {
        sAutoPopup = autoPopup;
    }

    /** How the prompt looks: 0 a dialog, anything else a notification. */
    public static synchronized void setUpdateUIStyle(int style) {
        sUiStyle = style;
    }

    /** Told the outcome of every check; replaces the one set before (null for none). */
    public static synchronized void setUpdateListener(UmengUpdateListener listener) {
        sListener = listener;
    }

    /** Checks for an update. */
    public static void update(Context context) {
        check(context, false);
    }

    /** Checks for an update on Wi-Fi only, whatever setUpdateOnlyWifi says. */
    public static void silentUpdate(Context context) {
        check(context, true);
    }

    /** Asks the user to update to the version response describes. */
    public static void showUpdateDialog(final Context context, final UpdateResponse response) {
        if (response == null || !response.hasUpdate) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + (response.version != null ? response.version : ""))
                .setMessage(response.updateLog)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent download = downloadIntent(response);
                        if (download != null) {
                            try {
                                context.startActivity(download);
                            } catch (ActivityNotFoundException e) {
                                Log.w(TAG, "nothing opens " + response.path);
                            }
                        }
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private static void check(final Context context, boolean wifiOnly) {
        final UmengUpdateListener listener;
        final boolean autoPopup;
        final int style;
        final UpdateResponse latest;
        final boolean onlyWifi;
        synchronized (UmengUpdateAgent.class) {
            listener = sListener;
            autoPopup = sAutoPopup;
            style = sUiStyle;
            latest = sLatest;
            onlyWifi = sOnlyWifi || wifiOnly;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm == null ? null : cm.getActiveNetworkInfo();
        final int status;
        final UpdateResponse response;
        if (net == null || !net.isConnected()) {
            status = UpdateStatus.Timeout;
            response = null;
        } else if (onlyWifi && net.getType() != ConnectivityManager.TYPE_WIFI) {
            status = UpdateStatus.NoneWifi;
            response = null;
        } else {
            long installed = installedVersionCode(context);
            boolean newer = latest != null && latest.versionCode > installed;
            response = latest == null ? new UpdateResponse(false, (int) installed, null, null, null)
                    : new UpdateResponse(newer, latest.versionCode, latest.version, latest.updateLog, latest.path);
            status = newer ? UpdateStatus.Yes : UpdateStatus.No;
        }
        Log.d(TAG, "update check: status " + status + (response != null && response.hasUpdate
                ? ", version " + response.version : ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdateReturned(status, response);
                }
                if (status == UpdateStatus.Yes && autoPopup) {
                    if (style == STYLE_DIALOG) {
                        showUpdateDialog(context, response);
                    } else {
                        showUpdateNotification(context, response);
                    }
                }
            }
        });
    }

    private static void showUpdateNotification(Context context, UpdateResponse response) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Update",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_sys_download_done)
                .setContentTitle("发现新版本 " + (response.version != null ? response.version : ""))
                .setContentText(response.updateLog)
                .setAutoCancel(true);
        Intent download = downloadIntent(response);
        if (download != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= 23) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            builder.setContentIntent(PendingIntent.getActivity(context, 0, download, flags));
        }
        nm.notify(NOTIFICATION_ID, builder.build());
    }

    private static Intent downloadIntent(UpdateResponse response) {
        if (TextUtils.isEmpty(response.path)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.path));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static long installedVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
