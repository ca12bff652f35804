/*
 * Plain holder of two public strings, sms_vid and message, with no logic.
 */
package com.zenrevik.android.model.netEntity.registerGetSMS;

public class getSMS {
    public String sms_vid;
    public String message;
}
