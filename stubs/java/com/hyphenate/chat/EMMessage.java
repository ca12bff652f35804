/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMMessage (chat service: the served SDK fails
 * JVM verification here and needs its servers). Own code written from the app's callers.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One chat message: its body, sender, receiver, time, send status and extension attributes.
 */
public class EMMessage {

    public enum Type {
        TXT, IMAGE, VOICE
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    /** SEND for a message this client made, RECEIVE for one from another member. */
    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    private static final AtomicLong sNextId = new AtomicLong(System.currentTimeMillis());

    private final Type mType;
    private final EMMessageBody mBody;
    private final String mMsgId;
    private final Map<String, Object> mAttributes = new HashMap<>();
    private ChatType mChatType = ChatType.Chat;
    private Direct mDirect = Direct.SEND;
    private Status mStatus = Status.CREATE;
    private String mFrom;
    private String mTo;
    private long mMsgTime;
    private EMCallBack mStatusCallback;

    private EMMessage(Type type, EMMessageBody body, String to) {
        this(type, body, to, String.valueOf(sNextId.incrementAndGet()));
    }

    private EMMessage(Type type, EMMessageBody body, String to, String msgId) {
        mType = type;
        mBody = body;
        mTo = to;
        mFrom = EMClient.getInstance().getCurrentUser();
        mMsgId = msgId;
        mMsgTime = System.currentTimeMillis();
    }

    /** A text message from this client to to (a user, or a room once setChatType(ChatRoom)). */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Type.TXT, new EMTextMessageBody(content), to);
    }

    /**
     * An image message carrying the file at filePath; sendOriginalImage is kept for the upload
     * (the stand-in hands over the file itself either way).
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        return new EMMessage(Type.IMAGE, new EMImageMessageBody(filePath, sendOriginalImage), to);
    }

    /** A voice message carrying the recording at filePath, timeLength seconds long. */
    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        return new EMMessage(Type.VOICE, new EMVoiceMessageBody(filePath, timeLength), to);
    }

    public Type getType() {
        return mType;
    }

    public EMMessageBody getBody() {
        return mBody;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getTo() {
        return mTo;
    }

    /** When the message was made or, for a sent one, when the service took it (ms since epoch). */
    public long getMsgTime() {
        return mMsgTime;
    }

    public Direct direct() {
        return mDirect;
    }

    public synchronized Status status() {
        return mStatus;
    }

    public ChatType getChatType() {
        return mChatType;
    }

    public void setChatType(ChatType chatType) {
        mChatType = chatType;
    }

    /** Told the outcome of sending this message; may be set after sendMessage was called. */
    public synchronized void setMessageStatusCallback(EMCallBack callback) {
        mStatusCallback = callback;
    }

    public synchronized void setAttribute(String key, boolean value) {
        mAttributes.put(key, value);
    }

    public synchronized void setAttribute(String key, String value) {
        mAttributes.put(key, value);
    }

    /** The boolean attribute key, or defaultValue when it is not set or not a boolean. */
    public synchronized boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object v = mAttributes.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    /** The string attribute key, or defaultValue when it is not set or not a string. */
    public synchronized String getStringAttribute(String key, String defaultValue) {
        Object v = mAttributes.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    synchronized EMCallBack statusCallback() {
        return mStatusCallback;
    }

    synchronized void setStatus(Status status) {
        mStatus = status;
    }

    /** Marks the message as one the service received from member from. */
    void receivedFrom(String from, String to, long time) {
        mFrom = from;
        mTo = to;
        mDirect = Direct.RECEIVE;
        mMsgTime = time;
    }

    /** The same message as another member of the room gets it. */
    synchronized EMMessage copyAsReceived() {
        EMMessage copy = new EMMessage(mType, mBody, mTo, mMsgId);
        copy.mAttributes.putAll(mAttributes);
        copy.mChatType = mChatType;
        copy.mStatus = Status.SUCCESS;
        copy.receivedFrom(mFrom, mTo, mMsgTime);
        return copy;
    }

    /** Marks the message as sent by member from at time. */
    void sentBy(String from, long time) {
        mFrom = from;
        mDirect = Direct.SEND;
        mMsgTime = time;
    }

    @Override
    public String toString() {
        return "EMMessage{" + mMsgId + " " + mType + " from " + mFrom + " to " + mTo + " " + mBody + "}";
    }
}
