/*
 * Strategy contract: send the given HttpValue and return an Observable of the response body.
 */
package com.zenrevik.android.interactor.common;

import rx.Observable;

/**
 * Http request interface
 */
public interface HttpRequest {
    Observable<String> request(HttpValue value);
}
