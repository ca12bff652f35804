/*
 * A top-level mall category holding an id, name and image, plus its list of TvMallSecondClass
 * subcategories.
 */
package com.zenrevik.android.model.netEntity.tvMall;

import java.io.Serializable;
import java.util.List;

public class TvMall implements Serializable {
    public String mid;
    public String name;
    public String image;
    public List<TvMallSecondClass> subcata;
}
