package com.zenrevik.android.utils.CacheHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures and clears what the settings screen calls the cache, and clears the preferences on
 * logout.
 */
public class CacheCleanManager {

    private CacheCleanManager() {
    }

    /**
     * Total size of the files under dir, as text such as "0B", "12.50KB" or "3.20MB".
     */
    public static String getCacheSize(File dir) {
        return getFormatSize(getFolderSize(dir));
    }

    /**
     * Clears the internal and external cache directories and the contents of each extra directory
     * given (e.g. the crash log folder). The directories themselves are kept.
     */
    public static void cleanApplicationData(Context context, String... dirs) {
        cleanInternalCache(context);
        cleanExternalCache(context);
        if (dirs != null) {
            for (String dir : dirs) {
                if (dir != null) {
                    deleteContents(new File(dir));
                }
            }
        }
    }

    /**
     * Empties every preference file of the app, the default one included. The files are cleared
     * through SharedPreferences, so the values held in memory are gone as well.
     */
    public static void cleanSharedPreference(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        File prefsDir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        File[] files = prefsDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".xml")) {
                SharedPreferences sp = context.getSharedPreferences(
                        name.substring(0, name.length() - ".xml".length()), Context.MODE_PRIVATE);
                sp.edit().clear().commit();
            }
        }
    }

    private static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return (long) size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return round(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return round(megaByte) + "MB";
        }
        return round(gigaByte) + "GB";
    }

    private static String round(double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
