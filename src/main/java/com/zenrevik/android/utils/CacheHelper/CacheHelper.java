/*
 * Keeps small pieces of app state as key/value entries in a SharedPreferences store, reached
 * through one process-wide instance: location, screen size, login token, prize data, JSON payloads
 * and download timestamps. Each accessor first resolves the store through
 * getDefaultSharedPreferences, so all of them read and write the same default file. Most typed
 * members bind one fixed key through a save/get pair, sometimes with a delete. Reads give null or
 * 0 when the store or key is absent, and these typed writes commit synchronously. A generic
 * section turns objects into JSON with Gson and exposes reads as RxJava 1 Observables that emit
 * nothing when no value is found; its writes use apply instead of commit.
 */
package com.zenrevik.android.utils.CacheHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.zenrevik.android.app.ZenrevikApplication;
import com.zenrevik.android.utils.rx.onsubscribe.SharedPrefOnSubscribe;

import java.util.Date;

import rx.Observable;

public class CacheHelper {

    /**
     * Private, so the only instance is the one getInstance builds.
     */
    private CacheHelper(Context context) {
        mContext = context;
    }

    /**
     * Set once in the constructor and never reassigned; it holds the application context, so the
     * singleton does not keep any activity alive.
     */
    private final Context mContext;
    /**
     * Lazily created singleton; it is read and written only while holding the CacheHelper.class
     * lock inside getInstance.
     */
    private static CacheHelper mCacheHelper = null;

    /**
     * The shared helper keeps the application context of the first context passed here. That
     * context is used for the application-context fallback lookup and for the named preference files.
     */
    public static CacheHelper getInstance(final Context context) {
        // Every call takes the class lock, even after creation. This makes the null check and the
        // assignment one atomic step, so concurrent first calls still build a single instance and
        // later calls ignore their context argument.
        synchronized (CacheHelper.class) {
            if (null == mCacheHelper) {
                // The context passed in must be non-null, because getApplicationContext is called
                // on it before anything is stored.
                mCacheHelper = new CacheHelper(context.getApplicationContext());
            }
            return mCacheHelper;
        }
    }

    /**
     * Resolves the store that every other member uses: first the one exposed by the application
     * class, then the framework default file for the kept context when that is null. Callers still
     * null-check the result before editing.
     */
    @SuppressWarnings("ConstantConditions")
    public SharedPreferences getDefaultSharedPreferences() {
        SharedPreferences sp = ZenrevikApplication.getDefaultSharedPreferences();
        if (sp == null) {
            sp = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
            if (sp == null) {
                sp = null;
            }
        }
        return sp;
    }

    /**
     * Opens a separate private preference file named "timestamp". Its entries are apart from the
     * default store, so clearAll does not touch them.
     */
    private SharedPreferences getUpdTsSharedPreferences() {
        return mContext.getSharedPreferences("timestamp", Context.MODE_PRIVATE);
    }

    /**
     * Opens a separate private preference file named "downloadid", in MODE_PRIVATE like the
     * "timestamp" file.
     */
    private SharedPreferences getDownloadIdPreferences() {
        return mContext.getSharedPreferences("downloadid", Context.MODE_PRIVATE);
    }

    /**
     * Each constant is the literal key written to disk. Changing a string orphans any value
     * already saved under the old name, and the matching getter will then return its default.
     */
    private static final String KEY_SELECTED_LOCATION = "cre_location";
    private static final String KEY_CURRENT_CITY = "current_city";
    private static final String KEY_SCREEN_WIDTH = "screen_width";
    private static final String KEY_SCREEN_HEIGHT = "screen_height";
    private static final String KEY_IS_FIRST_GUIDE = "is_first_guide";
    private static final String KEY_TV_INFO_CACHE = "tvinfo_sid_cache";
    private static final String KEY_TV_MALL_CACHE = "tv_mall)class_cache";
    private static final String KEY_TV_LOGO_TIME = "tvlogo_time";
    private static final String KEY_PROVINCE_JSON = "province_json";
    private static final String KEY_PROVINCE_COMMON_JSON = "key_province_common_json";
    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_DIALONG_FLAG = "dialong_flag";
    private static final String KEY_USER_INFO_CACHE = "user_info_cache";
    private static final String KEY_USER_ORDER_CACHE = "user_order_cache";
    private static final String KEY_USER_COUPON_CACHE = "user_coupon_cache";
    private static final String KEY_USER_POINT_CACHE = "user_point_cache";
    private static final String KEY_USER_ADDRESS_CACHE = "user_address_cache";
    private static final String KEY_USER_REDBAG_CACHE = "user_redbag_cache";
    private static final String KEY_USER_ACTION_CACHE = "user_action_cache";
    private static final String KEY_USER_PRIZE_CACHE = "user_prize_cache";
    private static final String KEY_USER_PRIZE_LEVEL = "user_prize_level";
    private static final String KEY_USER_PRIZE_NID = "user_prize_nid";
    private static final String KEY_USER_ANAWER = "user_answer";
    private static final String KEY_USER_PROVINCE = "user_province";
    private static final String KEY_USER_ID = "user_info_id";
    private static final String KEY_USER_EMCHAT_INFO_CACHE = "user_emchat_info_cache";
    private static final String KEY_USER_SHOP_INFO_CACHE = "user_shop_info_cache";
    private static final String KEY_USER_SHOP_GOODS_CACHE = "user_shop_goods_cache";

