/*
 * Wraps one user_nick string; a null argument leaves it at its default null.
 */
package com.zenrevik.android.model.netEntity.postJSONEntity;

public class postUserName {

    public String user_nick;

    public postUserName() {}

    public postUserName(String nick) {
        if (nick != null) {
            user_nick = nick;
        }
    }
}
