/*
 * Shows a red-packet dialog with an image, an amount line and a text line, filled in through three
 * setters that reject null. The constructor inflates the layout, looks up the views, routes cancel
 * and confirm clicks to the inherited listener, and makes the dialog non-cancelable.
 */
package com.zenrevik.android.widget.shake_dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevik.android.R;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;
import com.zenrevik.android.utils.internal.Preconditions;

/**
 * 摇一摇红包Dialog
 */
public class ShakeRedbagDialog extends ShakeDialog {

    private TextView mRedBagCancel, mRedBagAmount, mRedBagContext;
    private Button mRedBagConfirm;
    private SimpleDraweeView mRedBagImg;

    public ShakeRedbagDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialong_shake_redbag, null));

        // 动画
        getWindow().setWindowAnimations(R.style.shakeDialogWindowAnim);
        // 取消按钮
        mRedBagCancel = (TextView) mView.findViewById(R.id.shake_dialong_redbag_cancel);
        // 红包图片
        mRedBagImg = (SimpleDraweeView) mView.findViewById(R.id.shake_dialong_redbag_img);
        // 红包金额
        mRedBagAmount = (TextView) mView.findViewById(R.id.shake_dialong_redbag_amount);
        // 红包内容
        mRedBagContext = (TextView) mView.findViewById(R.id.shake_dialong_redbag_text);
        // 确定按钮
        mRedBagConfirm = (Button) mView.findViewById(R.id.shake_dialong_redbag_confirm);
        // 点击取消事件
        mRedBagCancel.setOnClickListener(this);
        // 点击确定事件
        mRedBagConfirm.setOnClickListener(this);
        // Back key and outside touches do not close the dialog, so it stays until a button click
        // is handled.
        setCancelable(false);
    }

    /**
     * 设置金额
     *
     * @param amount
     */
    public void setRedBagAmountText(String amount) {
        // The amount is shown exactly as given; nothing here formats or parses it.
        Preconditions.checkNotNull(amount, "amount == null");
        mRedBagAmount.setText(amount);
    }

    /**
     * 设置文本内容
     *
     * @param redBagContext
     */
    public void setRedBagContext(String redBagContext) {
        Preconditions.checkNotNull(redBagContext, "redBagContext == null");
        mRedBagContext.setText(redBagContext);
    }

    /**
     * 设置图片
     *
     * @param url
     */
    public void setRedBagImg(String url) {
        Preconditions.checkNotNull(url, "setRedBagImg url == null");
        // Loading is handed to the shared FrescoImage helper, which draws into mRedBagImg.
        FrescoImage.getInstance().getNetImage(url, mRedBagImg);
    }
}
