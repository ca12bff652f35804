/*
 * Contract for creating a red packet and fetching one, each emitting the raw response body as a
 * string.
 */
package com.zenrevik.android.interactor.redbag;

import com.zenrevik.android.interactor.common.interactor.Interactable;

import rx.Observable;

public interface RedBagInteractor extends Interactable {

    Observable<String> post(String token, int ammount, String color, int bless, int lister);

    Observable<String> getRedPacket(String token, String upid);
}
