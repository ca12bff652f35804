/*
 * Full-screen dialog with a toolbar title and a back control, hosting a view supplied by the
 * caller. The constructor only stores the context, view and title. onCreate inflates the layout,
 * binds the toolbar and adds the view. The back control stores dialog flag 1 through CacheHelper
 * and then dismisses.
 */
package com.zenrevik.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;

public class OrderSelectDialog extends Dialog {

    private Context mContext;
    private View mView;
    private String mTitleStr;
    private RelativeLayout dialongContainer;
    private TextView mTitle;
    private TextView mToolBarLeft;


    public OrderSelectDialog(Context context, View view, String title) {
        super(context, R.style.select_dialog);
        mContext = context;
        mView = view;
        mTitleStr = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialong_select_cotainer);
        findView();
        initView();
    }

    private void findView() {
        mTitle = (TextView) findViewById(R.id.select_dialong_toolbar_title);
        mToolBarLeft = (TextView) findViewById(R.id.select_dialong_toolbar_left_back);
        dialongContainer = (RelativeLayout) findViewById(R.id.dialong_select_cotainer_layout);
        mToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheHelper.getInstance(mContext).saveIsDialog(1);
                OrderSelectDialog.this.dismiss();
            }
        });
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    private void initView() {
        // A null title keeps whatever text the layout defines.
        if (mTitleStr != null) {
            mTitle.setText(mTitleStr);
        }

        // A null view leaves the container empty.
        if (mView != null) {
            dialongContainer.addView(mView);
        }
    }

    /**
     * mTitle is bound only in onCreate, so a non-null title must be set after the dialog has been
     * created. The stored title also applies if onCreate runs later.
     */
    public void setH5DialogTitle(String title) {
        mTitleStr = title;
        if (mTitleStr != null) {
            mTitle.setText(mTitleStr);
        }
    }
}
