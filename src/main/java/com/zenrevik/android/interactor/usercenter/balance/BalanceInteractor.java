/*
 * Contract for fetching the balance as a raw string, given a token.
 */
package com.zenrevik.android.interactor.usercenter.balance;

import com.zenrevik.android.interactor.common.interactor.Interactable;

import rx.Observable;

/**
 * 获取余额
 */
public interface BalanceInteractor extends Interactable {
    Observable<String> get(String token);
}
