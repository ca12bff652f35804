/*
 * Base for fragments hosted by a BaseActivity: onAttach stores the host, onCreateView inflates the
 * subclass layout, and resume and pause mark page start and end with MobclickAgent under the
 * subclass name. Status bar helpers add a coloured bar view, or push a view below the bar, on
 * KitKat and later. The toolbar helpers mirror BaseActivity but work on views found in the
 * fragment's own layout. The two click helpers either step back through the host's fragment back
 * stack or route by login state.
 */
package com.zenrevik.android.module.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.module.regiestAndlogin.loginActivity;
import com.zenrevik.android.utils.ColourfulStatusBar.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
    public final String TAG = getClass().getSimpleName();
    /**
     * Cast host, used for the shared fragment manager, the login check and the status bar height.
     */
    protected BaseActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host that is not a BaseActivity fails here with a ClassCastException naming that
        // activity.
        try {
            mActivity = (BaseActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must be UiFrameworkActivity");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, since the fragment manager attaches the view; container only
        // supplies layout parameters.
        return inflater.inflate(getLayoutResourceId(), container, false);
    }

    protected abstract int getLayoutResourceId();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * color is a color resource id, and 0 means tabBarBgFont. The version check amounts to SDK 19
     * or newer. Each call appends another bar view, sized to the status bar height, to the
     * activity's content frame, which is returned even when nothing was added.
     */
    protected View setFragmentStatusBarColor(int color) {
        ViewGroup contentView = (ViewGroup) getActivity().findViewById(android.R.id.content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ||
                (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT&&Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP)) {
            View statusBarView = new View(mActivity);
            ViewGroup.LayoutParams lp= new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    StatusBarCompat.getStatusBarHeight(mActivity));
            if (color == 0 ) {
                statusBarView.setBackgroundColor(getResources().getColor(R.color.tabBarBgFont));
            }else {
                statusBarView.setBackgroundColor(getResources().getColor(color));
            }
            contentView.addView(statusBarView,lp);
        }
        return contentView;
    }
    /**
     * The view must already have MarginLayoutParams, or the cast fails. Its left, right and bottom
     * margins are reset to 0, and its top margin is set to the status bar height.
     */
    protected View setFragmentStatusBarHeight(View statusBarView){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ||
                (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT&&Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP)) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) statusBarView.getLayoutParams();
            params.setMargins(0, StatusBarCompat.getStatusBarHeight(mActivity), 0, 0);
            statusBarView.setLayoutParams(params);
        }
        return statusBarView;
    }


    private Toolbar mToolBar;
    private RelativeLayout mDefaultToolbarView;
    private TextView mToolBarLeft;
    private TextView mToolBarCenter;
    private TextView mToolBarRight;

    /**
     * Must be given the fragment's inflated root before the setters below, which do nothing while
     * these fields are null.
     */
    protected void findToolBar(View view){
        mToolBar = (Toolbar) view.findViewById(R.id.tuantuan_toolbar);
        mDefaultToolbarView = (RelativeLayout)view.findViewById(R.id.tuantuan_toolbar_default_view);
        mToolBarLeft = (TextView)view.findViewById(R.id.tuantuan_toolbar_left_back);
        mToolBarCenter = (TextView)view.findViewById(R.id.tuantuan_toolbar_center_title);
        mToolBarRight = (TextView)view.findViewById(R.id.tuantuan_toolbar_right_share);
    }
    protected void setDefaultToolBarVisiable(boolean isVisiable, int colorID){
        if(mDefaultToolbarView != null){
            if(isVisiable){
                mDefaultToolbarView.setVisibility(View.VISIBLE);
                // Installs the fragment's toolbar as the host activity's action bar.
                mActivity.setSupportActionBar(mToolBar);
                if(colorID == 0){
                    mToolBar.setBackgroundColor(getResources().getColor(R.color.tabBarBgFont));
                }else {
                    mToolBar.setBackgroundColor(getResources().getColor(colorID));
                }
            }else {
                mDefaultToolbarView.setVisibility(View.GONE);
            }
        }
    }
    protected void setTitleText(String titleStr){
        if(mToolBarCenter != null){
            mToolBarCenter.setText(titleStr);
        }
    }
    protected void setLeftVisiable(boolean isVisiable){
        if(mToolBarLeft != null){
            if(isVisiable){
                mToolBarLeft.setVisibility(View.VISIBLE);
            }else {
                mToolBarLeft.setVisibility(View.INVISIBLE);
            }

        }
    }
    protected void setRightVisiable(boolean isVisiable){
        if(mToolBarRight != null){
            if(isVisiable){
                mToolBarRight.setVisibility(View.VISIBLE);
            }else {
                mToolBarRight.setVisibility(View.INVISIBLE);
            }
        }
    }
    protected void setLeftOnClickListener(View.OnClickListener ocl){
        if(mToolBarLeft != null){
            mToolBarLeft.setOnClickListener(ocl);
        }
    }
    protected void setRightOnClickListener(View.OnClickListener ocl){
        if(mToolBarRight != null){
            mToolBarRight.setOnClickListener(ocl);
        }
    }
    protected void setLeftImage(int imgResourceId){
        if(mToolBarLeft != null){
            mToolBarLeft.setBackgroundResource(imgResourceId);
        }
    }
    protected void setRightImage(int imgResourceId){
        if(mToolBarRight != null){
            mToolBarRight.setBackgroundResource(imgResourceId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Left toolbar action: pops the host's fragment back stack when it holds entries, otherwise
     * finishes the activity, matching BaseActivity's Back handling without the listener check.
     */
    protected void LeftOnClickListener(){
        if(mActivity.getStackCount() > 0) {
            if (mActivity.mFmanager == null) {
                // Initialises the shared public field on the host, so later BaseActivity helpers
                // reuse it.
                mActivity.mFmanager = mActivity.getSupportFragmentManager();
            }
            mActivity.mFmanager.popBackStack();
        }else {
                getActivity().finish();
        }
    }
    /**
     * Logged-in users restart the entrance activity with CURRENT_FRAGMENT_TAG set to 2; others
     * start the login activity with no extra flags.
     */
    protected void RightOnClickListener(Context context){
        if(mActivity.isLogin()){
            Intent toUserCenter = new Intent(context,entranceActivity.class);
            toUserCenter.putExtra("CURRENT_FRAGMENT_TAG",2);
            // NEW_TASK with CLEAR_TASK clears the existing task first, so the entrance activity
            // becomes the root of a fresh task.
            toUserCenter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(toUserCenter);
        }else {
            Intent toLogin = new Intent(context,loginActivity.class);
            startActivity(toLogin);
        }
    }
}
