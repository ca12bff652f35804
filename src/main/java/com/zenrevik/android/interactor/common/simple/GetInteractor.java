/*
 * Contract for a GET request by URL and token that emits the response body as a string.
 */
package com.zenrevik.android.interactor.common.simple;

import com.zenrevik.android.interactor.common.interactor.Interactable;

import rx.Observable;

/**
 * Interface for general get request.
 */
public interface GetInteractor extends Interactable {

    Observable<String> get(String url, String token);
}
