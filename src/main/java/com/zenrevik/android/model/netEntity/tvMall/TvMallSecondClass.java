/*
 * A subcategory name with its sid, nested inside TvMall.
 */
package com.zenrevik.android.model.netEntity.tvMall;

import java.io.Serializable;

public class TvMallSecondClass implements Serializable {
    public String name;
    public String sid;
}
