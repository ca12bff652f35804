/*
 * View contract through which the prize presenter delivers the raw prize-list response.
 */
package com.zenrevik.android.module.userCenter.prize;

import com.zenrevik.android.module.framework.Viewable;

public interface PriceView extends Viewable{

    void showData(String response);
}
