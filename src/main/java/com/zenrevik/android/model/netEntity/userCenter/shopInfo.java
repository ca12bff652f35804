/*
 * Public-field holder for a shop record; every value is text except prds, an int array.
 */
package com.zenrevik.android.model.netEntity.userCenter;

import java.io.Serializable;

public class shopInfo implements Serializable {
    public String id;
    public String status;
    public String ctime;
    public String name;
    public String user_id;
    public String nice;
    public String view;
    public String share;
    public String deal;
    public String descript;
    public String stars;
    public String code;
    public String shop_img;
    public String chatid;
    /**
     * An array reference, so holders that share it see each other's writes.
     */
    public int[] prds;
}
