/*
 * Emits a (preferences, key) pair for each change reported on the given SharedPreferences. Each
 * subscription registers its own change listener, and unsubscribing unregisters it. Android keeps
 * change listeners only weakly, so the listener stays alive here through the Subscription that
 * captures it and that the subscriber holds. The stream never completes or errors.
 */
package com.zenrevik.android.utils.rx.onsubscribe;

import android.content.SharedPreferences;
import android.util.Pair;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class SharedPrefOnSubscribe implements Observable.OnSubscribe<Pair<SharedPreferences, String>> {

    final SharedPreferences mPreferences;

    public SharedPrefOnSubscribe(SharedPreferences preferences) {
        this.mPreferences = preferences;
    }

    @Override
    public void call(final Subscriber<? super Pair<SharedPreferences, String>> subscriber) {

        // The listener forwards pairs without checking isUnsubscribed; only unregistering stops
        // it.
        final SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
                subscriber.onNext(Pair.create(sharedPreferences, s));
            }
        };

        // Registration happens before the teardown is attached, and the teardown removes exactly
        // this listener instance.
        mPreferences.registerOnSharedPreferenceChangeListener(listener);
        subscriber.add(new Subscription() {
            @Override
            public void unsubscribe() {
                mPreferences.unregisterOnSharedPreferenceChangeListener(listener);
            }

            @Override
            public boolean isUnsubscribed() {
                return false;
            }
        });

    }
}
