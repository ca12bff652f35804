/*
 * Sends text, image, music, video and web-page shares to WeChat through the SDK's IWXAPI, to a
 * chat session, the timeline or favourites. One lazily created instance owns the API handle plus a
 * reusable media message, webpage object and request. The three public entry points fix the
 * destination and dispatch on the share type to a private builder. Each builder fills the shared
 * request with a media object, title, description and thumbnail, stamps a transaction id and calls
 * sendReq. Because the request and message objects are reused, a field set by one share stays
 * until a later share overwrites it.
 */
package com.zenrevik.android.utils.WXShareHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 完整的微信分享工具类
 */
public class WXShareHelper {
    public final String TAG = getClass().getSimpleName();
    /**
     * Thumbnails are scaled to exactly 150 by 150 pixels regardless of aspect ratio, so a 600x300
     * bitmap also becomes 150x150.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * The same id is passed to both createWXAPI and registerApp in the constructor.
     */
    private final String APP_ID = "YOUR_WX_APP_ID";
    /**
     * Destination codes 1 to 3, used only inside this class to pick the request scene.
     */
    private final int SHARE_TO_TIME_LINE = 0x00001;
    private final int SHARE_TO_FRIEND = 0x00002;
    private final int SHARE_TO_FAVOURITE = 0x00003;
    /**
     * Share type codes 4 to 8 that callers pass as shareType. They are instance fields, so callers
     * read them through the helper instance, and any other value makes the entry points send
     * nothing.
     */
    public final int SHARE_TXT = 0x000004;
    public final int SHARE_IMAGE = 0x000005;
    public final int SHARE_MUSIC = 0x000006;
    public final int SHARE_VIDEO = 0x000007;
    public final int SHARE_WEB = 0x000008;
    /**
     * Lazily created singleton, also read outside the lock in getInstance.
     */
    private static WXShareHelper mInstance;
    private IWXAPI api;
    /**
     * Reused by text, image and music shares, while video and web shares build a fresh message
     * instead.
     */
    private WXMediaMessage mWXMediaMessage;
    /**
     * Reused by web shares, and only its url is reset on each call.
     */
    private WXWebpageObject mWebpage;
    /**
     * A single request reused for every share, whose transaction, message and scene are
     * overwritten before each sendReq.
     */
    private SendMessageToWX.Req mReq;

    private WXShareHelper(Context mContext) {
        // The app is registered with the same id right after the handle is created, before any
        // share can use it.
        api = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
        api.registerApp(APP_ID);
        mWXMediaMessage = new WXMediaMessage();
        mWebpage = new WXWebpageObject();
        mReq = new SendMessageToWX.Req();
    }

    /**
     * 获取WXShareHelper的单例
     *
     * @param mContext:context
     * @return: WXShareHelper实例
     */
    public static WXShareHelper getInstance(Context mContext) {
        // Double-checked locking means only the first call's Context builds the instance, and
        // later calls return it and ignore their argument.
        if (mInstance == null) {
            synchronized (WXShareHelper.class) {
                if (mInstance == null) {
                    mInstance = new WXShareHelper(mContext);
                }
            }
        }
        return mInstance;
    }

    /**
     * 向微信注册回调 在WXEntryActivity
     *
     * @param mIntent：WXEntryActivity的intent
     * @param mHandler：     WXEntryActivity实现了IWXAPIEventHandler的实现类
     */
    public void regiestWXShareCallback(Intent mIntent, IWXAPIEventHandler mHandler) {
        // Passes the intent that the WeChat entry activity received to the SDK, which then calls
        // back into mHandler.
        if (api != null) {
            api.handleIntent(mIntent, mHandler);
        }
    }

    /**
     * 分享文字
     *
     * @param where2Share：分享的目标
     * @param txt：           分享的文字
     */
    private void txtShare(int where2Share, String txt) {
        // 初始化一个WXTextObject对象
        WXTextObject txtMessage = new WXTextObject();
        txtMessage.text = txt;
        // 用WXTextObject对象初始化一个WXMediaMessage对象
        mWXMediaMessage.mediaObject = txtMessage;
        // Title and thumbnail from a previous share are cleared on the shared message.
        mWXMediaMessage.title = null;
        mWXMediaMessage.thumbData = null;
        mWXMediaMessage.description = txt;
        // The transaction becomes "txt" followed by the current milliseconds, as built by
        // buildTransaction.
        mReq.transaction = buildTransaction("txt");
        mReq.message = mWXMediaMessage;
        // The entry points pass only the three destination codes, which map to the timeline, chat
        // session and favourite scenes.
        switch (where2Share) {
            case SHARE_TO_TIME_LINE:
                mReq.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case SHARE_TO_FRIEND:
                mReq.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case SHARE_TO_FAVOURITE:
                mReq.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
        }
        // The boolean returned by sendReq is discarded, so the caller gets no result here.
        api.sendReq(mReq);
    }


