/*
 * Builds the user-centre settings screen and turns each row tap into an action: push on/off, cache
 * clearing, update check, reset, rating and logout. onCreateView first sets up the toolbar, then
 * looks up every row into fields and only then attaches listeners, because the listener step reads
 * those fields. All taps reach the single onClick, which dispatches on the view id to one private
 * action method each. The update check registers a listener on the static update agent, and
 * onDestroy removes it again.
 */
package com.zenrevik.android.module.userCenter.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zenrevik.android.R;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.module.regiestAndlogin.loginActivity;
import com.zenrevik.android.utils.CacheHelper.CacheCleanManager;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.widget.RatingDialog;
import com.zenrevik.android.widget.ToastHelper;
import com.zenrevik.android.widget.sswitch.SSwitch;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * Serves as the click listener for the toolbar back button and every settings row, so a new row
 * needs both a listener registration in initVIew and a case in onClick.
 */
public class settingFragment extends BaseFragment implements View.OnClickListener {

    public final String TAG           =  getClass().getSimpleName();

    private RelativeLayout  mAlarm;
    private SSwitch         mPush;
    private RelativeLayout  mClear;
    private TextView        mClearText;
    private RelativeLayout  mUpdate;
    private RelativeLayout  mHelp;
    private RelativeLayout  mReset;
    private RelativeLayout  mRating;
    private Button          mLogout;

    /**
     * Directory passed together with the activity to CacheCleanManager.cleanApplicationData when
     * the user confirms clearing; what gets deleted is decided by that helper.
     */
    private String CACHE_PATH =  "/sdcard/crash/";
    /**
     * Returns a fresh instance with no arguments bundle, since nothing in this fragment reads
     * arguments.
     */
    public static Fragment newInstance() {
        settingFragment fragment = new settingFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_setting;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view comes from the base class, and the order below matters: findView must fill
        // the fields before initVIew dereferences them, or initVIew throws a NullPointerException.
        View view =  super.onCreateView(inflater, container, savedInstanceState);

        findToolBar(view);
        initToolBar();

        findView(view);
        initVIew();

        return view;
    }

    private void initToolBar(){
        super.setDefaultToolBarVisiable(true,0);
        super.setTitleText(getResources().getText(R.string.user_center_setting).toString());
        super.setLeftVisiable(true);
        // Registers this fragment for the left toolbar button; onClick maps the toolbar back id to
        // LeftOnClickListener.
        super.setLeftOnClickListener(this);

    }
    private void findView(View view){
        // Each lookup is cast to a fixed widget type, so a layout change that swaps a view's type
        // throws ClassCastException here, and a removed id leaves the field null.
        mAlarm = (RelativeLayout)view.findViewById(R.id.user_set_alarm);
        mPush  = (SSwitch)view.findViewById(R.id.user_set_push_switch);
        mClear = (RelativeLayout)view.findViewById(R.id.user_set_clear);
        mClearText =(TextView)view.findViewById(R.id.user_set_clear_text);
        mUpdate = (RelativeLayout)view.findViewById(R.id.user_set_update);
        mHelp = (RelativeLayout)view.findViewById(R.id.user_set_help);
        mReset  = (RelativeLayout)view.findViewById(R.id.user_set_reset);
        mRating = (RelativeLayout)view.findViewById(R.id.user_set_rating);
        mLogout =  (Button)view.findViewById(R.id.user_center_logout_btn);
    }

