/*
 * Holds a name and description; the constructor assigns each only when TextUtils.isEmpty is false,
 * e.g. ("", "d") gives name null, descript "d".
 */
package com.zenrevik.android.model.netEntity.postJSONEntity;

import android.text.TextUtils;

public class postCreatShop {
    public String name;
    public String descript;
    public postCreatShop() {
    }

    public postCreatShop(String shopName, String shopDes) {
        if (!TextUtils.isEmpty(shopName)) {
            name = shopName;
        }
        if (!TextUtils.isEmpty(shopDes)) {
            descript = shopDes;
        }
    }
}
