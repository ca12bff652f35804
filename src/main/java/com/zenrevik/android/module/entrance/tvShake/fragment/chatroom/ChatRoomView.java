/*
 * A Viewable contract that adds one call, showing a shake dialog from a string.
 */
package com.zenrevik.android.module.entrance.tvShake.fragment.chatroom;

import com.zenrevik.android.module.framework.Viewable;

public interface ChatRoomView extends Viewable {

    void showShakeDialog(String source);
}
