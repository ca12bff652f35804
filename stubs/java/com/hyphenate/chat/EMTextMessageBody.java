/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMTextMessageBody (chat service: the served SDK
 * fails JVM verification here and needs its servers). Own code written from the app's callers.
 */
package com.hyphenate.chat;

/**
 * The text of a TXT message.
 */
public class EMTextMessageBody extends EMMessageBody {

    private final String mMessage;

    public EMTextMessageBody(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "txt:\"" + mMessage + "\"";
    }
}
