/*
 * Downloads several app data sets as raw JSON strings and stores them through CacheHelper, and
 * also offers static Gson helpers that turn cached JSON back into objects. Each save method
 * follows the same path: check connectivity with Utils.checkNetWork, send a GET through
 * OkHttpUtils, then hand the unparsed response to a CacheHelper method or key. Account endpoints
 * also put the user token in the request header. Most failures show the network_err toast, and
 * most offline calls show network_null; the methods that differ are noted where they occur. The
 * save methods return at once, and the cache is written later from the callback.
 */
package com.zenrevik.android.utils.CacheHelper;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.zenrevik.android.R;
import com.zenrevik.android.app.Config;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class GsonTools {
    /**
     * A public per-instance tag that holds the simple class name and is used in log output.
     */
    public final String TAG = this.getClass().getSimpleName();

    /**
     * The shared instance, created lazily by getInstance. The public constructor can still create
     * separate instances.
     */
    private static GsonTools mGsonTools = null;
    /**
     * Context used for network checks, toasts and CacheHelper lookups. When the instance comes
     * from getInstance, this is the application context rather than the caller's.
     */
    private Context mContext = null;

    /**
     * Stores the given context unchanged. Unlike getInstance, it does not switch to the
     * application context.
     */
    public GsonTools(Context context) {
        mContext = context;
    }

    /**
     * Creates the shared instance lazily under the class lock, so concurrent first calls build
     * only one. Only the first caller's context is used, and contexts passed later are ignored.
     */
    public static GsonTools getInstance(Context mContext){
        synchronized (GsonTools.class) {
            if (mGsonTools == null) {
                mGsonTools = new GsonTools(mContext.getApplicationContext());
            }
            return mGsonTools;
        }
    }

    //########################################################################
    //## TV##
    public void saveTvJsonCache() {
        // The province comes from CacheHelper, and 0 counts as unset and is replaced by the fixed
        // value 124. For example, province 37 requests ...?province=37, while 0 requests
        // ...?province=124. No token header is sent for this request.
        String tvUrl = "";
        int provinceId = CacheHelper.getInstance(mContext).getUserProvince();
        if(provinceId != 0){
            tvUrl = "http://app.sample-host.example/v3/?province=" + provinceId;
        }else {
            tvUrl = "http://app.sample-host.example/v3/?province=124";
        }

        // Logs the chosen URL at error level on every call.
        Log.e(TAG, "tvUrl = " + tvUrl);

        // checkNetWork gates the request: with no network, nothing is sent and network_null is
        // shown.
        if (Utils.checkNetWork(mContext)) {
            OkHttpUtils.get()
                    .url(tvUrl)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // A failed request only shows network_err, and the cache is not
                            // touched here.
                            ToastHelper.showToast(mContext, R.string.network_err);
                        }

                        @Override
                        public void onResponse(String response) {
                            // The whole body goes to saveTvInfoCache as raw text, with no check
                            // that it is valid JSON.
                            CacheHelper.getInstance(mContext).saveTvInfoCache(response);
                        }
                    });
        } else {
            // When offline, nothing is requested and the cache is left as it was.
            ToastHelper.showToast(mContext, R.string.network_null);
        }
    }
    //########################################################################

    //########################################################################
    //## TV商城##
    public void saveTvMallCache() {
        // Same flow as the TV info load, but with a fixed URL and no token.
        if (Utils.checkNetWork(mContext)) {
            OkHttpUtils.get()
                    .url("http://app.sample-host.example/mallcatalog")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastHelper.showToast(mContext, R.string.network_err);
                        }

                        @Override
                        public void onResponse(String response) {
                            CacheHelper.getInstance(mContext).saveTvMallCache(response);
                        }
                    });
        } else {
            ToastHelper.showToast(mContext, R.string.network_null);
        }
    }
    //########################################################################

    //########################################################################
    //## 用户信息##
    public void saveUserInfoCache() {
        if (Utils.checkNetWork(mContext)) {
            // Account endpoint: the user token is read from CacheHelper at call time and sent in
            // the header, so a login made before this call is used.
            OkHttpUtils.get()
                    .url("https://backend.sample-host.example/user")
                    .addToken2Header(CacheHelper.getInstance(mContext).getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastHelper.showToast(mContext, R.string.network_err);
                        }

                        @Override
                        public void onResponse(String response) {
                            CacheHelper.getInstance(mContext).saveUserInfoCache(response);
                        }
                    });
        } else {
            ToastHelper.showToast(mContext, R.string.network_null);
        }
    }
    //########################################################################

    //########################################################################
    //## 用户订单##
    public void saveUserOrderCache() {
        if (Utils.checkNetWork(mContext)) {
            OkHttpUtils.get()
                    .url("https://backend.sample-host.example/order")
                    .addToken2Header(CacheHelper.getInstance(mContext).getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Unlike the other account loads, a failed order request shows no
                            // toast and only prints the stack trace.
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response) {
                            CacheHelper.getInstance(mContext).saveUserOrderCache(response);
                        }
                    });
        } else {
            ToastHelper.showToast(mContext, R.string.network_null);
        }
    }
    //########################################################################

    //########################################################################
    //## 用户优惠券##
    public void saveUserCouponCache() {
        if (Utils.checkNetWork(mContext)) {
            OkHttpUtils.get()
                    .url("https://backend.sample-host.example/coupon")
                    .addToken2Header(CacheHelper.getInstance(mContext).getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // The error message is logged before the usual network_err toast.
                            Log.e(TAG, "onError , e = " + e.getMessage());

                            ToastHelper.showToast(mContext, R.string.network_err);
                        }

                        @Override
                        public void onResponse(String response) {
                            CacheHelper.getInstance(mContext).saveUserCouponCache(response);
                        }
                    });
        } else {
            ToastHelper.showToast(mContext, R.string.network_null);
        }
    }
    //########################################################################

    //########################################################################
    //## 用户积分##
    public void saveUserPointCache() {
        // The point, prize and address loads use the plain account flow: token header, network_err
        // toast on failure, raw response passed to CacheHelper.
        if (Utils.checkNetWork(mContext)) {
            OkHttpUtils.get()
                    .url("https://backend.sample-host.example/point")
                    .addToken2Header(CacheHelper.getInstance(mContext).getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastHelper.showToast(mContext, R.string.network_err);
                        }

                        @Override
                        public void onResponse(String response) {
                            CacheHelper.getInstance(mContext).saveUserPointCache(response);
                        }
                    });
        } else {
            ToastHelper.showToast(mContext, R.string.network_null);
        }
    }
    //########################################################################

    //########################################################################
    //## 游戏卡##
    public void saveGameCardCache() {
        if (Utils.checkNetWork(mContext)) {
            OkHttpUtils.get()
                    .url("https://backend.sample-host.example/gamecard")
                    .addToken2Header(CacheHelper.getInstance(mContext).getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastHelper.showToast(mContext, R.string.network_err);
                        }

                        @Override
                        public void onResponse(String response) {
                            // Stored through the generic saveCache with the literal key
                            // "key_game_card_cache" and flag true, not through a dedicated
                            // CacheHelper method. Code that reads it must use the same key.
                            CacheHelper.getInstance(mContext).saveCache(response, "key_game_card_cache", true);
                        }
                    });
        } else {
            ToastHelper.showToast(mContext, R.string.network_null);
        }
    }
    //########################################################################


    //########################################################################
    //## 收货地址##
    public void saveUserAddressCache() {
        if (Utils.checkNetWork(mContext)) {
            OkHttpUtils.get()
                    .url("https://backend.sample-host.example/customer")
                    .addToken2Header(CacheHelper.getInstance(mContext).getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastHelper.showToast(mContext, R.string.network_err);
                        }

                        @Override
                        public void onResponse(String response) {
                            CacheHelper.getInstance(mContext).saveUserAddressCache(response);
                        }
                    });
        } else {
            ToastHelper.showToast(mContext, R.string.network_null);
        }
    }
    //########################################################################

    //########################################################################
    //## 微信红包##
    public void saveUserRedbagCache() {
        if (Utils.checkNetWork(mContext)) {
            OkHttpUtils.get()
                    .url("https://backend.sample-host.example/red")
                    .addToken2Header(CacheHelper.getInstance(mContext).getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // A null exception is ignored: no toast and no cache change.
                            if (null != e) {
                                // An error whose message contains "AR record num is zero." is
                                // handled as an empty result. The red-bag cache is deleted so old
                                // entries do not remain, and no toast is shown. Any other message
                                // shows network_err.
                                if (null != e.getMessage() && e.getMessage().contains("AR record num is zero.")) {
                                    CacheHelper.getInstance(mContext).deleteUserRedbagCache();
                                } else {
                                    ToastHelper.showToast(mContext, R.string.network_err);
                                }
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            // A successful response is saved raw through saveUserRedbagCache.
                            CacheHelper.getInstance(mContext).saveUserRedbagCache(response);
                        }
                    });
        } else {
            ToastHelper.showToast(mContext, R.string.network_null);
        }
    }
    //########################################################################

    //########################################################################
    //## 线下活动##
    public void saveUserActionCache() {
        if (Utils.checkNetWork(mContext)) {
            OkHttpUtils.get()
                    .url("https://backend.sample-host.example/party")
                    .addToken2Header(CacheHelper.getInstance(mContext).getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Same message check as saveUserRedbagCache. A zero-record error
                            // clears the action cache, and any other error shows network_err.
                            if (null != e.getMessage() && e.getMessage().contains("AR record num is zero.")) {

                                CacheHelper.getInstance(mContext).deleteUserActionCache();
                            } else {
                                ToastHelper.showToast(mContext, R.string.network_err);
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            CacheHelper.getInstance(mContext).saveUserActionCache(response);
                        }
                    });
        } else {
            ToastHelper.showToast(mContext, R.string.network_null);
        }
    }
    //########################################################################

    //########################################################################
    //## 用户奖品##
    public void saveUserPrizeCache() {
        if (Utils.checkNetWork(mContext)) {
            OkHttpUtils.get()
                    .url("https://backend.sample-host.example/prize")
                    .addToken2Header(CacheHelper.getInstance(mContext).getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastHelper.showToast(mContext, R.string.network_err);
                        }

                        @Override
                        public void onResponse(String response) {
                            CacheHelper.getInstance(mContext).saveUserPrizeCache(response);
                        }
                    });
        } else {
            ToastHelper.showToast(mContext, R.string.network_null);
        }
    }
    //########################################################################

    //########################################################################
    //## 省 - 城市 列表 #
    public void saveProvinceCache() {
        // There is no offline branch, so without a network this returns silently and shows no
        // network_null toast, unlike most save methods.
        if (Utils.checkNetWork(mContext)) {
            OkHttpUtils.get()
                    .url("http://app.sample-host.example/provinces/")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e(TAG, "onError , e = " + e.getMessage());

                            ToastHelper.showToast(mContext, R.string.network_err);
                        }

                        @Override
                        public void onResponse(String response) {
                            // The province list is stored as raw text through saveProvinceJson.
                            CacheHelper.getInstance(mContext).saveProvinceJson(response);
                        }
                    });
        }
    }
    //########################################################################

    //########################################################################
    //## 自己的店铺商品 #
    public void saveShopGoodsCache(){
        if (Utils.checkNetWork(mContext)) {
            // The user id from CacheHelper is appended to the path, so id 42 requests
            // .../myprds/42. The token is also sent in the header, and both are read at call time.
            OkHttpUtils.get()
                    .url("https://backend.sample-host.example/myprds/" + CacheHelper.getInstance(mContext).getUserId())
                    .addToken2Header(CacheHelper.getInstance(mContext).getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastHelper.showToast(mContext, R.string.network_err);
                        }

                        @Override
                        public void onResponse(String response) {
                            CacheHelper.getInstance(mContext).saveShopGoodsCache(response);
                        }
                    });
        } else {
            ToastHelper.showToast(mContext, R.string.network_null);
        }
    }
    //########################################################################

    //########################################################################
    //## 网络Icon #
    public void saveNetIconUrls() {
        // Like saveProvinceCache, there is no offline branch, so no toast appears when there is no
        // network.
        if (Utils.checkNetWork(mContext)) {
            OkHttpUtils.get()
                    .url("http://app.sample-host.example/topic")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e(TAG, "onError , e = " + e.getMessage());

                            ToastHelper.showToast(mContext, R.string.network_err);
                        }

                        @Override
                        public void onResponse(String response) {
                            // The topic response is stored under Config.KEY_SPLASH_ICON_CACHE with
                            // flag true through the generic saveCache.
                            CacheHelper.getInstance(mContext).saveCache(response, Config.KEY_SPLASH_ICON_CACHE, true);
                        }
                    });
        }
    }
    //########################################################################


    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        // Parses a JSON array element by element into clazz objects, and the returned list is
        // never null. Null input returns an empty list. Input that is not an array makes
        // getAsJsonArray throw; the exception is caught and printed, which also gives an empty
        // list. If one element fails partway, the elements converted before it stay in the list: a
        // three-element array whose second element fails yields a one-element list.
        List<T> lst = new ArrayList<T>();
        if (null != json) {
            try {
                JsonArray array = new JsonParser().parse(json).getAsJsonArray();
                for (final JsonElement elem : array) {
                    // A new Gson is created for each element.
                    lst.add(new Gson().fromJson(elem, clazz));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lst;
    }

    /**
     * Converts cached JSON into one mClass object. It returns null when Gson throws, for example
     * on malformed text or a type mismatch, and the error is only printed. Gson also returns null
     * for null input, so callers must handle a null result.
     */
    public static <T> T fromJson(String cacheJson, Class<T> mClass) {
        T mRedBagInfo = null;

        try {
            mRedBagInfo = new Gson().fromJson(cacheJson, mClass);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return mRedBagInfo;
    }




    /**
     * Parses value into the runtime class of the sample object classz, so a sample of a subclass
     * yields that subclass, and generic type arguments are lost to erasure. Unlike fromJson, parse
     * errors are not caught and reach the caller. A null sample throws when getClass is called.
     */
    public static <T> T fromJsonLike(String value, T classz) {
        return (T) new Gson().fromJson(value, classz.getClass());
    }

}
