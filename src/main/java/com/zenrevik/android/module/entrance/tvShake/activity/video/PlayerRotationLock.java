/*
 * A clickable view that flips a lock flag on each tap, hides itself and reports the new flag to a
 * listener. setBackgroundImg makes it visible with a drawable matching the current flag and hides
 * it again four seconds later. Until setLockStateListener is called, the listener is a no-op, so
 * taps only change the flag.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.zenrevik.android.R;

public class PlayerRotationLock extends View implements View.OnClickListener {


    private OnLockStateListener mLockStateListener;
    private boolean mLockState = false;
    /**
     * Bound to the main looper, so the delayed hide always runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public PlayerRotationLock(Context context) {
        super(context);
        init(context);
    }

    public PlayerRotationLock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayerRotationLock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setLockStateListener(OnLockStateListener lockStateListener) {
        mLockStateListener = lockStateListener;
    }

    private void init(Context context) {
        setOnClickListener(this);
        // The default listener lets onClick call the listener without a null check.
        mLockStateListener = new DefaultLockStateListener();
    }

    public void setBackgroundImg(int rotationType) {
        setVisibility(View.VISIBLE);
        // A locked view shows the unlock image and an unlocked one the lock image. Earlier delayed
        // hides are not removed, so a second call three seconds after the first is hidden after
        // one second.
        setBackgroundResource(mLockState ? R.drawable.button_unlock0 : R.drawable.button_lock0);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
            }
        }, 4000);
    }


    public boolean getLockState() {
        return mLockState;
    }

    public void setLockState(boolean lockState) {
        mLockState = lockState;
    }

    @Override
    public void onClick(View v) {
        // The flag is toggled before notifying, so the listener receives the new state.
        setLockState(!getLockState());
        setVisibility(View.GONE);
        mLockStateListener.onLockState(getLockState());
    }


    public interface OnLockStateListener {
        void onLockState(boolean lock);
    }

    private class DefaultLockStateListener implements OnLockStateListener {
        @Override
        public void onLockState(boolean lock) {

        }
    }
}
