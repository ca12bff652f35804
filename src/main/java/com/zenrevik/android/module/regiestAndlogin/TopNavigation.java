/*
 * Wraps the login/register top bar held in a RelativeLayout. The constructor looks up the title
 * text, switch text and back icon once. Both setters return this so calls can be chained, and one
 * listener serves both clickable views.
 */
package com.zenrevik.android.module.regiestAndlogin;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrevik.android.R;

public class TopNavigation {

    private RelativeLayout mRelativeLayout;
    private TextView mTvTitle;
    private TextView mTvSwitch;
    private ImageView mIvBack;

    /**
     * The three ids must exist inside container; otherwise findViewById returns null and the later
     * setters throw.
     */
    public TopNavigation(RelativeLayout container) {
        mRelativeLayout = container;
        mTvTitle = (TextView) container.findViewById(R.id.tv_login_register_title);
        mTvSwitch = (TextView) container.findViewById(R.id.tv_login_register_switch);
        mIvBack = (ImageView) container.findViewById(R.id.iv_nav_back);
    }

    public TopNavigation setTitle(@NonNull final CharSequence title) {
        mTvTitle.setText(title);
        return this;
    }

    public TopNavigation setSwitchText(@NonNull final CharSequence text) {
        mTvSwitch.setText(text);
        return this;
    }

    /**
     * The switch text and back icon share the same listener, so it must tell them apart, for
     * example by view id.
     */
    public void setOnClickListener(View.OnClickListener l) {
        mTvSwitch.setOnClickListener(l);
        mIvBack.setOnClickListener(l);
    }
}
