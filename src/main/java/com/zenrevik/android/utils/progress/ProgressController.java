package com.zenrevik.android.utils.progress;

import android.app.Activity;
import android.content.Context;

import com.zenrevik.android.widget.ProgressDialog;

/**
 * ProgressControl backed by the app's loading ProgressDialog. The dialog is built on first use and
 * reused; a finishing activity shows none.
 */
public class ProgressController implements ProgressControl {

    private final Context mContext;
    private ProgressDialog mDialog;

    public ProgressController(Context context) {
        mContext = context;
    }

    @Override
    public void showProgress() {
        if (isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * A dialog whose window is already gone is dropped quietly.
     */
    @Override
    public void dismissProgress() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (IllegalArgumentException e) {
                mDialog = null;
            }
        }
    }

    private boolean isFinishing() {
        return mContext instanceof Activity && ((Activity) mContext).isFinishing();
    }
}
