/*
 * Shows a web page in a WebView whose address is built from the TYPE_URL intent extra and the
 * cached user info. getUrl picks one of three forms. When the extra equals TYPE_SHOP, it uses the
 * shop page keyed by user id. When the extra contains "provision", it uses a path under the site
 * root; otherwise it uses the record page keyed by phone, with the extra appended as a query
 * suffix.
 */
package com.zenrevik.android.module.userCenter.action;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.userInfo;
import com.zenrevik.android.module.framework.BaseActivityV1;
import com.zenrevik.android.module.framework.toolbar.ToolBarOn;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;

public class ActionDetailActivity extends BaseActivityV1 {

    private WebView mH5Webview;
    public static final String TYPE_URL = "the_type_of_url";
    public static final String TYPE_TITLE = "the_title_of_the_type";
    /**
     * TYPE_SHOP is not a key but a value compared against the TYPE_URL extra.
     */
    public static final String TYPE_SHOP = "the_shop_type";


    @Override
    protected int setContentLayout() {
        return R.layout.activity_action_detail;
    }

    @Override
    protected void findViews() {
        setToolbarManager(new ToolBarOn(this));
        mH5Webview = (WebView) findViewById(R.id.h5_details_webview);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mH5Webview.loadUrl(getUrl());
        mH5Webview.getSettings().setJavaScriptEnabled(true);
        mH5Webview.setWebViewClient(new WebViewClient() {
            // Returning true after loading the URL itself keeps link navigation inside this
            // WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                 view.loadUrl(url);
                return true;
            }
        });
    }

    private String getUrl() {
        // The return value is unused; the call only precedes the static fromJson.
        GsonTools.getInstance(this);
        userInfo mUserInfoCacher = GsonTools.fromJson(CacheHelper.getInstance(this).getUserInfoCache
                (), userInfo.class);

        String mH5Url;
        Intent intent = getIntent();
        // The TYPE_URL extra must be present, since equals is called on it, and the parsed user
        // info is needed for the shop and record forms.
        if (intent.getStringExtra(TYPE_URL).equals(TYPE_SHOP)) {
            mH5Url = "http://www.app-portal.example/myshop/index.html?uid=" + mUserInfoCacher.id;
        } else if(intent.getStringExtra(TYPE_URL).contains("provision")) {
            mH5Url = "http://www.app-portal.example/" + intent.getStringExtra(TYPE_URL);
        } else {
            mH5Url = "http://www.app-portal.example/record/?phone=" + mUserInfoCacher.user_phone
                    + intent.getStringExtra(TYPE_URL);
        }
        return  mH5Url;
    }
}