    /**
     * 分享图片
     *
     * @param where2Share：分享的目标
     * @param shareImg：             分享的图片
     */
    private void imageShare(int where2Share, Bitmap shareImg) {
        // 初始化WXImageObject对象
        WXImageObject imgMessage = new WXImageObject(shareImg);
        // The same shared message that text and music shares use now carries the image object.
        mWXMediaMessage.mediaObject = imgMessage;
        mWXMediaMessage.title = null;
        // Scaling must happen before recycle because it reads the source pixels, and the scaled
        // copy is what goes into thumbData.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(shareImg, THUMB_SIZE, THUMB_SIZE, true);
        // The caller's bitmap is recycled here, so callers must not draw or reuse shareImg after
        // an image share.
        shareImg.recycle();
        mWXMediaMessage.thumbData = WXUtil.bmpToByteArray(thumbBmp, true);  // 设置缩略图

        mReq.transaction = buildTransaction("img");
        mReq.message = mWXMediaMessage;
        switch (where2Share) {
            case SHARE_TO_TIME_LINE:
                mReq.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case SHARE_TO_FRIEND:
                mReq.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case SHARE_TO_FAVOURITE:
                mReq.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
        }
        api.sendReq(mReq);
    }


    /**
     * 分享音乐
     *
     * @param where2Share：分享的目标
     * @param musicUrl：           音乐的url
     * @param shareTitle：           分享音乐
     * @param shareDes：            分享的描述
     * @param shareImg： 分享的显示图片
     */
    private void musicShare(int where2Share, String musicUrl, String shareTitle, String shareDes, Bitmap shareImg) {
        // This needs a non-null shareImg because it is scaled for the thumbnail, and unlike in
        // imageShare the caller's bitmap is not recycled.
        WXMusicObject musicMessage = new WXMusicObject();
        musicMessage.musicUrl = musicUrl;
        mWXMediaMessage.mediaObject = musicMessage;
        mWXMediaMessage.title = shareTitle;
        mWXMediaMessage.description = shareDes;
        // The bitmap is scaled to THUMB_SIZE before being sent as thumbnail, as in imageShare.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(shareImg, THUMB_SIZE, THUMB_SIZE, true);
        mWXMediaMessage.thumbData = WXUtil.bmpToByteArray(thumbBmp, true);  // 设置缩略图

        mReq.transaction = buildTransaction("music");
        mReq.message = mWXMediaMessage;
        switch (where2Share) {
            case SHARE_TO_TIME_LINE:
                mReq.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case SHARE_TO_FRIEND:
                mReq.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case SHARE_TO_FAVOURITE:
                mReq.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
        }
        api.sendReq(mReq);
    }

    /**
     * 分享视频
     *
     * @param where2Share：分享的目标
     * @param videobUrl：视频的Url
     * @param shareTitle：           分享标题
     * @param shareDes：             分享描述
     * @param shareImg： 视频分享的图片
     */
    private void videoShare(int where2Share, String videobUrl, String shareTitle, String shareDes, Bitmap shareImg) {
        WXVideoObject videoMessage = new WXVideoObject();
        videoMessage.videoUrl = videobUrl;
        // A fresh message wraps the video object, so the shared mWXMediaMessage is left untouched.
        WXMediaMessage message = new WXMediaMessage(videoMessage);
        message.title = shareTitle;
        message.description = shareDes;
        // shareImg must be non-null, and it is scaled to 150 by 150 but not recycled.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(shareImg, THUMB_SIZE, THUMB_SIZE, true);
        message.thumbData = WXUtil.bmpToByteArray(thumbBmp, true);  // 设置缩略图

        mReq.transaction = buildTransaction("video");
        mReq.message = message;
        switch (where2Share) {
            case SHARE_TO_TIME_LINE:
                mReq.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case SHARE_TO_FRIEND:
                mReq.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case SHARE_TO_FAVOURITE:
                mReq.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
        }
        api.sendReq(mReq);
    }

