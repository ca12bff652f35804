/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMChatRoom (chat service: the served SDK fails
 * JVM verification here and needs its servers). Own code written from the app's callers.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A chat room of the in-process service: its members and its message history.
 */
public class EMChatRoom {

    private final String mId;
    private final String mName;
    /** Members other than this client's user, with the listener that watches for them (or null). */
    final Map<String, EMMessageListener> mOthers = new LinkedHashMap<>();
    /** This client's user while it is in the room. */
    String mClientMember;
    final List<EMMessage> mHistory = new ArrayList<>();

    EMChatRoom(String id, String name) {
        mId = id;
        mName = name;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
