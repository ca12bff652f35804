/*
 * Contract for two token-authorised order requests that emit raw response bodies.
 */
package com.zenrevik.android.interactor.orderdetail;

import rx.Observable;

public interface OrderDetailInteractor {
    Observable<String> get(String resId, String token);

    Observable<String> getOrder(String token);
}