    /**
     * 分享Web页面
     *
     * @param where2Share：分享的目标
     * @param webUrl：               Web页面的url
     * @param shareTitle：           分享标题
     * @param shareDes：             分享描述
     * @param shareImg：  Web页面分享的图片
     */
    private void webShare(int where2Share, String webUrl, String shareTitle, String shareDes, Bitmap shareImg) {
        // The shared webpage object gets the new url on each call and is wrapped in a new message.
        mWebpage.webpageUrl = webUrl;
        WXMediaMessage message = new WXMediaMessage(mWebpage);
        message.title = shareTitle;
        message.description = shareDes;
        // Unlike the other builders, this sets the thumbnail through the SDK's setThumbImage
        // without scaling it to THUMB_SIZE here.
        message.setThumbImage(shareImg);

        mReq.transaction = buildTransaction("web");
        mReq.message = message;
        switch (where2Share) {
            case SHARE_TO_TIME_LINE:
                mReq.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case SHARE_TO_FRIEND:
                mReq.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case SHARE_TO_FAVOURITE:
                mReq.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
        }
        api.sendReq(mReq);
    }

    /**
     * 分享到好友
     *
     * @param shareType：这里是只能是以上五种类型
     * @param urlOrText：如果是文字或者图文分享，表示是内容，如果是音乐分享，表示分享的是音乐url
     * @param shareTitle：                   分享标题
     * @param shareDes：                     分享描述
     * @param shareImg：分享内容的图片
     */
    public void ShareToWXFriend(int shareType, String urlOrText, String shareTitle, String shareDes, Bitmap shareImg) {
        // urlOrText is the text for SHARE_TXT and the music, video or page url for the other
        // types. SHARE_IMAGE uses only shareImg, and SHARE_TXT ignores the title, description and
        // image.
        switch (shareType) {
            case SHARE_TXT:
                txtShare(SHARE_TO_FRIEND, urlOrText);
                break;
            case SHARE_IMAGE:
                imageShare(SHARE_TO_FRIEND, shareImg);
                break;
            case SHARE_MUSIC:
                musicShare(SHARE_TO_FRIEND, urlOrText, shareTitle, shareDes, shareImg);
                break;
            case SHARE_VIDEO:
                videoShare(SHARE_TO_FRIEND, urlOrText, shareTitle, shareDes, shareImg);
                break;
            case SHARE_WEB:
                webShare(SHARE_TO_FRIEND, urlOrText, shareTitle, shareDes, shareImg);
                break;
        }
    }

    /**
     * 分享到朋友圈
     *
     * @param shareType：这里是只能是以上五种类型
     * @param urlOrText：如果是文字或者图文分享，表示是内容，如果是音乐分享，表示分享的是音乐url
     * @param shareTitle：                   分享标题
     * @param shareDes：                     分享描述
     * @param shareImg：分享内容的图片
     */
    public void ShareToTimeLine(int shareType, String urlOrText, String shareTitle, String shareDes, Bitmap shareImg) {
        // Same dispatch as ShareToWXFriend, but every builder targets the timeline scene.
        switch (shareType) {
            case SHARE_TXT:
                txtShare(SHARE_TO_TIME_LINE, urlOrText);
                break;
            case SHARE_IMAGE:
                imageShare(SHARE_TO_TIME_LINE, shareImg);
                break;
            case SHARE_MUSIC:
                musicShare(SHARE_TO_TIME_LINE, urlOrText, shareTitle, shareDes, shareImg);
                break;
            case SHARE_VIDEO:
                videoShare(SHARE_TO_TIME_LINE, urlOrText, shareTitle, shareDes, shareImg);
                break;
            case SHARE_WEB:
                webShare(SHARE_TO_TIME_LINE, urlOrText, shareTitle, shareDes, shareImg);
                break;
        }
    }

    /**
     * 分享到微信收藏
     *
     * @param shareType：这里是只能是以上五种类型
     * @param urlOrText：如果是文字或者图文分享，表示是内容，如果是音乐分享，表示分享的是音乐url
     * @param shareTitle：                   分享标题
     * @param shareDes：                     分享描述
     * @param shareImg：分享内容的图片
     */
    public void AddToFavourite(int shareType, String urlOrText, String shareTitle, String shareDes, Bitmap shareImg) {
        // Same dispatch as the other entry points, with every builder targeting the favourite
        // scene.
        switch (shareType) {
            case SHARE_TXT:
                txtShare(SHARE_TO_FAVOURITE, urlOrText);
                break;
            case SHARE_IMAGE:
                imageShare(SHARE_TO_FAVOURITE, shareImg);
                break;
            case SHARE_MUSIC:
                musicShare(SHARE_TO_FAVOURITE, urlOrText, shareTitle, shareDes, shareImg);
                break;
            case SHARE_VIDEO:
                videoShare(SHARE_TO_FAVOURITE, urlOrText, shareTitle, shareDes, shareImg);
                break;
            case SHARE_WEB:
                webShare(SHARE_TO_FAVOURITE, urlOrText, shareTitle, shareDes, shareImg);
                break;
        }
    }

    /**
     * Appends the current time in milliseconds to the type, so "web" and 1234 give "web1234",
     * while a null type yields just the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String
                .valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }
}
