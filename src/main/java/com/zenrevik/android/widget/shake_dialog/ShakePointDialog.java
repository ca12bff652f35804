/*
 * Shows a points reward as one text line with cancel and confirm buttons, both handled in
 * ShakeDialog.onClick. Confirming posts the node id set by ShakeDialogManager, which also supplies
 * the text as the amount with a points suffix.
 */
package com.zenrevik.android.widget.shake_dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrevik.android.R;

public class ShakePointDialog extends ShakeDialog {
    private TextView mPointCancel;
    private TextView mPointContext;
    private Button mPointConfirm;

    public ShakePointDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialong_shake_point, null));
        getWindow().setWindowAnimations(R.style.shakeDialogWindowAnim);

        mPointCancel = (TextView) mView.findViewById(R.id.shake_dialong_point_cancel);
        mPointContext = (TextView) mView.findViewById(R.id.shake_dialong_point_context);
        mPointConfirm = (Button) mView.findViewById(R.id.shake_dialong_point_confirm);


        mPointCancel.setOnClickListener(this);
        mPointConfirm.setOnClickListener(this);
        // Not cancelable, so only the two buttons close it, each after storing STATUS_SHKN.
        setCancelable(false);
    }

    public void setPointContext(String text) {
        mPointContext.setText(text);
    }

}
