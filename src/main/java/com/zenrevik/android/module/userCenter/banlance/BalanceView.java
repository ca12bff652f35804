/*
 * View contract for balance screens: show a balance string and end refreshing.
 */
package com.zenrevik.android.module.userCenter.banlance;

import com.zenrevik.android.module.framework.Viewable;

public interface BalanceView extends Viewable{
    void showData(String balance);

    void stopRefresh();
}
