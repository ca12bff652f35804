/*
 * Callback that holds a ready title; each update passes that same title to the listener's show
 * method.
 */
package com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.callback;

public class ShowProgramActivity implements IProgramActivity {

    /**
     * Padded by ProgramActivityFactory when it is created there.
     */
    String mTitle;
    OnProgramActivityStateListener mStateListener;

    public ShowProgramActivity(String title, OnProgramActivityStateListener stateListener) {
        mTitle = title;
        mStateListener = stateListener;
    }

    @Override
    public void updateProgramActivity() {
        mStateListener.onProgramActivityShow(mTitle);
    }
}
