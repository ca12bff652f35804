/*
 * Hosts a web page in a WebView under the shared toolbar, with the URL and title taken from an
 * optional bundle extra or else from the class defaults. onCreate reads the bundle before
 * initToolBar, so a passed title is what the toolbar shows, and then findView builds the final URL
 * and loads it.
 */
package com.zenrevik.android.module.entrance.tvShake.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.userInfo;
import com.zenrevik.android.module.framework.BaseActivity;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;

public class GameActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_BUNDLE = "key_bundle_game_activity";
    /**
     * These keys are looked up inside the bundle stored under KEY_BUNDLE, not on the intent
     * itself.
     */
    public static final String KEY_URL = "key_url_game_activity";
    public static final String KEY_TITLE = "key_title_game_activity";

    private WebView mH5Webview;
    private userInfo mUserInfoCacher;
    /**
     * The default ends with an empty username parameter, which findView fills with the cached
     * phone number.
     */
    private String loadUrl = "http://games.example/gamemanage/api/newaccount_fromexampleapp.php?canal=ExampleApp&canalkey=YOUR_CANAL_KEY&needbutton=need&username=";
    private String title = "示例游戏";


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_game;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(KEY_BUNDLE);
        if (bundle != null) {
            loadUrl = bundle.getString(KEY_URL, loadUrl);
            title = bundle.getString(KEY_TITLE, title);
        }
        initToolBar();
        findView();
    }

    private void initToolBar() {
        super.setDefaultToolBarVisiable(true, 0);
        super.setTitleText(title);
        super.setLeftVisiable(true);
        super.setLeftOnClickListener(this);
    }

    private void findView() {
        GsonTools.getInstance(this);
        mUserInfoCacher = GsonTools.fromJson(CacheHelper.getInstance(this).getUserInfoCache(), userInfo.class);
        // The phone number is appended only when user info is cached and the title is still the
        // default, so a caller passing its own title gets its URL unchanged, and with no cached
        // user the default URL loads with an empty username.
        if (mUserInfoCacher != null && TextUtils.equals(title, "示例游戏")) {
            loadUrl = loadUrl + mUserInfoCacher.user_phone;
        } else {
            loadUrl = "" + loadUrl;
        }
        mH5Webview = (WebView) findViewById(R.id.game_center_webview);
        mH5Webview.loadUrl(loadUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuantuan_toolbar_left_back:
                finish();
                break;
        }
    }
}
