/*
 * Four public strings (style, title, amount and time), stored as unchecked text.
 */
package com.zenrevik.android.model.netEntity.tvInfo;

public class TvActionList {
    public String style;
    public String title;
    public String amount;
    public String time;
}
