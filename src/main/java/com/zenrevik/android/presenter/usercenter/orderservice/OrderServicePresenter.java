/*
 * Contract for requesting a return-order service call with token, order id and type.
 */
package com.zenrevik.android.presenter.usercenter.orderservice;

import com.zenrevik.android.presenter.common.BasePresenter;

public interface OrderServicePresenter extends BasePresenter {
    void requestReturnOrder(String token, String oid, String type);
}
