/*
 * Contract for a GET to a caller-given URL, carrying the token plus an act value as a header.
 */
package com.zenrevik.android.interactor.video;

import com.zenrevik.android.interactor.common.interactor.Interactable;

import rx.Observable;

public interface VideoInteractor  extends Interactable{
    /**
     * get 请求，act 放在请求头中
     */
    Observable<String> getAct(String url,String token,String act);
}
