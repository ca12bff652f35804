package com.zenrevik.android.utils.rx.onsubscribe;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

/**
 * Emits an EditTextChangeEvent of the given type for the current text on subscribe and then for
 * every change. It never completes; unsubscribing removes the watcher. Subscribe on the main
 * thread.
 */
public class EditTextOnSubscribe implements Observable.OnSubscribe<EditTextChangeEvent> {

    final EditText mEditText;
    final int mType;

    /**
     * type is EditTextChangeEvent.TYPE_NUM or TYPE_AMOUNT, copied into every event.
     */
    public EditTextOnSubscribe(EditText editText, int type) {
        mEditText = editText;
        mType = type;
    }

    @Override
    public void call(final Subscriber<? super EditTextChangeEvent> subscriber) {
        MainThreadSubscription.verifyMainThread();

        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(EditTextChangeEvent.create(s, start, before, count, mType));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        mEditText.addTextChangedListener(watcher);

        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                mEditText.removeTextChangedListener(watcher);
            }
        });

        // The current text, so combined streams have a value before the first edit.
        subscriber.onNext(EditTextChangeEvent.create(mEditText.getText(), 0, 0,
                mEditText.getText().length(), mType));
    }
}
