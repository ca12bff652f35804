/*
 * Full-screen dialog with its own payment theme that places a view supplied by the caller into the
 * container of a shared layout. The view is added in onCreate, which runs when the dialog is first
 * created, and the window is stretched to match its parent.
 */
package com.zenrevik.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenrevik.android.R;

public class SelectPaymentDialog extends Dialog {
    private Context mContext;
    private View mView;

    public SelectPaymentDialog(Context context, View view) {
        super(context, R.style.payment_select_dialog);
        mContext = context;
        mView = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialong_shake_cotainer);
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        initView();
    }

    private void initView() {
        // The given view must not already have a parent, or addView throws.
        RelativeLayout dialongContainer = (RelativeLayout) findViewById(R.id.shake_dialong_container);
        dialongContainer.addView(mView);
    }

}
