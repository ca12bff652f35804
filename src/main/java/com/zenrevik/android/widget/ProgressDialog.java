/*
 * Non-cancelable full-screen loading dialog that shows a LoadingView. When the dialog is built
 * with a positive delay, each start schedules a dismiss after that delay. Stopping the dialog
 * removes the pending dismiss, so a dialog hidden early does not close itself later.
 * cancelableDelayed lets the back key close the dialog once its delay has passed.
 */
package com.zenrevik.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.zenrevik.android.R;
import com.zenrevik.android.widget.loading.LoadingView;

public class ProgressDialog extends Dialog {

    private LoadingView mLoadingView;
    private Context mContext;
    /**
     * -1 means no automatic dismiss. onStart schedules one only for values above zero, so 0 also
     * disables it.
     */
    private long mDelayMillis = -1;
    private Handler mDismissHandler;
    private Runnable mDismissRunnable;

    public ProgressDialog(Context context) {
        super(context, R.style.progress_dialog);
        mContext = context;
    }

    public ProgressDialog(Context context, long delayMillis) {
        super(context, R.style.progress_dialog);
        mContext = context;
        mDelayMillis = delayMillis;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        setCancelable(false);
        mLoadingView = (LoadingView) findViewById(R.id.loading_view_progress);
        mLoadingView.reDraw();
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mDelayMillis > 0) {
            dismissDelayed(mDelayMillis);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The handler exists only after dismissDelayed has run at least once.
        if (mDismissHandler != null) {
            mDismissHandler.removeCallbacks(mDismissRunnable);
        }
    }

    /**
     * This posted task is not stored, so onStop does not remove it.
     */
    public void cancelableDelayed(long delayMillis) {
        new Handler().postDelayed(() -> setCancelable(true), delayMillis);
    }


    /**
     * Each call replaces the stored handler and runnable, so onStop removes only the latest one.
     * If this is called twice, the first dismiss stays scheduled.
     */
    public void dismissDelayed(long delayMillis) {
        mDismissHandler = new Handler();
        mDismissRunnable = () -> dismiss();
        mDismissHandler.postDelayed(mDismissRunnable, delayMillis);
    }
}
