/*
 * Shows a pushed message in a MessageDialog built from a fixed inflated layout. setExtras parses a
 * JSON string into a message, or fills a built-in sample when given null, then binds the layout's
 * views and click handlers. show fills in the icon and text, and stores a dialog flag of 0 through
 * CacheHelper. Tapping the body runs doMessageEvent, and tapping cancel stores 1 and closes. A
 * "web" event swaps this dialog for a full-screen OrderSelectDialog holding a WebView, and a
 * "sound" event plays the message URI through MediaHelper.
 */
package com.zenrevik.android.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.message.message;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;
import com.zenrevik.android.utils.MediaHelper.MediaHelper;

public class MessageDialogDetail extends MessageDialog implements View.OnClickListener {

    private static final String TAG = "MessageDialogDetail";

    Context mContext;
    private RelativeLayout mMessageDialongParent;
    private SimpleDraweeView mMessageDialongImg;
    private TextView mMessageDialongText;
    private TextView mMessageDialongCancel;
    private message mMessage;
    private OrderSelectDialog mH5Dialong;
    private WebView mH5WebView;
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mBroadcastReceiver;
    private IntentFilter mIntentFilter;

    public MessageDialogDetail(Context context) {
        super(context, View.inflate(context,R.layout.dialong_message_type,null));
        mContext = context;
    }

    /**
     * Views and listeners are bound here rather than in onCreate because mView is inflated in the
     * constructor and is usable before the dialog exists. Without this call, show leaves the
     * layout unfilled and no taps are handled. setCancelable(false) keeps the back key from
     * closing the dialog.
     */
    public void setExtras(String extras) {
        if (extras != null) {
            GsonTools.getInstance(mContext);
            mMessage = GsonTools.fromJson(extras, message.class);
        }else {
            mMessage = new message();
            mMessage.event = "web";
            mMessage.icon = "http://icons.iconarchive.com/icons/paomedia/small-n-flat/128/sign-check-icon.png";
            mMessage.text = "this is a test message";
            mMessage.uri = "http://cn.bing.com/";
        }
        getWindow().setWindowAnimations(R.style.shakeDialogWindowAnim);
        mMessageDialongParent = (RelativeLayout) mView.findViewById(R.id.message_dialong);
        mMessageDialongImg = (SimpleDraweeView) mView.findViewById(R.id.message_dialong_img);
        mMessageDialongText = (TextView) mView.findViewById(R.id.message_dialong_text);
        mMessageDialongCancel = (TextView) mView.findViewById(R.id.message_dialong_cancel);
        mMessageDialongParent.setOnClickListener(this);
        mMessageDialongCancel.setOnClickListener(this);
        setCancelable(false);
    }

    @Override
    public void show() {
        // A null icon or null text leaves that view as inflated. With no message at all, nothing
        // is filled.
        if (mMessage != null) {
            if (mMessage.icon != null) {
                FrescoImage.getInstance().getNetImage(mMessage.icon, mMessageDialongImg);
            }
            if (mMessage.text != null) {
                mMessageDialongText.setText(mMessage.text);
            }
        }
        super.show();
        // Flag 0 is stored after the dialog appears. The cancel tap and the web path store 1 when
        // this dialog closes.
        CacheHelper.getInstance(mContext).saveIsDialog(0);
    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in setExtras reach this switch.
        switch (v.getId()) {
            case R.id.message_dialong:
                doMessageEvent();
                break;
            case R.id.message_dialong_cancel:
                CacheHelper.getInstance(mContext).saveIsDialog(1);
                dismiss();
                break;
        }
    }

    /**
     * Each event is tested in its own if statement, so at most one branch matches. The events from
     * "order" through "prize" only log. The message is cleared at the end whether or not any event
     * ran, so a second tap does nothing until setExtras is called again.
     */
    private void doMessageEvent() {
        if (mMessage != null && mMessage.event != null) {
            Log.e(TAG, "mMessage!=null   mMessage.event" + " =" + mMessage.event);
            if (mMessage.event.equals("web")) {
                Log.e(TAG, "mMessage.event = web");
                CacheHelper.getInstance(mContext).saveIsDialog(1);
                dismiss();
                // The H5 dialog and its WebView are built once and reused for later web events.
                // The WebView is looked up in the inflated view, which OrderSelectDialog adds to
                // its container in onCreate.
                if (mH5Dialong == null) {
                    View h5 = View.inflate(mContext,R.layout.dialong_tvshake_h5,null);
                    mH5Dialong = new OrderSelectDialog(mContext,h5,null);
                    mH5Dialong.getWindow().setWindowAnimations(R.style.selectDialogWindowAnim);
                    mH5Dialong.setCancelable(false);
                    mH5WebView = (WebView) h5.findViewById(R.id.tvshake_h5_webview);
                }
                // The page starts loading before the H5 dialog is shown. The flag goes back to 0
                // right after the 1 stored when this dialog closed.
                mH5WebView.loadUrl(mMessage.uri);
                CacheHelper.getInstance(mContext).saveIsDialog(0);
                mH5Dialong.show();
            }

            if (mMessage.event.equals("sound")) {
                Log.e(TAG, "mMessage.event = sound   url=" + mMessage.uri + "   path=" + Environment.getExternalStorageDirectory().getAbsolutePath());
                MediaHelper.playMp3(mContext, mMessage.uri);
            }

            if (mMessage.event.equals("order")) {
                Log.e(TAG, "mMessage.event = order");
            }
            if (mMessage.event.equals("red")) {
                Log.e(TAG, "mMessage.event = red");
            }
            if (mMessage.event.equals("coupon")) {
                Log.e(TAG, "mMessage.event = coupon");
            }
            if (mMessage.event.equals("point")) {
                Log.e(TAG, "mMessage.event = point");
            }
            if (mMessage.event.equals("party")) {
                Log.e(TAG, "mMessage.event = party");
            }
            if (mMessage.event.equals("prize")) {
                Log.e(TAG, "mMessage.event = prize");
            }
        }
        mMessage = null;
    }
}
