/*
 * Full-screen, non-cancelable dialog asking whether to exchange the given number of points. Cancel
 * only dismisses it. Confirm dismisses it and then calls the onConfirmClickedListener.
 */
package com.zenrevik.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrevik.android.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private onConfirmClickedListener mOnConfirmClicked;
    private TextView mTvPoint;
    private String mStrPoint;

    public ConfirmDialog(Context context, String strPoint) {
        super(context, R.style.grey_bg_dialog);
        mStrPoint = strPoint;
    }

    public void setOnConfirmClicked(onConfirmClickedListener onConfirmClicked) {
        mOnConfirmClicked = onConfirmClicked;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        setCancelable(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTvConfirm = (TextView) findViewById(R.id.tv_dialog_confirm);
        mTvCancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        mTvPoint = (TextView) findViewById(R.id.tv_card_dialog_title_point);
        // %s takes the point string as given, so "100" yields 确定使用100积分兑换.
        mTvPoint.setText(String.format("确定使用%s积分兑换", mStrPoint));
        mTvConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_confirm:
                dismiss();
                // The dialog is dismissed before the callback runs. The callback always receives
                // the constant "-1", not mStrPoint, and a listener must be set before confirm is
                // tapped.
                mOnConfirmClicked.onConfirmClick("-1");
                break;
        }
    }

    public interface onConfirmClickedListener {
        void onConfirmClick(String strPoint);
    }
}
