/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMChatManager (chat service: the served SDK
 * fails JVM verification here and needs its servers). Own code written from the app's callers.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends messages, keeps this client's conversations and tells the listeners of messages received.
 */
public class EMChatManager {

    private final EMClient mClient;
    private final Map<String, EMConversation> mConversations = new HashMap<>();
    private final List<EMMessageListener> mListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        mClient = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        mListeners.remove(listener);
    }

    /** Conversations live in memory here, so there is nothing on disk to load. */
    public void loadAllConversations() {
        mClient.log("loadAllConversations: " + mConversations.size() + " in memory");
    }

    /** The conversation with id (a user or a room), made empty if there is none yet. */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        EMConversation c = mConversations.get(id);
        if (c == null) {
            c = new EMConversation(id, type);
            mConversations.put(id, c);
        }
        return c;
    }

    /**
     * Sends message: it joins its conversation at once, then on the main looper its file is
     * handed to the service and a room message goes to the room's other members; the status
     * becomes SUCCESS or FAIL and the status callback (if set by then) is told.
     */
    public void sendMessage(final EMMessage message) {
        message.setStatus(EMMessage.Status.INPROGRESS);
        final EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.ChatRoom
                ? EMConversation.EMConversationType.ChatRoom
                : message.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat
                : EMConversation.EMConversationType.Chat;
        if (message.getTo() != null) {
            getConversation(message.getTo(), type).append(message);
        }
        mClient.post(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String error = null;
                String user = mClient.getCurrentUser();
                if (user == null) {
                    code = EMClient.ERROR_USER_NOT_LOGIN;
                    error = "not logged in";
                } else if (message.getTo() == null || message.getTo().isEmpty()) {
                    code = EMClient.ERROR_INVALID_ID;
                    error = "no receiver";
                } else if ((error = message.getBody().upload()) != null) {
                    code = EMClient.ERROR_FILE_NOT_FOUND;
                } else if (type == EMConversation.EMConversationType.ChatRoom) {
                    error = mClient.chatroomManager().sendFromClient(message, user);
                    if (error != null) {
                        code = EMClient.ERROR_NOT_IN_CHATROOM;
                    }
                } else {
                    message.sentBy(user, System.currentTimeMillis());
                }
                message.setStatus(code == 0 ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
                mClient.log("sendMessage " + message + ": " + (code == 0 ? "sent" : error));
                EMCallBack callback = message.statusCallback();
                if (callback != null) {
                    if (code == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onError(code, error);
                    }
                }
            }
        });
    }

    /**
     * A message from another member reaches this client: kept, then handed to the listeners
     * registered now that are still registered when the main looper runs it.
     */
    void receive(final EMMessage message, EMConversation.EMConversationType type) {
        getConversation(message.getTo(), type).append(message);
        final List<EMMessageListener> listeners = new ArrayList<>(mListeners);
        mClient.post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener l : listeners) {
                    if (mListeners.contains(l)) {
                        l.onMessageReceived(Collections.singletonList(message));
                    }
                }
            }
        });
    }

    synchronized void removeConversation(String id) {
        mConversations.remove(id);
    }
}
