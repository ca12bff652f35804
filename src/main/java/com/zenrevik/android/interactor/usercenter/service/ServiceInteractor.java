/*
 * Contract for setting an order's change field, given token, order id and value.
 */
package com.zenrevik.android.interactor.usercenter.service;

import com.zenrevik.android.interactor.common.interactor.Interactable;

import rx.Observable;

public interface ServiceInteractor extends Interactable{
    // PUT 订单的 change 字段
    Observable<String> put(String token,String orderId,String type);
}
