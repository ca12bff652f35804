/*
 * Full-screen dialog with a title bar above a container that holds a view supplied by the caller.
 * The constructor only stores the context, the content view and the title. onCreate inflates the
 * frame, finds the bar views, adds the content view and wires two actions: close calls
 * closeDialog, and back goes to the OnBackClickedListener. closeDialog saves the flag 1 through
 * CacheHelper before dismissing.
 */
package com.zenrevik.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;

public class ADWebDialog extends Dialog {
    private RelativeLayout dialongContainer;
    private String mTitleStr;
    private View mView;
    private RelativeLayout mDialogTitleBar;
    private TextView mTitle;
    private TextView mToolBarLeft;
    private TextView mTvClose;
    private OnBackClickedListener mBackClickedListener;
    private Context mContext;

    public ADWebDialog(Context context, View view, String str) {
        super(context, R.style.select_dialog);
        this.mContext = context;
        mView = view;
        mTitleStr = str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_web_ad);
        // findView must run first, because initView uses the views it looks up.
        findView();
        initView();
    }

    public void setBackClickedListener(OnBackClickedListener backClickedListener) {
        mBackClickedListener = backClickedListener;
    }

    private void findView() {

        mDialogTitleBar = (RelativeLayout) findViewById(R.id.select_dialong_toolbar);
        mTitle = (TextView) findViewById(R.id.select_dialong_toolbar_title);
        mToolBarLeft = (TextView) findViewById(R.id.select_dialong_toolbar_left_back);
        mTvClose = (TextView) findViewById(R.id.tv_close_order_select_dialog);
        dialongContainer = (RelativeLayout) findViewById(R.id.dialong_select_cotainer_layout);
        // The dialog fills the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 初始化view
     */
    private void initView() {
        if (mTitleStr != null) mTitle.setText(mTitleStr);
        // This runs in onCreate, once per dialog instance, so the content view is added only once;
        // a view that already has a parent cannot be added here.
        if (mView != null) dialongContainer.addView(mView);

        mTvClose.setOnClickListener((View v) -> closeDialog());
        // The listener is read when back is tapped, so setBackClickedListener must be called
        // before the user can tap it.
        mToolBarLeft.setOnClickListener(v -> mBackClickedListener.onBack(v));
    }

    /**
     * 设置H5 dialog的标题
     */
    public void setH5DialogTitle(String title) {
        this.mTitleStr = title;
        // mTitle exists only after onCreate, so call this after the dialog has been shown;
        // ADWebActionDialog calls it only when reusing a dialog it has already shown.
        if (mTitleStr != null) mTitle.setText(mTitleStr);
    }

    public void closeDialog() {
        // Saves 1, the counterpart of the STATUS_REDY value saved when the web dialog is shown.
        CacheHelper.getInstance(mContext).saveIsDialog(1);
        dismiss();
    }

    public interface OnBackClickedListener {
        void onBack(View view);
    }
}
