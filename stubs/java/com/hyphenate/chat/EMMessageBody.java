/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMMessageBody (chat service: the served SDK
 * fails JVM verification here and needs its servers). Own code written from the app's callers.
 */
package com.hyphenate.chat;

/**
 * The content of a message; the subclass goes with the message's type.
 */
public abstract class EMMessageBody {

    /**
     * Hands the body's file to the service before the message goes out; returns null when done,
     * or why it failed.
     */
    String upload() {
        return null;
    }
}
