/*
 * Stand-in for the WeChat Open SDK's BaseReq (WeChat share; that package is not served). Own code
 * written from the app's callers.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * A request the app sends to WeChat through IWXAPI.sendReq.
 */
public abstract class BaseReq {

    /** The app's id for this request; the answer carries it back. */
    public String transaction;

    /** The request's kind. */
    public abstract int getType();

    /** Whether the request may be sent (fields set and within WeChat's limits). */
    public abstract boolean checkArgs();

    /** Writes the request into b, as it travels to WeChat. */
    public void toBundle(Bundle b) {
        b.putInt("wx_stand_in_type", getType());
        b.putString("wx_stand_in_transaction", transaction);
    }

    /** Reads the fields toBundle wrote. */
    public void fromBundle(Bundle b) {
        transaction = b.getString("wx_stand_in_transaction");
    }
}
