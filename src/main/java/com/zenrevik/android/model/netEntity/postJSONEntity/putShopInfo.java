/*
 * Holds a shop's name, description and image, a putShopPrds with add and remove arrays, and three
 * flags. The full constructor sets each string only when it is neither null nor empty, and sets
 * prds only when it is non-null, so skipped fields stay null.
 */
package com.zenrevik.android.model.netEntity.postJSONEntity;

import android.text.TextUtils;

public class putShopInfo {
    public String name;
    public String descript;
    public String shop_img;
    public putShopPrds prds;
    public boolean share;
    public boolean view;
    public boolean nice;

    public putShopInfo() {
    }

    public putShopInfo(String shopName, String shopDes, String shopImg, 
                       putShopPrds goodsId, boolean isShare, boolean isView, boolean isNice) {
        if (!TextUtils.isEmpty(shopName)) {
            name = shopName;
        }
        if (!TextUtils.isEmpty(shopDes)) {
            descript = shopDes;
        }

        if (!TextUtils.isEmpty(shopImg)) {
            shop_img = shopImg;
        }

        if (goodsId != null) {
            prds = goodsId;
        }
        // The flags have no unset state: the full constructor copies them as given, and the
        // no-argument constructor leaves them false.
        share = isShare;
        view = isView;
        nice = isNice;
    }
}
