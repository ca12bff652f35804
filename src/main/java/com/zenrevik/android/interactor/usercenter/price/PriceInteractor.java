/*
 * Contract for fetching prizes as a raw string, given a token.
 */
package com.zenrevik.android.interactor.usercenter.price;

import com.zenrevik.android.interactor.common.interactor.Interactable;

import rx.Observable;

/**
 * 获取奖品
 */
public interface PriceInteractor extends Interactable {
    Observable<String> get(String token);
}
