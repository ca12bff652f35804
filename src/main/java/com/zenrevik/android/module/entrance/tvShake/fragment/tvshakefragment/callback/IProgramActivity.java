/*
 * Single action: push the current program activity state to a listener.
 */
package com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.callback;

public interface IProgramActivity {
    void updateProgramActivity();
}
