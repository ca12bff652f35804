/*
 * Holds five public strings; being Serializable, it can be passed as an Intent or Bundle extra.
 */
package com.zenrevik.android.model.netEntity.message;

import java.io.Serializable;

public class message implements Serializable {
    public String uri;
    public String event;
    public String text;
    public String icon;
    public String obid;
}
