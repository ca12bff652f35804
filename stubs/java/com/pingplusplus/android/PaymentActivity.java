/*
 * Stand-in for the Ping++ Android SDK's PaymentActivity (billing: the SDK is not served, and no
 * payment channel can be reached from here). Own code written from the app's caller: it reads the
 * charge the app passes, never pays, and finishes at once with RESULT_OK and the outcome in the
 * extras the caller reads: pay_result ("fail" or "cancel"), error_msg and extra_msg.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a charge and answers unpaid.
 */
public class PaymentActivity extends Activity {

    /** Extra holding the charge (the JSON object the app's server made). */
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    private static final String TAG = "PaymentActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        String result;
        String error;
        String extra;
        JSONObject json = null;
        try {
            json = charge == null ? null : new JSONObject(charge);
        } catch (JSONException e) {
            json = null;
        }
        if (json == null) {
            result = "fail";
            error = "invalid_charge";
            extra = "the charge is missing or not a JSON object";
        } else {
            String channel = json.optString("channel", "");
            extra = "charge " + json.optString("id", "?") + ", channel " + channel;
            if (channel.isEmpty()) {
                result = "fail";
                error = "invalid_charge_no_channel";
            } else if (channel.startsWith("wx")) {
                // The WeChat app that would take the payment is not here.
                result = "fail";
                error = "wx_app_not_installed";
            } else {
                // No payment channel can be reached: the payment ends unpaid, as when the user
                // backs out of it.
                result = "cancel";
                error = "user_cancelled";
            }
        }
        Log.d(TAG, "pay_result " + result + ", " + error + " (" + extra + ")");
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        data.putExtra("error_msg", error);
        data.putExtra("extra_msg", extra);
        setResult(RESULT_OK, data);
        finish();
    }
}
