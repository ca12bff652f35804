/*
 * Shared base for activities: onCreate inflates the subclass layout, applies a transparent status
 * bar and looks up an optional default toolbar, whose parts the protected setters change, each
 * doing nothing when that part is absent. Resume and pause forward to MobclickAgent and
 * JPushInterface. Fragment helpers add a fragment, or push one over another on the back stack,
 * keeping the manager and the last transaction in public fields that BaseFragment also uses. The
 * Back key goes first to a registered listener, then pops the fragment back stack, and finishes
 * the activity only when that stack is empty.
 */
package com.zenrevik.android.module.framework;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import com.zenrevik.android.R;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.ColourfulStatusBar.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity{
    public final String TAG = getClass().getSimpleName();
    protected abstract int getLayoutResource();
    private Toolbar mToolBar;
    private RelativeLayout mDefaultToolbarView;
    private TextView mToolBarLeft;
    private TextView mToolBarCenter;
    private TextView mToolBarRight;
    /**
     * Fetched lazily by the fragment helpers, onKeyDown and BaseFragment; it stays null until one
     * of them runs.
     */
    public FragmentManager mFmanager;
    /**
     * Holds only the most recent transaction; every helper replaces it with a fresh one before
     * committing.
     */
    public FragmentTransaction mFtransaction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initToolBar, since findViewById searches only the content already set.
        setContentView(getLayoutResource());
        StatusBarCompat.compat(this, getResources().getColor(R.color.transparent));
        initToolBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }
    /**
     * Any id missing from the layout leaves its field null, which the setters below check for.
     */
    private void initToolBar() {
        mToolBar = (Toolbar) findViewById(R.id.tuantuan_toolbar);
        mDefaultToolbarView = (RelativeLayout)findViewById(R.id.tuantuan_toolbar_default_view);
        mToolBarLeft = (TextView)findViewById(R.id.tuantuan_toolbar_left_back);
        mToolBarCenter = (TextView)findViewById(R.id.tuantuan_toolbar_center_title);
        mToolBarRight = (TextView)findViewById(R.id.tuantuan_toolbar_right_share);
    }
    /**
     * colorID is a color resource id, and 0 means the tabBarBgFont default. Hiding uses GONE, so
     * the bar takes no space, and only the visible branch installs the toolbar as the action bar.
     */
    protected void setDefaultToolBarVisiable(boolean isVisiable, int colorID){
        if(mDefaultToolbarView != null){
            if(isVisiable){
                mDefaultToolbarView.setVisibility(View.VISIBLE);
                setSupportActionBar(mToolBar);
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
    /**
     * INVISIBLE, not GONE, keeps the button's space in the layout; setRightVisiable does the same.
     */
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
    /**
     * Counts as logged in whenever CacheHelper returns any non-null token; the token is not
     * checked further.
     */
    public boolean isLogin(){
        boolean isLogin = false;
        if(CacheHelper.getInstance(this).getUserToken() != null){
            isLogin = true;
        }
        return isLogin;
    }


    /**
     * commit() schedules the transaction rather than running it at once, and no back stack entry
     * is added, so Back will not remove this fragment.
     */
    public void addFragment(int containe, Fragment fragment, String tag){
        if(mFmanager == null){
            mFmanager = getSupportFragmentManager();
        }
        mFtransaction = mFmanager.beginTransaction();
        mFtransaction.add(containe,fragment,tag);
        mFtransaction.commit();
    }
    /**
     * Same as above, but first attaches bundle as the fragment's arguments when it is not null.
     */
    public void addFragment(int containe, Bundle bundle, Fragment fragment, String tag){
        if(mFmanager == null){
            mFmanager = getSupportFragmentManager();
        }
        if(bundle != null){
            fragment.setArguments(bundle);
        }
        mFtransaction = mFmanager.beginTransaction();
        mFtransaction.add(containe,fragment,tag);
        mFtransaction.commit();
    }
    /**
     * Pushes a new fragment over thisFragmen: the current one is hidden, not removed, and the
     * entry goes on the back stack, so popping it shows the hidden fragment again.
     */
    public void popBackStack(int containe, Fragment thisFragmen, Fragment fragment, String tag){
        if(mFmanager == null){
            mFmanager = getSupportFragmentManager();
        }
        mFtransaction = mFmanager.beginTransaction();
        // The order is enter, exit, popEnter, popExit: the new fragment slides in on push and out
        // on pop, while the hidden one changes without animation.
        mFtransaction.setCustomAnimations(R.anim.slide_left_in, 0, 0, R.anim.slide_right_in);
        mFtransaction.hide(thisFragmen);
        mFtransaction.add(containe,fragment,tag);
        mFtransaction.addToBackStack(null);
        mFtransaction.commit();
    }
    public void popBackStack(int containe,Bundle bundle, Fragment thisFragmen, Fragment fragment, String tag){
        if(mFmanager == null){
            mFmanager = getSupportFragmentManager();
        }
        if(bundle != null){
            fragment.setArguments(bundle);
        }

        mFtransaction = mFmanager.beginTransaction();
        mFtransaction.setCustomAnimations(R.anim.slide_left_in, 0, 0, R.anim.slide_right_in);
        mFtransaction.hide(thisFragmen);
        mFtransaction.add(containe,fragment,tag);
        mFtransaction.addToBackStack(null);
        mFtransaction.commit();
    }
    /**
     * Logs at error level on every call, including each Back press and each left toolbar click.
     */
    public int getStackCount(){
        Log.e(TAG,"stackCount="+getSupportFragmentManager().getBackStackEntryCount());
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    /**
     * When set, it takes over the Back key completely; passing null restores the default handling
     * below.
     */
    private onBackPressedListener mOnBackPressedListener;
    public void setOnBackPressedListener(onBackPressedListener onBackPressedListener){
        mOnBackPressedListener = onBackPressedListener;
    }
    public interface onBackPressedListener {
        void onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mOnBackPressedListener != null){
                mOnBackPressedListener.onBackPressed();
                // Consumed: the back stack is left alone and the activity is not finished.
                return true;
            }else {
                if(getStackCount() > 0) {
                    if (mFmanager == null) {
                        mFmanager = getSupportFragmentManager();
                    }
                    List<Fragment> fragments = mFmanager.getFragments();
                    if (fragments != null && fragments.size() > 1) {
                        Log.e(TAG, "fragment=" + fragments.get(1));
                    }
                    mFmanager.popBackStack();
                    // Both default branches return false, so the key is reported as not handled
                    // even though the pop or finish has already happened.
                    return false;
                }else {
                    finish();
                    return false;
                }
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
