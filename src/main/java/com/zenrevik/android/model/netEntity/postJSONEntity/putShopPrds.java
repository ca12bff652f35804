/*
 * Two int arrays, add and remove, both null until assigned.
 */
package com.zenrevik.android.model.netEntity.postJSONEntity;

public class putShopPrds {
    public int[] add;

    public int[] remove;
}
