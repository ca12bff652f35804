/*
 * Event object that names which screen to refresh, using one of the listed keys. The constructor
 * keeps the key only when it is neither null nor empty. Otherwise getWhere2Refresh returns null.
 */
package com.zenrevik.android.model.eventBusEntity;

import android.text.TextUtils;

public class refreshFragment {
    private String mWhere2Refresh;
    public static String REFRESH_ORDER_LIST = "refresh_order_list";
    public static String REFRESH_ADDRESS_LIST = "refresh_address_list";
    public static String REFRESH_USER_INFO = "refresh_user_info";
    public static String REFRESH_USER_SHOP_INFO = "refresh_user_shop_info";
    public static String REFRESH_WXSHARE_SUCCEED = "refresh_wxshare_succeed"; // 微信分享成功 刷新页面
    public final String TAG = getClass().getSimpleName();

    public refreshFragment(String where2Refresh) {
        if (!TextUtils.isEmpty(where2Refresh)) {
            mWhere2Refresh = where2Refresh;
        }
    }

    public String getWhere2Refresh() {
        return mWhere2Refresh;
    }
}
