/*
 * Turns accelerometer readings into an RxJava OnSubscribe. Each subscription registers its own
 * SensorEventListener on the shared SensorManager at normal delay and forwards every reading to
 * that subscriber while it stays subscribed. The listener is unregistered when the subscriber
 * unsubscribes. The stream never calls onCompleted or onError, so it runs until unsubscribed.
 */
package com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class VibratorOnSubscribe implements Observable.OnSubscribe<SensorEvent> {

    final SensorManager mSensorManager;

    public VibratorOnSubscribe(SensorManager sensorManager) {
        mSensorManager = sensorManager;
    }

    @Override
    public void call(final Subscriber<? super SensorEvent> subscriber) {
        final SensorEventListener sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Drops readings that arrive after the subscriber unsubscribed but before the
                // listener is unregistered.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(event);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        mSensorManager.registerListener(sensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        // Ties unregistration to the subscriber's lifecycle; without it the listener stays
        // registered after unsubscribe and keeps receiving sensor events.
        subscriber.add(new Subscription() {
            @Override
            public void unsubscribe() {
                mSensorManager.unregisterListener(sensorEventListener);
            }

            @Override
            public boolean isUnsubscribed() {
                return false;
            }
        });
    }
}
