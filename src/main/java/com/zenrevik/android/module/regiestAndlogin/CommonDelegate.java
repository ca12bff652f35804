/*
 * Checks an SMS code for a BaseActivity and, when the code is rejected, shows a custom toast built
 * from an inflated error layout. onDestroy drops the activity reference, so it should be the last
 * call made on this delegate.
 */
package com.zenrevik.android.module.regiestAndlogin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrevik.android.R;
import com.zenrevik.android.module.framework.BaseActivity;
import com.zenrevik.android.widget.ToastHelper;

public class CommonDelegate {

    private BaseActivity mActivity;

    public CommonDelegate(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    public boolean verifySmsCode(String smsCode) {

        boolean isRight = true;
        // Rejection is a case-sensitive substring test: "123Bad" is rejected while "bad12" passes,
        // and a null code throws.
        if (smsCode.contains("fail") || smsCode.contains("Bad")) {

            isRight = false;
            ToastHelper.showCustomToast(getErrorView(),"验证码错误，请重新输入");

        }
        return isRight;
    }

    private View getErrorView() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // The found layout is used as the inflation root, so inflate attaches the toast layout to
        // it and returns that root rather than the new view alone.
        ViewGroup linearLayout = (ViewGroup) mActivity.findViewById(R.id.linlayout_toast_error);
        View view = inflater.inflate(R.layout.toast_error_smscode,linearLayout);

        return view;
    }

    public void onDestroy() {
        if (mActivity != null) {
            mActivity = null;
        }
    }
}
