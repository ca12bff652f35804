/*
 * Stand-in for the WeChat Open SDK's SendMessageToWX (WeChat share; that package is not served).
 * Own code written from the app's callers.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Sharing a message to a chat, the timeline or favourites.
 */
public final class SendMessageToWX {

    /** The kind of request and answer. */
    public static final int TYPE = 2;

    private SendMessageToWX() {
    }

    /** Shares message to scene. */
    public static class Req extends BaseReq {

        /** To a chat the user picks. */
        public static final int WXSceneSession = 0;
        /** To the user's timeline. */
        public static final int WXSceneTimeline = 1;
        /** To the user's favourites. */
        public static final int WXSceneFavorite = 2;

        public WXMediaMessage message;
        public int scene = WXSceneSession;

        public Req() {
        }

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public boolean checkArgs() {
            return message != null && message.checkArgs()
                    && (scene == WXSceneSession || scene == WXSceneTimeline || scene == WXSceneFavorite);
        }

        @Override
        public void toBundle(Bundle b) {
            super.toBundle(b);
            b.putInt("wx_stand_in_scene", scene);
            if (message != null) {
                WXMediaMessage.toBundle(message, b);
            }
        }

        @Override
        public void fromBundle(Bundle b) {
            super.fromBundle(b);
            scene = b.getInt("wx_stand_in_scene");
            message = WXMediaMessage.fromBundle(b);
        }
    }

    /** WeChat's answer to a Req. */
    public static class Resp extends BaseResp {

        public Resp() {
        }

        public Resp(Bundle b) {
            fromBundle(b);
        }

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
