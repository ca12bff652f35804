/*
 * Callbacks a mall view implements to receive raw response strings for awards, details and
 * exchange results.
 */
package com.zenrevik.android.module.entrance.tvMall;

import com.zenrevik.android.module.framework.Viewable;

public interface MallActivityView extends Viewable{


    void saveAwardData(String response,String pid);
    void saveAwardDetail(String response);
    void showExchangeResult(String response);
}
