/*
 * Sets up the user-center message screen as a fragment whose layout comes from getLayoutResourceId
 * and is inflated by BaseFragment. onCreateView lets the base inflate the view, then locates and
 * configures the toolbar before the content-view hooks run. The toolbar's left back button routes
 * clicks into onClick, which hands them to the base class's LeftOnClickListener.
 */
package com.zenrevik.android.module.userCenter.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrevik.android.R;
import com.zenrevik.android.module.framework.BaseFragment;

public class messageFragment extends BaseFragment implements View.OnClickListener{
    public final String TAG = getClass().getSimpleName();

    /**
     * Factory with no arguments, so no Bundle is attached and the fragment needs no setup state.
     */
    public static Fragment newInstance() {
        messageFragment setupFragment = new messageFragment();
        return setupFragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_message;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout returned by getLayoutResourceId; every later step
        // works on this view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The toolbar must be found before initToolBar, because the setters there act on it.
        findToolBar(view);
        initToolBar();
        findView(view);
        initVIew();
        return view;
    }


    private void initToolBar() {
        super.setDefaultToolBarVisiable(true,0);
        super.setTitleText(getResources().getText(R.string.user_center_message).toString());
        super.setLeftVisiable(true);
        // Clicks on the back button go to onClick below, which matches on the button's view id.
        super.setLeftOnClickListener(this);
    }




    private void findView(View view) {

    }


    private void initVIew() {

    }



    @Override
    public void onClick(View v) {
        // Only the toolbar back id is handled; clicks on any other view fall through the switch
        // and do nothing.
        int id = v.getId();
        switch (id) {
            case R.id.tuantuan_toolbar_left_back:
                LeftOnClickListener();
                break;
        }
    }
}
