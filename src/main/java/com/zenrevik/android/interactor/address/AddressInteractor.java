/*
 * Contract returning, for a given token, an Observable of the user address string.
 */
package com.zenrevik.android.interactor.address;

import rx.Observable;

public interface AddressInteractor {
    Observable<String> getUserAddress(String token);
}
