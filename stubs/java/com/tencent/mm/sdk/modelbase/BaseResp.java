/*
 * Stand-in for the WeChat Open SDK's BaseResp (WeChat share; that package is not served). Own
 * code written from the app's callers.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * WeChat's answer to a request, handed to IWXAPIEventHandler.onResp by IWXAPI.handleIntent.
 */
public abstract class BaseResp {

    /** Values of errCode. */
    public interface ErrCode {
        int ERR_OK = 0;
    }

    /** 0 when done; negative when cancelled, denied or failed. */
    public int errCode;
    public String errStr;
    /** The transaction of the request answered. */
    public String transaction;

    public abstract int getType();

    /** Writes the answer into b, as it travels back from WeChat in an Intent's extras. */
    public void toBundle(Bundle b) {
        b.putInt("wx_stand_in_resp_type", getType());
        b.putInt("wx_stand_in_err_code", errCode);
        b.putString("wx_stand_in_err_str", errStr);
        b.putString("wx_stand_in_transaction", transaction);
    }

    /** Reads the fields toBundle wrote. */
    public void fromBundle(Bundle b) {
        errCode = b.getInt("wx_stand_in_err_code");
        errStr = b.getString("wx_stand_in_err_str");
        transaction = b.getString("wx_stand_in_transaction");
    }
}
