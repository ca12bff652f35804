/*
 * Wraps one string, regid, given to the constructor or left null.
 */
package com.zenrevik.android.model.netEntity.registerGetSMS;

public class registrationID {
    public String regid;

    public registrationID() {

    }

    public registrationID(String id) {
        regid = id;
    }
}
