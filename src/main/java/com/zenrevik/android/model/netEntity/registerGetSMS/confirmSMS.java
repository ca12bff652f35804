/*
 * Carries a phone number together with the code entered for it. The two-argument constructor fills
 * both fields; the no-argument one leaves them null.
 */
package com.zenrevik.android.model.netEntity.registerGetSMS;

public class confirmSMS {
    public String code;
    public String phone;

    public confirmSMS(String phoneNum, String codeNum) {
        phone = phoneNum;
        code = codeNum;
    }

    public confirmSMS() {
    }
}
