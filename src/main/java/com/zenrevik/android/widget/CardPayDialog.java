/*
 * Full-screen, non-cancelable dialog that shows a card-number string and offers two actions.
 * Cancel dismisses the dialog. Confirm passes the click to the listener given to
 * setConfirmListener and leaves the dialog open, so closing it is up to that listener.
 */
package com.zenrevik.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrevik.android.R;

public class CardPayDialog extends Dialog implements View.OnClickListener {
    private TextView mTvConfirm;
    private View.OnClickListener mConfirmListener;
    private TextView mTvCardNum;
    private TextView mTvDismiss;
    private Context mContext;
    private String mCardNumString;

    /**
     * Leaves the card number null, and the number label then shows empty text.
     */
    public CardPayDialog(Context context) {
        super(context, R.style.grey_bg_dialog);
        mContext = context;
    }

    public CardPayDialog(Context context, String cardNumString) {
        super(context, R.style.grey_bg_dialog);
        mContext = context;
        mCardNumString = cardNumString;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        mConfirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_card_pay);
        setCancelable(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTvCardNum = (TextView) findViewById(R.id.tv_redbag_pay_num);
        mTvDismiss = (TextView) findViewById(R.id.tv_redbag_cancel);
        mTvConfirm = (TextView) findViewById(R.id.tv_redbag_confirm);
        mTvDismiss.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mTvCardNum.setText(mCardNumString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_redbag_cancel:
                dismiss();
                break;
            case R.id.tv_redbag_confirm:
                // The listener must be set before confirm is tapped. The dialog is not dismissed
                // here.
                mConfirmListener.onClick(v);
                break;
        }
    }
}
