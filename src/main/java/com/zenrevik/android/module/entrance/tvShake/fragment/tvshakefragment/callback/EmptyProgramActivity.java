/*
 * Null-object side of the program activity callbacks: each update tells the listener that nothing
 * should be shown.
 */
package com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.callback;

public class EmptyProgramActivity implements IProgramActivity {

    OnProgramActivityStateListener mStateListener;

    public EmptyProgramActivity(OnProgramActivityStateListener stateListener) {
        mStateListener = stateListener;
    }

    @Override
    public void updateProgramActivity() {
        mStateListener.onProgramActivityEmpty();
    }
}
