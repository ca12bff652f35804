package com.zenrevik.android.interactor.common.simple;

import com.zenrevik.android.interactor.common.interactor.Interactable;

import rx.Observable;

/**
 * Interface for a general post interactor.
 */
public interface PostInteractor<T> extends Interactable {

    Observable<String> post(String url, String token,T Entity);
}
