/*
 * Wraps one phone string, given to the constructor or left null.
 */
package com.zenrevik.android.model.netEntity.registerGetSMS;

public class userPhone {
    public String phone;

    public userPhone(String phoneNum) {
        phone = phoneNum;
    }

    public userPhone() {

    }
}
