package com.zenrevik.android.utils.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Delivers on the main thread. Use with compose(). The interactors' observables are subjects
 * whose request is already on its way, so the subscription is made at once, where it is asked
 * for: a later one, on another thread, could miss an answer that comes first.
 */
public class MainSchedulers<T> implements Observable.Transformer<T, T> {

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.observeOn(AndroidSchedulers.mainThread());
    }
}
