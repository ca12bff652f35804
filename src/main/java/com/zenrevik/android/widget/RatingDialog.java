/*
 * Non-cancelable full-screen dialog that asks the user to rate the app. The rating and comment
 * buttons both open the app's market details page through one fixed store activity. The dialog
 * closes whether or not that launch succeeds. The cancel button only closes it.
 */
package com.zenrevik.android.widget;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zenrevik.android.R;

public class RatingDialog extends Dialog implements View.OnClickListener {
    Button mBtRating;
    Button mBtCancel;
    Button mBtComment;

    Context mContext;

    public RatingDialog(Context context) {
        super(context, R.style.grey_bg_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rating);
        setCancelable(false);
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mBtRating = (Button) findViewById(R.id.bt_rating);
        mBtCancel = (Button) findViewById(R.id.bt_rating_cancel);
        mBtComment = (Button) findViewById(R.id.bt_rating_comment);
        mBtRating.setOnClickListener(this);
        mBtCancel.setOnClickListener(this);
        mBtComment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rating and comment fall through to the same branch.
        switch (v.getId()) {
            case R.id.bt_rating:
            case R.id.bt_rating_comment:
                urlIntent();
                break;
            case R.id.bt_rating_cancel:
                dismiss();
                break;
        }
    }

    /**
     * The URI carries the app's package id, and setClassName pins the intent to a single named
     * activity. On a device without that activity, startActivity throws ActivityNotFoundException,
     * which is caught and printed, and finally dismisses in both cases. FLAG_ACTIVITY_NEW_TASK is
     * needed because the start goes through the stored context, which need not be an activity.
     */
    private void urlIntent() {
        Uri uri = Uri.parse("market://details?id=" + "com.zenrevik.android");
        Intent marketIntent = new Intent("android.intent.action.VIEW", uri);
        marketIntent.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity");
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(marketIntent);
        } catch (ActivityNotFoundException anf) {
            anf.printStackTrace();
        }finally {
            dismiss();
        }
    }
}
