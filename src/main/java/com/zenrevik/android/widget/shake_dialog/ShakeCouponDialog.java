/*
 * Shows a coupon won from a shake: an amount, a title and a body text, with cancel and confirm
 * buttons whose clicks ShakeDialog.onClick handles. ShakeDialogManager sets all three texts and
 * the node id before show(). Confirming posts the node id as feedback, while cancel just closes
 * the dialog.
 */
package com.zenrevik.android.widget.shake_dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.utils.internal.Preconditions;

public class ShakeCouponDialog extends ShakeDialog {
    private TextView mCouponCancel;
    private TextView mCouponAmount;
    private TextView mCouponContextTitle;
    private TextView mCouponContext;
    private Button mCouponConfirm;

    public ShakeCouponDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialong_shake_coupon, null));

        getWindow().setWindowAnimations(R.style.shakeDialogWindowAnim);

        mCouponCancel = (TextView) mView.findViewById(R.id.shake_dialong_coupon_cancel);
        mCouponAmount = (TextView) mView.findViewById(R.id.shake_dialong_coupon_amount);
        mCouponContextTitle = (TextView) mView.findViewById(R.id.shake_dialong_coupon_text_title);
        mCouponContext = (TextView) mView.findViewById(R.id.shake_dialong_coupon_text);
        mCouponConfirm = (Button) mView.findViewById(R.id.shake_dialong_coupon_confirm);

        mCouponCancel.setOnClickListener(this);
        mCouponConfirm.setOnClickListener(this);
        // Not cancelable, so the dialog ends only through its two buttons, each of which stores
        // STATUS_SHKN before dismissing.
        setCancelable(false);
    }

    public void setCouponAmount(String amount) {
        // Each setter here rejects null through Preconditions before touching its view. From the
        // manager the amount is never null because a unit suffix is appended, but the title and
        // body come straight from TvShake.
        Preconditions.checkNotNull(amount, "couponAmount == null");
        mCouponAmount.setText(amount);
    }

    public void setCouponContextTitle(String couponContextTitle) {
        Preconditions.checkNotNull(couponContextTitle, "couponContextTitle == null");
        mCouponContextTitle.setText(couponContextTitle);
    }

    public void setmCouponContext(String couponContext) {
        Preconditions.checkNotNull(couponContext, "couponContext == null");
        mCouponContext.setText(couponContext);
    }
}
