/*
 * Non-cancelable full-screen dialog that shows a red-bag payment amount and a balance, and reports
 * a confirm to a listener supplied by the caller. The two amounts come from an array given to the
 * constructor and are formatted in onCreate. Confirm dismisses and then calls the listener set by
 * setConfirmListener, while cancel only dismisses.
 */
package com.zenrevik.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrevik.android.R;

public class RedBagDialog extends Dialog implements View.OnClickListener{
    private TextView mTvNum;
    private TextView mTvRemind;
    private TextView mTvConfirm;
    private TextView mTvCancel;

    /**
     * Both amounts stay 0.0 when the one-argument constructor is used or the array length is not
     * exactly 2, so the dialog then shows 0.00 for each.
     */
    private float mRedbagMoney;
    private float mRemindMoney;
    private View.OnClickListener mConfirmListener;
    public RedBagDialog(Context context) {
        super(context, R.style.grey_bg_dialog);
    }

    /**
     * Index 0 is the payment amount and index 1 is the balance. Any other array length is ignored.
     */
    public RedBagDialog(Context context, float[] redbag) {
        super(context, R.style.grey_bg_dialog);
        if (redbag.length == 2){
            mRedbagMoney = redbag[0];
            mRemindMoney = redbag[1];
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_bag);
        setCancelable(false);
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        mTvNum = (TextView) findViewById(R.id.tv_redbag_pay_num);
        mTvRemind = (TextView) findViewById(R.id.tv_redbag_pay_remind);
        mTvConfirm = (TextView) findViewById(R.id.tv_redbag_confirm);
        mTvCancel = (TextView) findViewById(R.id.tv_redbag_cancel);
        mTvConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        // %.2f rounds to two decimals, so 12.5f shows as 12.50 followed by the currency suffix.
        // String.format uses the default locale, so the decimal mark can vary.
        mTvNum.setText(String.format("%.2f元",mRedbagMoney));
        mTvRemind.setText(String.format("余额(%.2f元)",mRemindMoney));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // setConfirmListener must be called before confirm is tapped, since mConfirmListener
            // starts null.
            case R.id.tv_redbag_confirm :
                dismiss();
                mConfirmListener.onClick(v);
                break;
            case R.id.tv_redbag_cancel :
                dismiss();
                break;
        }
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        mConfirmListener = confirmListener;
    }
}
