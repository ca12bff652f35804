/*
 * Shows the play invitation for a shake event as a network background image with cancel and
 * confirm buttons. ShakeDialog.onClick handles both, and confirming posts the node id set by
 * ShakeDialogManager as feedback.
 */
package com.zenrevik.android.widget.shake_dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevik.android.R;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;

public class ShakeEnrollDialog extends ShakeDialog {

    private SimpleDraweeView mPlayBg;
    private TextView mPlayCancel;
    private Button mPlayConfirm;

    public ShakeEnrollDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialong_shake_play, null));


        getWindow().setWindowAnimations(R.style.shakeDialogWindowAnim);

        mPlayCancel = (TextView) mView.findViewById(R.id.shake_dialong_play_cancel);
        mPlayBg = (SimpleDraweeView) mView.findViewById(R.id.shake_dialong_play_bg);
        mPlayConfirm = (Button) mView.findViewById(R.id.shake_dialong_play_confirm);

        mPlayCancel.setOnClickListener(this);
        mPlayConfirm.setOnClickListener(this);

        // Not cancelable, so back press can't bypass the buttons that record STATUS_SHKN.
        setCancelable(false);
    }

    /**
     * Loads the URL into the drawee through FrescoImage; this can run before show because the view
     * already exists.
     */
    public void setmPlayBg(String badgeImage) {
        FrescoImage.getInstance().getNetImage(badgeImage, mPlayBg);
    }


}