    /**
     * The key is the decimal text of the id, for example 42 becomes "42". The result is the
     * millisecond time recorded by putDownloadId, or 0 when the id was never recorded, was
     * removed, or the store is unavailable.
     */
    public long checkDownloadId(long downloadId) {
        long date = 0;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            date = sp.getLong(downloadId+"", 0);

        }
        return date;
    }

    /**
     * Records the current wall-clock time in milliseconds under the id's decimal string. Calling
     * it again for the same id overwrites the time with a later one.
     */
    public void putDownloadId(long downloadId) {
        SharedPreferences sp = getDefaultSharedPreferences();
        Editor e = sp.edit();
        e.putLong(downloadId+"", new Date().getTime());
        e.commit();
    }

    /**
     * After this commit, checkDownloadId for the same id returns 0 again.
     */
    public void removeDownloadId(long downloadId) {
        SharedPreferences sp = getDefaultSharedPreferences();
        Editor e = sp.edit();
        e.remove(downloadId+"");
        e.commit();
    }

    /**
     * Passing null to putString acts like a remove on Android, so saving null clears the key and
     * getSelectLocation then returns null.
     */
    public void saveSelectLocation(String location) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            // Any exception from staging the value is printed and swallowed. The commit below
            // still runs, so the store keeps whatever the editor holds.
            try {
                e.putString(KEY_SELECTED_LOCATION, location);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // commit writes to disk synchronously on the calling thread; its success flag is not
            // checked.
            e.commit();
        }
    }

    /**
     * Returns null when nothing was saved or the store cannot be resolved.
     */
    public String getSelectLocation() {
        String city = null;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            city = sp.getString(KEY_SELECTED_LOCATION, null);
        }
        return city;
    }

    /**
     * Uses its own key, so the current city and the selected location are stored side by side and
     * never overwrite each other.
     */
    public void saveCurrentCity(String location) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putString(KEY_CURRENT_CITY, location);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    public String getCurrentCity() {
        String city = null;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            city = sp.getString(KEY_CURRENT_CITY, null);
        }
        return city;
    }

    /**
     * Stored as an int; the getter's default of 0 is the only marker that no width was saved.
     */
    public void saveScreenWidth(int s) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putInt(KEY_SCREEN_WIDTH, s);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    /**
     * 0 means no width was saved, or the store was unavailable, so callers cannot tell that apart
     * from a real width of 0.
     */
    public int getScreenWidth() {
        int s = 0;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            s = sp.getInt(KEY_SCREEN_WIDTH, 0);
        }
        return s;
    }

    /**
     * Same pattern as the width, under a separate key.
     */
    public void saveScreenHeight(int s) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putInt(KEY_SCREEN_HEIGHT, s);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    public int getScreenHeight() {
        int s = 0;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            s = sp.getInt(KEY_SCREEN_HEIGHT, 0);
        }
        return s;
    }

    /**
     * The value is a string, not a boolean, so getIsFirstGuide returns null until a non-null
     * string has been saved here.
     */
    public void saveFirstGuide(String time) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putString(KEY_IS_FIRST_GUIDE, time);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    /**
     * Null means nothing is stored under KEY_IS_FIRST_GUIDE.
     */
    public String getIsFirstGuide() {
        String city = null;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            city = sp.getString(KEY_IS_FIRST_GUIDE, null);
        }
        return city;
    }

    /**
     * The string is stored as given and is not parsed here, so invalid JSON is kept as it is and
     * only fails later in whatever reads it.
     */
    public void saveTvInfoCache(String jsonString) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putString(KEY_TV_INFO_CACHE, jsonString);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    /**
     * Returns the exact string last saved, or null.
     */
    public String getTvInfoCache() {
        String jsonString = null;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            jsonString = sp.getString(KEY_TV_INFO_CACHE, null);
        }
        return jsonString;
    }

    /**
     * Written under KEY_TV_MALL_CACHE; getTvMallCache reads the same constant, so the pair stays
     * consistent whatever the literal is.
     */
    public void saveTvMallCache(String jsonString) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putString(KEY_TV_MALL_CACHE, jsonString);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    public String getTvMallCache() {
        String jsonString = null;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            jsonString = sp.getString(KEY_TV_MALL_CACHE, null);
        }
        return jsonString;
    }

    /**
     * The URL is stored under KEY_TV_LOGO_TIME, and getTvLogoUrl reads that same key back.
     */
    public void saveTvLogoUrl(String url) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putString(KEY_TV_LOGO_TIME, url);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    public String getTvLogoUrl() {
        String jsonString = null;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            jsonString = sp.getString(KEY_TV_LOGO_TIME, null);
        }
        return jsonString;
    }

    /**
     * Saving null removes the token, just as deleteUserToken does.
     */
    public void saveUserToken(String token) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putString(KEY_TOKEN, token);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    /**
     * Null when no token is stored, whether it was never saved or has since been deleted.
     */
    public String getUserToken() {
        String token = null;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            token = sp.getString(KEY_TOKEN, null);
        }

        return token;
    }

    /**
     * After this commit, getUserToken returns null.
     */
    public void deleteUserToken() {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.remove(KEY_TOKEN);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    /**
     * Stores an int flag under KEY_DIALONG_FLAG, which getIsDialong reads.
     */
    public void saveIsDialog(int token) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putInt(KEY_DIALONG_FLAG, token);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    /**
     * Defaults to 0 when the flag was never saved.
     */
    public int getIsDialong() {
        int token = 0;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            token = sp.getInt(KEY_DIALONG_FLAG, 0);
        }

        return token;
    }

    /**
     * Stores the raw payload; parsing is left to the caller.
     */
    public void saveUserInfoCache(String jsonString) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putString(KEY_USER_INFO_CACHE, jsonString);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    public String getUserInfoCache() {
        String jsonString = null;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            jsonString = sp.getString(KEY_USER_INFO_CACHE, null);
        }
        return jsonString;
    }

    /**
     * Paired with getUserOrderCache and deleteUserOrderCache on one key.
     */
    public void saveUserOrderCache(String jsonString) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putString(KEY_USER_ORDER_CACHE, jsonString);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    public String getUserOrderCache() {
        String jsonString = null;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            jsonString = sp.getString(KEY_USER_ORDER_CACHE, null);
        }
        return jsonString;
    }

    /**
     * Removing the key makes getUserOrderCache return null, the same as a cache that was never
     * filled.
     */
    public void deleteUserOrderCache() {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.remove(KEY_USER_ORDER_CACHE);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    /**
     * Same save/get/delete pattern as the order cache, under a coupon key.
     */
    public void saveUserCouponCache(String jsonString) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putString(KEY_USER_COUPON_CACHE, jsonString);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    public String getUserCouponCache() {
        String jsonString = null;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            jsonString = sp.getString(KEY_USER_COUPON_CACHE, null);
        }
        return jsonString;
    }

    /**
     * After this, getUserCouponCache returns null.
     */
    public void deleteUserCouponCache() {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.remove(KEY_USER_COUPON_CACHE);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    /**
     * Stores the point payload string unchanged.
     */
    public void saveUserPointCache(String jsonString) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putString(KEY_USER_POINT_CACHE, jsonString);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    public String getUserPointCache() {
        String jsonString = null;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            jsonString = sp.getString(KEY_USER_POINT_CACHE, null);
        }
        return jsonString;
    }

    /**
     * After this, getUserPointCache returns null.
     */
    public void deleteUserPointCache() {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.remove(KEY_USER_POINT_CACHE);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    /**
     * synchronized locks the singleton only for this method. No other member takes that lock, so
     * it does not order this write against the address getter or delete.
     */
    public synchronized void saveUserAddressCache(String jsonString) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putString(KEY_USER_ADDRESS_CACHE, jsonString);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    public String getUserAddressCache() {
        String jsonString = null;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            jsonString = sp.getString(KEY_USER_ADDRESS_CACHE, null);
        }
        return jsonString;
    }

    /**
     * After this, getUserAddressCache returns null.
     */
    public void deleteUserAddressCache() {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.remove(KEY_USER_ADDRESS_CACHE);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    /**
     * Unlike the address save, this one is not synchronized.
     */
    public  void saveUserRedbagCache(String jsonString) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putString(KEY_USER_REDBAG_CACHE, jsonString);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    public String getUserRedbagCache() {
        String jsonString = null;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            jsonString = sp.getString(KEY_USER_REDBAG_CACHE, null);
        }
        return jsonString;
    }

    /**
     * After this, getUserRedbagCache returns null.
     */
    public void deleteUserRedbagCache() {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.remove(KEY_USER_REDBAG_CACHE);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    /**
     * Stores the action payload string unchanged.
     */
    public void saveUserActionCache(String jsonString) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putString(KEY_USER_ACTION_CACHE, jsonString);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    public String getUserActionCache() {
        String jsonString = null;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            jsonString = sp.getString(KEY_USER_ACTION_CACHE, null);
        }
        return jsonString;
    }

    /**
     * After this, getUserActionCache returns null.
     */
    public void deleteUserActionCache() {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.remove(KEY_USER_ACTION_CACHE);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    /**
     * Stores the prize payload; the level and the NID are kept under their own int keys and are
     * not cleared by deleteUserPrizeCache.
     */
    public void saveUserPrizeCache(String jsonString) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putString(KEY_USER_PRIZE_CACHE, jsonString);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    public String getUserPrizeCache() {
        String jsonString = null;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            jsonString = sp.getString(KEY_USER_PRIZE_CACHE, null);
        }
        return jsonString;
    }

    public void deleteUserPrizeCache() {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.remove(KEY_USER_PRIZE_CACHE);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    /**
     * Level 0 cannot be told apart from "never saved", because the getter's default is also 0.
     */
    public void saveUserPrizeLevel(int prizeLevel) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putInt(KEY_USER_PRIZE_LEVEL, prizeLevel);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    public int getUserPrizeLevel() {
        int prizeLevel = 0;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            prizeLevel = sp.getInt(KEY_USER_PRIZE_LEVEL, 0);
        }
        return prizeLevel;
    }

    /**
     * The parameter is named prizeLevel, but the value goes to KEY_USER_PRIZE_NID and does not
     * touch the stored level.
     */
    public void saveUserPrizeNID(int prizeLevel) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putInt(KEY_USER_PRIZE_NID, prizeLevel);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    /**
     * Returns the value from saveUserPrizeNID, or 0.
     */
    public int getUserPrizeNID() {
        int prizeLevel = 0;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            prizeLevel = sp.getInt(KEY_USER_PRIZE_NID, 0);
        }
        return prizeLevel;
    }

    /**
     * Stored under KEY_USER_ANAWER; getUserAnswer reads the same constant.
     */
    public void saveUserAnswer(String jsonString) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putString(KEY_USER_ANAWER, jsonString);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    public String getUserAnswer() {
        String jsonString = null;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            jsonString = sp.getString(KEY_USER_ANAWER, null);
        }
        return jsonString;
    }

    /**
     * The parameter is an int despite its name, and it is stored with putInt.
     */
    public void saveUserProvince(int jsonString) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putInt(KEY_USER_PROVINCE, jsonString);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    /**
     * Returns 0 when no province was saved.
     */
    public int getUserProvince() {
        int jsonString = 0;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            jsonString = sp.getInt(KEY_USER_PROVINCE, 0);
        }
        return jsonString;
    }

    /**
     * Independent of the common-province key read by getProvinceCommonJson.
     */
    public void saveProvinceJson(String jsonString) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putString(KEY_PROVINCE_JSON, jsonString);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    public String getProvinceJson() {
        String jsonString = null;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            jsonString = sp.getString(KEY_PROVINCE_JSON, null);
        }
        return jsonString;
    }

    /**
     * Reads key_province_common_json, a key separate from province_json; it returns null until a
     * value is stored under that key.
     */
    public String getProvinceCommonJson() {
        String jsonString = null;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            jsonString = sp.getString(KEY_PROVINCE_COMMON_JSON, null);
        }
        return jsonString;
    }

    /**
     * Stored as an int, so 0 from the getter means either "not saved" or an id of 0.
     */
    public void saveUserId(int jsonInt) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putInt(KEY_USER_ID, jsonInt);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    public int getUserId() {
        int jsonInt = 0;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            jsonInt = sp.getInt(KEY_USER_ID, 0);
        }
        return jsonInt;
    }

    /**
     * Stores the chat info payload string unchanged.
     */
    public void saveUserEMChatInfoCache(String jsonString) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putString(KEY_USER_EMCHAT_INFO_CACHE, jsonString);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    public String getUserEMChatInfoCache() {
        String jsonString = null;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            jsonString = sp.getString(KEY_USER_EMCHAT_INFO_CACHE, null);
        }
        return jsonString;
    }

    /**
     * Stores the shop info payload string unchanged.
     */
    public void saveUserShopInfoCache(String jsonString) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putString(KEY_USER_SHOP_INFO_CACHE, jsonString);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    public String getUserShopInfoCache() {
        String jsonString = null;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            jsonString = sp.getString(KEY_USER_SHOP_INFO_CACHE, null);
        }
        return jsonString;
    }


    /**
     * Uses KEY_USER_SHOP_GOODS_CACHE, the key getShopGoodsCache reads.
     */
    public void saveShopGoodsCache(String jsonString) {
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            Editor e = sp.edit();
            try {
                e.putString(KEY_USER_SHOP_GOODS_CACHE, jsonString);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.commit();
        }
    }

    public String getShopGoodsCache() {
        String jsonString = null;
        SharedPreferences sp = getDefaultSharedPreferences();
        if (sp != null) {
            jsonString = sp.getString(KEY_USER_SHOP_GOODS_CACHE, null);
        }
        return jsonString;
    }


    /*
     *rx cache
     */
    public <T> void saveCache(@NonNull T t, final String key) {
        // Passes false, so the object is always stored as Gson JSON and can be read back with
        // getCache(Class, key).
        saveCache(t, key, false);
    }


    /**
     * With stringType true the value is t.toString(), meant for the plain getCache(String)
     * readers; with false it is Gson JSON. For example, an object with a single field a=1 becomes
     * {"a":1}.
     */
    public <T> void saveCache(@NonNull T t, final String key, final boolean
            stringType) {
        // Observable.just resolves the store at once, when this method is called. With no
        // scheduler the chain runs synchronously on the calling thread, and a null store is
        // filtered out, so nothing is written.
        Observable.just(getDefaultSharedPreferences())
                .filter(sp -> sp != null)
                .map(sp -> sp.edit())
                .subscribe(editor -> {
                    try {
                        if (stringType) {
                            // If t were null, toString would throw; that exception is caught and
                            // printed, and apply then commits an editor with nothing staged.
                            editor.putString(key, t.toString());
                        } else {
                            // A new Gson is built on every call, and it reflects over the runtime
                            // type of t.
                            editor.putString(key, new Gson().toJson(t));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // apply updates the in-memory store at once and writes to disk in the
                    // background, reporting no success or failure.
                    editor.apply();
                });
    }


    /**
     * The store is resolved when this is called, but the key is read only on subscription. The
     * Observable emits one decoded object, or completes empty when the store is null or the value
     * is null or "". Malformed JSON raised by Gson reaches the subscriber as onError.
     */
    public <T> Observable<T> getCache(@NonNull Class<T> classOfT, String key) {
        return Observable.just(getDefaultSharedPreferences())
                .filter(sp -> sp != null)
                .map(sp -> sp.getString(key, null))
                .filter(s -> !TextUtils.isEmpty(s))
                .map(s -> new Gson().fromJson(s, classOfT));
    }


    //not json string
    public Observable<String> getCache(@NonNull String key) {
        // Passing null as the default means a missing key yields null, which the empty-check
        // filters out, so the Observable completes without emitting.
        return getCache(key, null);
    }

    //not json string
    public Observable<String> getCache(@NonNull String key, String value) {
        // The default applies only when the key is absent. getCache("k", "x") emits "x" for a
        // missing key, but a stored "" is returned as "" and filtered out, so nothing is emitted.
        return Observable.just(getDefaultSharedPreferences())
                .filter(sp -> sp != null)
                .map(sp -> sp.getString(key, value))
                .filter(s -> !TextUtils.isEmpty(s));
    }

    /**
     * Removes any key in the default store, including keys used by the typed methods; apply makes
     * the removal asynchronous on disk.
     */
    public void removeCache(String key){
        SharedPreferences preferences=getDefaultSharedPreferences();
        SharedPreferences.Editor editor=preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Wipes every key in the default store: token, caches, download timestamps and all rx entries.
     * The separate "timestamp" and "downloadid" files are left alone.
     */
    public void clearAll(){
        SharedPreferences preferences=getDefaultSharedPreferences();
        SharedPreferences.Editor editor=preferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * The store is resolved when this is called and handed to SharedPrefOnSubscribe, which
     * produces the emitted pairs of store and string.
     */
    public Observable<Pair<SharedPreferences,String>> getSPObservable(){
        return Observable.create(new SharedPrefOnSubscribe(getDefaultSharedPreferences()));
    }

}
