/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMValueCallBack (chat service: the served SDK
 * fails JVM verification here and needs its servers). Own code written from the app's callers.
 */
package com.hyphenate;

/**
 * Result of an operation that yields a value (joining a chat room yields the room).
 */
public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int code, String message);
}
