package com.zenrevik.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;

import com.zenrevik.android.model.netEntity.tvMall.Convertable;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.swipeback.ActivityLifeHelper;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens: network and login state, unit conversion, and the text
 * formats of prices, counts and dates. Prices arrive from the server in cents (fen) and are shown
 * in yuan with two decimals; times arrive as Unix seconds.
 */
public class Utils {

    private static final Pattern MOBILE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

    private Utils() {
    }

    /**
     * True when a network is connected.
     */
    public static boolean checkNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The token the login stored ("Basic ..."), or null when signed out.
     */
    public static String getToken(Context context) {
        return CacheHelper.getInstance(context).getUserToken();
    }

    public static boolean isLogin(Context context) {
        return getToken(context) != null;
    }

    public static boolean nonEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * Chinese mobile numbers: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE_NUMBER.matcher(number).matches();
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of text.
     */
    public static String transformIntoMD5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The calendar's time as yyyyMMddHHmmss, e.g. 20170601093005.
     */
    public static String getDateTimeStamp(Calendar calendar) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * Seconds since the calendar day's midnight, e.g. 01:02:03 gives 3723. Show times in the
     * channel lists are counted the same way.
     */
    public static int getTodayZeroToNowTotalSecond(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY) * 3600
                + calendar.get(Calendar.MINUTE) * 60
                + calendar.get(Calendar.SECOND);
    }

    /**
     * True when now lies in [stime, etime], both Unix seconds.
     */
    public static boolean checkTime(int stime, int etime) {
        long now = System.currentTimeMillis() / 1000;
        return now >= stime && now <= etime;
    }

    /**
     * Unix seconds as yyyy-MM-dd. Text that is not a number is returned as it is, null as "".
     */
    public static String formatDate(String seconds) {
        return formatSeconds(seconds, "yyyy-MM-dd");
    }

    /**
     * The order time (Unix seconds) as yyyy-MM-dd HH:mm.
     */
    public static String orderDateFormat(String seconds) {
        return formatSeconds(seconds, "yyyy-MM-dd HH:mm");
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String simpleDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private static String formatSeconds(String seconds, String pattern) {
        if (seconds == null) {
            return "";
        }
        try {
            long time = Long.parseLong(seconds.trim());
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time * 1000));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    /**
     * Cents as yuan with the unit last, e.g. "250" gives "2.50元". The unit is the last character,
     * which callers shrink with a span.
     */
    public static String formatPrince(String cents) {
        return yuan(cents) + "元";
    }

    /**
     * Cents as a yuan price, e.g. "8001" gives "￥80.01".
     */
    public static String OrderPriceFormat(String cents) {
        return "￥" + yuan(cents);
    }

    public static String OrderPriceFormat(int cents) {
        return OrderPriceFormat(String.valueOf(cents));
    }

    /**
     * The unit price of a goods row, in the same form as OrderPriceFormat.
     */
    public static String formatPriceNum(String cents) {
        return OrderPriceFormat(cents);
    }

    /**
     * The count of a goods row, e.g. "2" gives "x2".
     */
    public static String formatCount(String count) {
        return "x" + count;
    }

    /**
     * The total line of an order, e.g. ("2", "7000") gives "共2件商品 合计：￥70.00".
     */
    public static String formatTotalPrince(String count, String cents) {
        return "共" + count + "件商品 合计：" + OrderPriceFormat(cents);
    }

    /**
     * The amount alone, for the pay bar, e.g. ("2", "7000", 1) gives "￥70.00".
     */
    public static String formatTotalPrince(String count, String cents, int payBar) {
        return OrderPriceFormat(cents);
    }

    /**
     * Cents as yuan without trailing zeros, e.g. 16850 gives "168.5" and 16800 gives "168".
     */
    public static String yuanWithoutTrailingZeros(int cents) {
        return BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }

    /**
     * Cents as yuan with two decimals. Null or text that is not a number counts as 0; a unit of
     * 元 left on the text is ignored.
     */
    private static String yuan(String cents) {
        double value = 0;
        if (cents != null) {
            try {
                value = Double.parseDouble(cents.replace("元", "").trim());
            } catch (NumberFormatException e) {
                value = 0;
            }
        }
        return String.format(Locale.CHINA, "%.2f", value / 100);
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * dp to pixels, unrounded.
     */
    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * True when min < value < max.
     */
    public static boolean clamp(int value, int min, int max) {
        return value > min && value < max;
    }

    /**
     * True when value lies in (min, max) at least margin away from both ends.
     */
    public static boolean clamp(float value, float min, float max, float margin) {
        return value > min + margin && value < max - margin;
    }

    /**
     * Each item converted by its own convert(), in order. A null list gives an empty one.
     */
    public static <T> List<T> convert(List<? extends Convertable<T>> list) {
        List<T> result = new ArrayList<>();
        if (list != null) {
            for (Convertable<T> item : list) {
                result.add(item.convert());
            }
        }
        return result;
    }

    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdcardExist() {
        return isExitsSdcard();
    }

    /**
     * Calls the customer service number.
     */
    public static void doPhoneCall(Activity activity) {
        Intent call = new Intent(Intent.ACTION_CALL);
        call.setData(Uri.parse("tel:4000000000"));
        activity.startActivity(call);
    }

    /**
     * The file path behind a file:// or content:// uri (a picked image), or null if none.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * True when the activity on top of this app is the one with that simple class name, e.g.
     * "entranceActivity". The app's own activity tracker answers first, the task list after it.
     */
    public static boolean isCurrentTopActivy(Context context, String activityName) {
        Activity current = ActivityLifeHelper.instance().getCurrentActivity();
        if (current != null) {
            return current.getClass().getSimpleName().equals(activityName);
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        String className = tasks.get(0).topActivity.getClassName();
        return className.substring(className.lastIndexOf('.') + 1).equals(activityName);
    }

    /**
     * True when this app's process is not in the foreground, or is not running.
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance
                            != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }
}
