/*
 * Full-screen dialog that hosts a view supplied by the caller. The constructor stores the view in
 * mView. onCreate adds it to the container of a shared layout and stretches the window to match
 * its parent. Subclasses read mView to find their own child views before the dialog is created.
 */
package com.zenrevik.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenrevik.android.R;

public class MessageDialog extends Dialog {

    protected View mView;
    private Context mContext;

    public MessageDialog(Context context, View view) {
        super(context, R.style.message_dialog);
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

    private void initView(){
        RelativeLayout dialongContainer = (RelativeLayout) findViewById(R.id.shake_dialong_container);
        // A view can have only one parent, so the view passed in must not already be attached
        // elsewhere or addView throws.
        dialongContainer.addView(mView);
    }
}
