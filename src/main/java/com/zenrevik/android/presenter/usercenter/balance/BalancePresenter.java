/*
 * Presenter contract adding one entity-keyed balance request to BasePresenter.
 */
package com.zenrevik.android.presenter.usercenter.balance;

import com.zenrevik.android.presenter.common.BasePresenter;

public interface BalancePresenter extends BasePresenter {
    void requestBalanceData(String entity);
}
