/*
 * Receives either a title to display or notice that nothing applies.
 */
package com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.callback;

public interface OnProgramActivityStateListener {
    void onProgramActivityShow(String title);
    void onProgramActivityEmpty();
}
