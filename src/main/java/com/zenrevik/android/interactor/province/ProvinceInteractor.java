/*
 * Contract for a token-only request whose response body is emitted as a string.
 */
package com.zenrevik.android.interactor.province;

import com.zenrevik.android.interactor.common.interactor.Interactable;

import rx.Observable;

public interface ProvinceInteractor extends Interactable {

    Observable<String> get(String token);
}
