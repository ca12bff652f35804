/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMCallBack (chat service: the served SDK fails
 * JVM verification here and needs its servers). Own code written from the app's callers.
 */
package com.hyphenate;

/**
 * Result of an operation without a value (login, a message's send status).
 */
public interface EMCallBack {

    void onSuccess();

    /** code is one of the stand-in's EMClient error codes, message says why. */
    void onError(int code, String message);

    void onProgress(int progress, String status);
}
