/*
 * Records crash reports for the whole process through one shared instance. init installs it as the
 * default uncaught exception handler and keeps the handler it replaced. On a crash,
 * uncaughtException has saveCrashInfo build a text report in memory and write it to the crash
 * directory under filesDir, logs where it went, and then passes the same thread and exception on.
 * A failure while saving is only logged, so the hand-off still happens.
 */
package com.zenrevik.android.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes every uncaught exception, with the app version and device, to a file under the app's
 * "crash" directory, then hands it to the handler that was installed before, which ends the
 * process as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Installs this handler. Calling it again only updates the context, so the previous handler
     * is never this one.
     */
    public void init(Context context) {
        // The application context is kept where there is one, so the process-wide singleton does
        // not hold on to an activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check a second call would store the handler itself as the previous one, and
        // every crash would loop back into it.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            File file = saveCrashInfo(thread, ex);
            Log.e(TAG, "uncaughtException: saved to " + file, ex);
        } catch (Throwable t) {
            Log.e(TAG, "uncaughtException: cannot save the report", t);
        }
        // With no previous handler, nothing more is done here after the report.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private File saveCrashInfo(Thread thread, Throwable ex) throws Exception {
        StringWriter report = new StringWriter();
        PrintWriter writer = new PrintWriter(report);
        // Locale.US keeps the digits ASCII; the same stamp goes into the report and the file name.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
        writer.println("time=" + time);
        writer.println("thread=" + thread.getName());
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            writer.println("versionName=" + info.versionName);
            writer.println("versionCode=" + info.versionCode);
        } catch (Exception e) {
            writer.println("version=unknown");
        }
        writer.println("device=" + Build.MANUFACTURER + " " + Build.MODEL);
        writer.println("sdk=" + Build.VERSION.SDK_INT);
        writer.println();
        ex.printStackTrace(writer);
        writer.flush();

        File dir = new File(mContext.getFilesDir(), "crash");
        if (!dir.exists() && !dir.mkdirs()) {
            // Thrown to uncaughtException, which logs it and carries on.
            throw new IllegalStateException("cannot create " + dir);
        }
        // The millisecond suffix keeps two crashes in the same second from writing to one file.
        File file = new File(dir, "crash-" + time + "-" + System.currentTimeMillis() + ".log");
        FileWriter out = new FileWriter(file);
        try {
            out.write(report.toString());
        } finally {
            out.close();
        }
        return file;
    }
}
