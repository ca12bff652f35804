package com.zenrevik.android.interactor.usercenter;

import rx.Observable;

/**
 * 获取游戏信息
 */
public interface GameCardInteractor {
    /**
     * @param url   get 的url地址
     */

    Observable<String> get(String url, String token);
}
