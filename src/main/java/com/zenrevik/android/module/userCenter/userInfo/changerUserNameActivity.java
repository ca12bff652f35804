/*
 * Lets the user edit their display name and save it to the server. The old name arrives as an
 * intent extra under userInfoFragment.OLD_NAME_TAG and fills the text field. Saving checks that
 * the trimmed text is non-empty and that the network is up, then sends a PUT with a JSON name body
 * to the user endpoint, using the cached user id and token. On success the response is cached as
 * user info, a REFRESH_USER_INFO event is posted, and the new name is returned to the caller under
 * NEW_NAME_TAG before the activity finishes.
 */
package com.zenrevik.android.module.userCenter.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zenrevik.android.R;
import com.zenrevik.android.model.eventBusEntity.refreshFragment;
import com.zenrevik.android.model.netEntity.postJSONEntity.postUserName;
import com.zenrevik.android.module.framework.BaseActivity;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.widget.ToastHelper;

import org.greenrobot.eventbus.EventBus;

public class changerUserNameActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Log tag for this screen, taken from the runtime class name.
     */
    public final String TAG = getClass().getSimpleName();

    private EditText mChangeName;
    private Button mSaveName;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_change_user_name;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findView must run before initView, because initView dereferences mChangeName and
        // mSaveName.
        initToolBar();
        findView();
        initView();

    }


    private void initToolBar(){
        super.setDefaultToolBarVisiable(true, 0);
        super.setTitleText(getResources().getText(R.string.change_user_name).toString());
        super.setLeftVisiable(true);
        super.setLeftOnClickListener(this);
    }

    private void findView(){
        mChangeName = (EditText)findViewById(R.id.changer_user_name_name);
        mSaveName = (Button)findViewById(R.id.changer_user_name_save_name);
    }

    private void initView(){
        Intent oldName = getIntent();
        mSaveName.setOnClickListener(this);
        // The extra is null when userInfoFragment had no user info to pass.
        mChangeName.setText(oldName.getStringExtra(userInfoFragment.OLD_NAME_TAG));
    }




    @Override
    public void onClick(View v) {
        // A single listener serves both the toolbar back arrow (set in initToolBar) and the save
        // button (set in initView).
        switch (v.getId()){
            case R.id.tuantuan_toolbar_left_back:
                finish();
                break;
            case R.id.changer_user_name_save_name:
                saveName();
                break;
        }
    }

    private void saveName(){

        // The trim is used only for this check: "  Bob " passes and is sent untrimmed, while "   "
        // is rejected with a toast.
        if (mChangeName.getText().toString().trim().length() > 0){

            if (Utils.checkNetWork(changerUserNameActivity.this)){
                Log.e(TAG, "toJson = " + new Gson().toJson(new postUserName(mChangeName.getText().toString())));
                // The body comes from a fresh serialization of the same postUserName that was
                // logged just above.
                OkHttpUtils
                        .putString()
                        .content(new Gson().toJson(new postUserName(mChangeName.getText().toString())))
                        .url("https://backend.sample-host.example/user/" + CacheHelper.getInstance(changerUserNameActivity.this).getUserId())
                        .addToken2Header(CacheHelper.getInstance(changerUserNameActivity.this).getUserToken())
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "onError , e = " + e.getMessage());
                        ToastHelper.showToast(changerUserNameActivity.this, R.string.network_err);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The raw response string is stored as the user info cache, so the cache
                        // holds whatever the server returns for this PUT.
                        CacheHelper.getInstance(changerUserNameActivity.this).saveUserInfoCache(response);
                        EventBus.getDefault().post(new refreshFragment(refreshFragment.REFRESH_USER_INFO));
                        Intent intent = new Intent();
                        intent.putExtra(userInfoFragment.NEW_NAME_TAG, mChangeName.getText().toString());
                        // CHANGE_NAME is used as the result code rather than RESULT_OK.
                        // userInfoFragment switches on the request code and only checks that data
                        // is non-null before reading NEW_NAME_TAG.
                        setResult(userInfoFragment.CHANGE_NAME, intent);

                        finish();

                    }
                });
            }else {
                ToastHelper.showToast(changerUserNameActivity.this, R.string.network_null);
            }
        }else {
            ToastHelper.showToast(changerUserNameActivity.this, R.string.change_user_name_null);
        }

    }
}
