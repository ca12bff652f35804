/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMConversation (chat service: the served SDK
 * fails JVM verification here and needs its servers). Own code written from the app's callers.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages this client holds for one peer, group or chat room, oldest first.
 */
public class EMConversation {

    /** What the conversation is with. */
    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String mId;
    private final EMConversationType mType;
    private final List<EMMessage> mMessages = new ArrayList<>();

    EMConversation(String id, EMConversationType type) {
        mId = id;
        mType = type;
    }

    /** A copy of the messages held, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(mMessages);
    }

    synchronized void append(EMMessage message) {
        if (!mMessages.contains(message)) {
            mMessages.add(message);
        }
    }
}
