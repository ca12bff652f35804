/*
 * Stand-in for the WeChat Open SDK's WXAPIFactory (WeChat share; that package is not served). Own
 * code written from the app's callers. There is no WeChat to hand requests to: the api checks
 * them as WeChat would and records each one sent (sentRequests(), for a test or the start), and
 * answers each accepted share as sent, the way WeChat does: it starts the app's
 * <package>.wxapi.WXEntryActivity, when the app declares one, with a SendMessageToWX.Resp
 * (errCode 0) written into the Intent with BaseResp.toBundle, which handleIntent reads.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Makes the IWXAPI handle.
 */
public class WXAPIFactory {

    private static final String TAG = "WXAPIFactory";
    private static final List<BaseReq> sSent = Collections.synchronizedList(new ArrayList<BaseReq>());

    private WXAPIFactory() {
    }

    /** A handle for app appId; checkSignature asks WeChat to check the app's signature. */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext(), appId);
    }

    /** Copies of the requests sent so far, oldest first. */
    public static List<BaseReq> sentRequests() {
        synchronized (sSent) {
            return new ArrayList<>(sSent);
        }
    }

    private static final class Api implements IWXAPI {

        private final Context mContext;
        private final String mAppId;
        private boolean mRegistered;

        Api(Context context, String appId) {
            mContext = context;
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            mRegistered = appId != null && appId.length() > 0 && (mAppId == null || mAppId.equals(appId));
            return mRegistered;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || handler == null
                    || extras.getInt("wx_stand_in_resp_type", -1) != SendMessageToWX.TYPE) {
                return false;
            }
            BaseResp resp = new SendMessageToWX.Resp(extras);
            handler.onResp(resp);
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!mRegistered || req == null || !req.checkArgs()) {
                Log.w(TAG, "sendReq refused: " + (mRegistered ? "invalid request" : "app not registered"));
                return false;
            }
            if (req instanceof SendMessageToWX.Req) {
                // A copy, since the caller may reuse and change its request afterwards.
                Bundle b = new Bundle();
                req.toBundle(b);
                SendMessageToWX.Req copy = new SendMessageToWX.Req();
                copy.fromBundle(b);
                sSent.add(copy);
                answerSent(copy);
            } else {
                sSent.add(req);
            }
            return true;
        }

        /** WeChat's answer to a share: the app's WXEntryActivity, if declared, gets it as sent. */
        private void answerSent(SendMessageToWX.Req req) {
            Intent answer = new Intent().setComponent(new ComponentName(mContext.getPackageName(),
                    mContext.getPackageName() + ".wxapi.WXEntryActivity"));
            if (mContext.getPackageManager().resolveActivity(answer, 0) == null) {
                Log.w(TAG, "no WXEntryActivity to answer the share");
                return;
            }
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.transaction = req.transaction;
            Bundle b = new Bundle();
            resp.toBundle(b);
            mContext.startActivity(answer.putExtras(b).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
