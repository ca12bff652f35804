/*
 * Stand-in for the WeChat Open SDK's IWXAPI (WeChat share; that package is not served). Own code
 * written from the app's callers.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * The app's handle on WeChat, made by WXAPIFactory.createWXAPI.
 */
public interface IWXAPI {

    /** Registers the app id with WeChat. */
    boolean registerApp(String appId);

    /** Reads an answer WeChat sent back in intent and hands it to handler; false if none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /** Sends req to WeChat; false if it is not valid or the app is not registered. */
    boolean sendReq(BaseReq req);
}
