/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMOptions (chat service: the served SDK fails
 * JVM verification here and needs its servers). Own code written from the app's callers.
 */
package com.hyphenate.chat;

/**
 * Settings given to EMClient.init.
 */
public class EMOptions {

    private boolean mAcceptInvitationAlways = true;
    private boolean mDeleteMessagesAsExitChatRoom = true;

    /** Whether friend invitations are accepted without asking the user. */
    public void setAcceptInvitationAlways(boolean accept) {
        mAcceptInvitationAlways = accept;
    }

    boolean getAcceptInvitationAlways() {
        return mAcceptInvitationAlways;
    }

    /** Leaving a chat room drops its local conversation (on by default). */
    boolean isDeleteMessagesAsExitChatRoom() {
        return mDeleteMessagesAsExitChatRoom;
    }
}
