/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMClient (chat service: the served SDK fails JVM
 * verification here and needs its servers). Own code written from the app's callers: the chat
 * service is kept in this process (rooms, members, message history), the logged-in account is
 * kept per install in SharedPreferences, and results reach the callers on the main looper.
 * postRoomMessage / watchRoom let a test or the start act as another member of a room;
 * closeRooms starts a test with none.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

/**
 * The chat client of this process.
 */
public class EMClient {

    static final String TAG = "EMClient";

    /** Error codes the stand-in reports through onError. */
    static final int ERROR_NOT_INITED = 1;
    static final int ERROR_INVALID_USER_NAME = 101;
    static final int ERROR_INVALID_PASSWORD = 102;
    static final int ERROR_USER_NOT_LOGIN = 201;
    static final int ERROR_USER_AUTHENTICATION_FAILED = 202;
    static final int ERROR_FILE_NOT_FOUND = 401;
    static final int ERROR_NOT_IN_CHATROOM = 603;
    static final int ERROR_INVALID_ID = 604;

    private static final String PREFS = "emclient_stand_in";
    private static final String KEY_USER = "current_user";
    /** The backend's stand-in answers 200 for a chat account that its ease/ gave out. */
    private static final String ACCOUNT_CHECK = "http://backend.service.example/ease-check";

    private static EMClient sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final EMChatManager mChatManager = new EMChatManager(this);
    private final EMChatRoomManager mChatRoomManager = new EMChatRoomManager(this);
    private final EMGroupManager mGroupManager = new EMGroupManager();
    private Context mContext;
    private EMOptions mOptions;
    private boolean mDebug;
    private String mCurrentUser;

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (sInstance == null) {
            sInstance = new EMClient();
        }
        return sInstance;
    }

    /**
     * Starts the client; an account that logged in before and never logged out is logged in
     * again, as the SDK's auto login does.
     */
    public synchronized void init(Context context, EMOptions options) {
        mContext = context.getApplicationContext();
        mOptions = options != null ? options : new EMOptions();
        mCurrentUser = prefs().getString(KEY_USER, null);
        log("init, current user " + mCurrentUser);
    }

    public void setDebugMode(boolean debug) {
        mDebug = debug;
    }

    /**
     * Logs in. The account must be one the app's backend gave out (its ease/ answer): the stand-in
     * asks the backend's stand-in (GET ease-check) on a thread of its own. The result comes on the
     * main looper.
     */
    public void login(final String userName, final String password, final EMCallBack callback) {
        final int error;
        final String reason;
        synchronized (this) {
            if (mContext == null) {
                error = ERROR_NOT_INITED;
                reason = "client not initialized";
            } else if (TextUtils.isEmpty(userName)) {
                error = ERROR_INVALID_USER_NAME;
                reason = "invalid user name";
            } else if (TextUtils.isEmpty(password)) {
                error = ERROR_INVALID_PASSWORD;
                reason = "invalid password";
            } else {
                error = 0;
                reason = null;
            }
        }
        if (error != 0) {
            answerLogin(callback, error, reason);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!accountKnown(userName, password)) {
                    answerLogin(callback, ERROR_USER_AUTHENTICATION_FAILED, "invalid user name or password");
                    return;
                }
                synchronized (EMClient.this) {
                    mCurrentUser = userName;
                    prefs().edit().putString(KEY_USER, userName).apply();
                }
                answerLogin(callback, 0, null);
            }
        }, "emclient-login").start();
    }

    /** Whether the backend gave out this chat account (200 from its ease-check). */
    private static boolean accountKnown(String userName, String password) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(ACCOUNT_CHECK
                    + "?username=" + java.net.URLEncoder.encode(userName, "UTF-8")
                    + "&password=" + java.net.URLEncoder.encode(password, "UTF-8")).openConnection();
            try {
                return c.getResponseCode() == 200;
            } finally {
                c.disconnect();
            }
        } catch (java.io.IOException e) {
            return false;
        }
    }

    private void answerLogin(final EMCallBack callback, final int error, final String reason) {
        log(error == 0 ? "login ok" : "login failed: " + reason);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (error == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(error, reason);
                }
            }
        });
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return mChatRoomManager;
    }

    public EMGroupManager groupManager() {
        return mGroupManager;
    }

    /**
     * Another member of room roomId sends message (made with EMMessage.createXxxSendMessage):
     * it is stored in the room's history as a received message from that member and handed to
     * the listeners of everyone in the room but the sender. Returns the message.
     */
    public static EMMessage postRoomMessage(String roomId, String from, EMMessage message) {
        return getInstance().mChatRoomManager.post(roomId, from, message);
    }

    /** Convenience for postRoomMessage with a text message. */
    public static EMMessage postRoomText(String roomId, String from, String text) {
        return postRoomMessage(roomId, from, EMMessage.createTxtSendMessage(text, roomId));
    }

    /**
     * Makes member (not this client's user) a member of room roomId whose listener gets the
     * messages the others send there, the client's own included. A null listener makes member
     * leave the room.
     */
    public static void watchRoom(String roomId, String member, EMMessageListener listener) {
        getInstance().mChatRoomManager.watch(roomId, member, listener);
    }

    /** Closes every room of the in-process service, as a fresh service has none (for tests). */
    public static void closeRooms() {
        getInstance().mChatRoomManager.closeAll();
    }

    synchronized String getCurrentUser() {
        return mCurrentUser;
    }

    synchronized EMOptions options() {
        return mOptions != null ? mOptions : new EMOptions();
    }

    /** Where the in-process service keeps the files it makes (thumbnails); null before init. */
    synchronized java.io.File cacheDir() {
        return mContext != null ? mContext.getCacheDir() : null;
    }

    void post(Runnable r) {
        mMainHandler.post(r);
    }

    void log(String msg) {
        if (mDebug) {
            Log.d(TAG, msg);
        }
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
