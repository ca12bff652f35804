/*
 * Shows a full-screen, non-cancelable advert built from an ADBean: an image loaded from its image
 * address and a label that counts down from its keep value once a second, dismissing the dialog
 * when it reaches zero. Tapping the image dismisses the dialog and opens the bean's URL in the
 * shared ADWebActionDialog. Tapping close shrinks the ad layout through DialogAnim, and the dialog
 * is dismissed when that animation ends. Both taps reset the static isDialogShowed and
 * SInstanceCount, which other code can read; the constructor increments the count.
 */
package com.zenrevik.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.ad.ADBean;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ADDialog extends Dialog implements View.OnClickListener {
    Context mContext;
    ADBean mADBean;
    TextView mTvCountDown;
    /**
     * Cleared by either tap, then set true again in showAd when the image tap opens the web
     * dialog.
     */
    public static boolean isDialogShowed = false;
    SimpleDraweeView mIvAd;

    ImageView mIvClose;
    RelativeLayout mRlAd;

    DialogAnim mDialogAnim;

    public ADDialog(Context context, @NonNull ADBean adBean) {
        super(context, R.style.grey_bg_dialog);

        mContext = context;
        mADBean = adBean;
        mDialogAnim = new DialogAnim(ADDialog.this);
        // Counts dialogs constructed since the last reset; either tap puts it back to zero, but a
        // countdown dismissal leaves it as it is.
        SInstanceCount++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad);
        setCancelable(false);
        // The dialog window fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mIvClose = (ImageView) findViewById(R.id.iv_ad_close);
        mIvAd = (SimpleDraweeView) findViewById(R.id.iv_ad);
        mIvAd.setImageURI(Uri.parse(mADBean.getImage()));
        mTvCountDown = (TextView) findViewById(R.id.tv_ad_count_down);
        // Shows the full keep value before the first tick arrives.
        mTvCountDown.setText("" + mADBean.getKeep());
        mIvClose.setOnClickListener(this);
        mIvAd.setOnClickListener(ADDialog.this);

        mRlAd = (RelativeLayout) findViewById(R.id.relayout_ad);

        //init count down
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(mADBean.getKeep() + 1)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // interval emits 0, 1, 2… starting at once, and take(keep + 1) stops after the
                    // tick that reaches zero; with keep = 3 the label reads 3, 2, 1, 0 and dismiss
                    // runs on the last tick.
                    mTvCountDown.setText(String.valueOf(mADBean.getKeep() - aLong));
                    // With keep = 0 only tick 0 is taken, so the label shows 0 and the dialog
                    // closes at once.
                    if (mADBean.getKeep() - aLong <= 0) {
                        dismiss();
                    }
                }, throwable -> throwable.printStackTrace());
    }

    public static int SInstanceCount = 0;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_ad:
                // Flags are cleared before dismissing, and showAd then sets isDialogShowed back to
                // true for the web dialog it opens.
                isDialogShowed = false;
                SInstanceCount = 0;
                dismiss();
                showAd();
                break;
            case R.id.iv_ad_close:
                SInstanceCount = 0;
                isDialogShowed = false;
                // Dismissal is left to the animation's end listener, so the dialog stays up for
                // the length of the shrink.
                mDialogAnim.dismiss(mRlAd);

                break;
        }
    }

    private void showAd() {
        isDialogShowed = true;
        // The web dialog gets an empty title.
        ADWebActionDialog instance = ADWebActionDialog.getInstance(mContext, getUrl(mADBean), "");
        instance.show();
    }

    private String getUrl(ADBean adBean) {
        // TextUtils.isEmpty treats both null and "" as empty, and either falls back to the fixed
        // portal address.
        return TextUtils.isEmpty(adBean.getUrl()) ? "http://www.adportal.example" : adBean.getUrl();
    }
}