    private void initVIew(){
        mAlarm.setOnClickListener(this);
        mPush.setOnClickListener(this);
        mClear.setOnClickListener(this);
        mUpdate.setOnClickListener(this);
        mHelp.setOnClickListener(this);
        mReset.setOnClickListener(this);
        mRating.setOnClickListener(this);
        // The cache size label is computed once when the view is built from the activity's cache
        // directory and is refreshed only after a confirmed clear.
        mClearText.setText(CacheCleanManager.getCacheSize(getActivity().getCacheDir()));
        mLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case here fall into default and do nothing.
        switch (v.getId()){
            case R.id.tuantuan_toolbar_left_back :
                LeftOnClickListener();
                break;
            case R.id.user_set_push_switch:
                  stopResumePush();
                  break;
            case R.id.user_set_clear:
                 doClear();
                  break;
            case R.id.user_set_update:
                 doUpdate();
                 break;
            case R.id.user_set_reset:
                doReset();
                break;
            case R.id.user_set_rating:
                 showRating();
                 break;
            case R.id.user_center_logout_btn:
                 doLogOut();
                 break;
            default:
                 break;
        }
    }
    private void stopResumePush(){
        // When isChecked returns false push is resumed, and when it returns true push is stopped;
        // the application context is used so the push call is not bound to this activity.
        if(!mPush.isChecked()){
            JPushInterface.resumePush(getActivity().getApplicationContext());
        }else {
            JPushInterface.stopPush(getActivity().getApplicationContext());
        }
    }
    private void doClear(){
        AlertDialog.Builder clearBuilder = new AlertDialog.Builder(getActivity());
        clearBuilder.setTitle(getResources().getText(R.string.clear_title).toString());
        clearBuilder.setMessage(getResources().getText(R.string.clear_body).toString());
        clearBuilder.setPositiveButton(getResources().getText(R.string.confirm).toString(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
               CacheCleanManager.cleanApplicationData(getActivity(),CACHE_PATH);
               // Recomputes the label from the same cache directory right after cleaning, so the
               // text shows the size left after the clean-up.
               mClearText.setText(CacheCleanManager.getCacheSize(getActivity().getCacheDir()));
            }
        });
        // The cancel listener is empty because pressing an AlertDialog button already dismisses
        // the dialog.
        clearBuilder.setNegativeButton(getResources().getText(R.string.cancel).toString(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        clearBuilder.show();
    }
    private void doUpdate(){
        ToastHelper.showToast(getActivity(),R.string.checking_uodate);
        // Automatic popup is turned off so the result reaches the listener below, and the check is
        // allowed on mobile data as well as Wi-Fi.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateUIStyle(0);
        // The listener is stored statically on the agent and, as an anonymous class, holds this
        // fragment; onDestroy clears it.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
                // The result can arrive after the fragment has been detached, when getActivity
                // returns null; returning early avoids a NullPointerException in the toasts and
                // the dialog.
                if (getActivity() == null) {
                    return;
                }
                switch (updateStatus) {
                    case UpdateStatus.Yes: // has update
                        UmengUpdateAgent.showUpdateDialog(getActivity(), updateInfo);
                        break;
                    case UpdateStatus.No: // has no update
                        ToastHelper.showToast(getActivity(),R.string.check_uodate_no);
                        break;
                    case UpdateStatus.NoneWifi: // none wifi
                        ToastHelper.showToast(getActivity(),R.string.check_uodate_no_wifi);
                        break;
                    case UpdateStatus.Timeout: // time out
                        ToastHelper.showToast(getActivity(),R.string.check_uodate_timeout);
                        break;
                    // Any other status, such as an error status not listed here, is dropped
                    // without feedback.
                    default:
                        break;
                }
            }
        });
         // Starts the check; the outcome arrives asynchronously in the listener set above.
         UmengUpdateAgent.update(getActivity());
    }
    private void doReset(){
        AlertDialog.Builder resetBuilder = new AlertDialog.Builder(getActivity());
        resetBuilder.setTitle(getResources().getText(R.string.reset_title).toString());
        resetBuilder.setMessage(getResources().getText(R.string.reset_body).toString());
        resetBuilder.setPositiveButton(getResources().getText(R.string.confirm).toString(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Reset only deletes the token and opens login, with no task flags, so activities
                // below this one in the task stay in place, and preferences and the splash flag
                // are left untouched.
                CacheHelper.getInstance(getActivity()).deleteUserToken();
                Intent goToLogin = new Intent(getActivity(), loginActivity.class);
                startActivity(goToLogin);
                getActivity().finish();
            }
        });
        resetBuilder.setNegativeButton(getResources().getText(R.string.cancel).toString(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        resetBuilder.show();
    }
    private void doLogOut(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getText(R.string.exit_title).toString());
        builder.setMessage(getResources().getText(R.string.exit_body).toString());
        builder.setPositiveButton(getResources().getText(R.string.confirm).toString(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                CacheHelper.getInstance(getActivity()).deleteUserToken();
                // Preferences are cleaned after the token is deleted and before the splash flag is
                // written, so this clean-up cannot remove the flag set just below.
                CacheCleanManager.cleanSharedPreference(getActivity());
                CacheHelper helper = CacheHelper.getInstance(getActivity());
                SharedPreferences sp = helper.getDefaultSharedPreferences();
                SharedPreferences.Editor editor = sp.edit();
                // splash screen goes straight to login next time
                editor.putInt("key_splash_switch_activity", 1);
                // apply commits in the background without blocking the UI thread, and the new
                // value is readable from this preferences object at once.
                editor.apply();
                Intent goToLogin  = new Intent(getActivity(),loginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity of the current task, so
                // Back from login cannot return to logged-in screens.
                goToLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(goToLogin);
                getActivity().finish();
            }
        });
        builder.setNegativeButton(getResources().getText(R.string.cancel).toString(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }
    @Override
    public void onDestroy() {
        // Unregisters the static update listener so a late result neither reaches a destroyed
        // fragment nor keeps it referenced by the agent.
        UmengUpdateAgent.setUpdateListener(null);
        super.onDestroy();
    }
    private void showRating(){
        // A new dialog is built on each tap, bound to the current activity.
        RatingDialog dialog = new RatingDialog(getActivity());
        dialog.show();
    }
}
