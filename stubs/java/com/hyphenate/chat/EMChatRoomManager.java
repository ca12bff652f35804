/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMChatRoomManager (chat service: the served SDK
 * fails JVM verification here and needs its servers). Own code written from the app's callers:
 * the rooms, their members and their history are kept here, in the process.
 */
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joining and leaving chat rooms, and the rooms of the in-process service.
 */
public class EMChatRoomManager {

    private final EMClient mClient;
    private final Map<String, EMChatRoom> mRooms = new HashMap<>();

    EMChatRoomManager(EMClient client) {
        mClient = client;
    }

    /**
     * Joins room roomId (the service opens it on first use, named by its id). On success the
     * room's conversation holds the room's history, the other members' messages as received; the
     * result comes on the main looper.
     */
    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callback) {
        String user = mClient.getCurrentUser();
        final int code;
        final String error;
        final EMChatRoom room;
        if (user == null) {
            code = EMClient.ERROR_USER_NOT_LOGIN;
            error = "not logged in";
            room = null;
        } else if (TextUtils.isEmpty(roomId)) {
            code = EMClient.ERROR_INVALID_ID;
            error = "invalid chat room id";
            room = null;
        } else {
            code = 0;
            error = null;
            synchronized (this) {
                room = room(roomId);
                room.mClientMember = user;
                EMConversation c = mClient.chatManager()
                        .getConversation(roomId, EMConversation.EMConversationType.ChatRoom);
                // What another member sent reaches this user as received.
                for (EMMessage m : room.mHistory) {
                    c.append(m.direct() == EMMessage.Direct.SEND && !user.equals(m.getFrom())
                            ? m.copyAsReceived() : m);
                }
            }
        }
        mClient.log("joinChatRoom " + roomId + ": " + (code == 0 ? "joined as " + user : error));
        mClient.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (code == 0) {
                    callback.onSuccess(room);
                } else {
                    callback.onError(code, error);
                }
            }
        });
    }

    /** Leaves room roomId; its local conversation is dropped (the room keeps its history). */
    public void leaveChatRoom(String roomId) {
        synchronized (this) {
            EMChatRoom room = mRooms.get(roomId);
            if (room != null) {
                room.mClientMember = null;
            }
        }
        if (roomId != null && mClient.options().isDeleteMessagesAsExitChatRoom()) {
            mClient.chatManager().removeConversation(roomId);
        }
        mClient.log("leaveChatRoom " + roomId);
    }

    /**
     * This client's message goes out in its room; returns null when done, or why not. The others
     * in the room get it as received.
     */
    String sendFromClient(EMMessage message, String user) {
        List<EMMessageListener> watchers;
        EMMessage received;
        synchronized (this) {
            EMChatRoom room = mRooms.get(message.getTo());
            if (room == null || !user.equals(room.mClientMember)) {
                return "not in chat room " + message.getTo();
            }
            message.sentBy(user, System.currentTimeMillis());
            room.mHistory.add(message);
            received = message.copyAsReceived();
            watchers = new ArrayList<>();
            for (Map.Entry<String, EMMessageListener> e : room.mOthers.entrySet()) {
                if (e.getValue() != null && !e.getKey().equals(user)) {
                    watchers.add(e.getValue());
                }
            }
        }
        for (EMMessageListener l : watchers) {
            l.onMessageReceived(Collections.singletonList(received));
        }
        return null;
    }

    /** Member from sends message in room roomId (see EMClient.postRoomMessage). */
    EMMessage post(String roomId, String from, EMMessage message) {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(from) || message == null) {
            throw new IllegalArgumentException("room, sender and message are needed");
        }
        List<EMMessageListener> watchers = new ArrayList<>();
        boolean toClient;
        synchronized (this) {
            EMChatRoom room = room(roomId);
            if (!room.mOthers.containsKey(from)) {
                room.mOthers.put(from, null);
            }
            message.setChatType(EMMessage.ChatType.ChatRoom);
            message.receivedFrom(from, roomId, System.currentTimeMillis());
            message.setStatus(EMMessage.Status.SUCCESS);
            room.mHistory.add(message);
            for (Map.Entry<String, EMMessageListener> e : room.mOthers.entrySet()) {
                if (e.getValue() != null && !e.getKey().equals(from)) {
                    watchers.add(e.getValue());
                }
            }
            toClient = room.mClientMember != null && !room.mClientMember.equals(from);
        }
        mClient.log("room " + roomId + " gets " + message);
        if (toClient) {
            mClient.chatManager().receive(message, EMConversation.EMConversationType.ChatRoom);
        }
        final List<EMMessageListener> others = watchers;
        final EMMessage sent = message;
        mClient.post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener l : others) {
                    l.onMessageReceived(Collections.singletonList(sent));
                }
            }
        });
        return message;
    }

    /** Member member watches room roomId with listener, or leaves it when listener is null. */
    synchronized void watch(String roomId, String member, EMMessageListener listener) {
        EMChatRoom room = room(roomId);
        if (listener == null) {
            room.mOthers.remove(member);
        } else {
            room.mOthers.put(member, listener);
        }
    }

    /** Drops every room with its members and history, and this client's conversations in them. */
    void closeAll() {
        synchronized (this) {
            for (String id : mRooms.keySet()) {
                mClient.chatManager().removeConversation(id);
            }
            mRooms.clear();
        }
    }

    private EMChatRoom room(String roomId) {
        EMChatRoom room = mRooms.get(roomId);
        if (room == null) {
            room = new EMChatRoom(roomId, roomId);
            mRooms.put(roomId, room);
        }
        return room;
    }
}
