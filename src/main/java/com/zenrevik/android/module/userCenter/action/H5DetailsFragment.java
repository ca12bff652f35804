/*
 * Fragment form of the web detail page: it shows a URL in a WebView under a toolbar with a title
 * and back button. onCreateView inflates through BaseFragment; getBundle then reads the arguments
 * and cached user info and builds the URL in the same three forms as ActionDetailActivity.
 * getBundle then sets up the toolbar and loads the page. newInstance attaches no arguments, so
 * callers must supply TYPE_URL and TYPE_TITLE before the view is created.
 */
package com.zenrevik.android.module.userCenter.action;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.userInfo;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;

public class H5DetailsFragment extends BaseFragment implements View.OnClickListener {

    public static String TYPE_URL = "the_type_of_url";
    public static String TYPE_TITLE = "the_title_of_the_type";
    public static String TYPE_SHOP = "the_shop_type";

    private WebView mH5WebView;
    private String mH5Url;
    private String title;
    public final String TAG = getClass().getSimpleName();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_h5_details;
    }

    public static Fragment newInstance() {
        H5DetailsFragment fragment = new H5DetailsFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        findToolBar(view);
        // findView must run before getBundle, which ends by calling initView on mH5WebView.
        findView(view);
        getBundle();
        setFragmentStatusBarColor(0);
        setFragmentStatusBarHeight(view);
        return view;
    }

    private void getBundle() {
        GsonTools.getInstance(getActivity());
        userInfo mUserInfoCacher = GsonTools.fromJson(CacheHelper.getInstance(getActivity()).getUserInfoCache
                (), userInfo.class);

        Bundle bundle = getArguments();
        // A missing title gives null toolbar text, while absent arguments or a missing TYPE_URL
        // throw here or in the checks below.
        title = bundle.getString(TYPE_TITLE);
        if (bundle.getString(TYPE_URL).equals(TYPE_SHOP)) {
            mH5Url = "http://www.app-portal.example/myshop/index.html?uid=" + mUserInfoCacher.id;
        } else if(bundle.getString(TYPE_URL).contains("provision")) {
            mH5Url = "http://www.app-portal.example/" + bundle.getString(TYPE_URL);
        } else {
            mH5Url = "http://www.app-portal.example/record/?phone=" + mUserInfoCacher.user_phone
                    + bundle.getString(TYPE_URL);
        }
        // Logs the final address each time the view is created.
        Log.e(TAG, "mH5Url = " + mH5Url);
        initToolBar();
        initView();
    }

    private void initToolBar() {
        super.setDefaultToolBarVisiable(true, 0);
        super.setTitleText(title);
        super.setLeftVisiable(true);
        // This fragment handles toolbar clicks, and onClick filters them by view id.
        super.setLeftOnClickListener(this);
    }

    private void findView(View view) {
        mH5WebView = (WebView) view.findViewById(R.id.h5_details_webview);
    }

    private void initView() {
        mH5WebView.loadUrl(mH5Url);
        mH5WebView.getSettings().setJavaScriptEnabled(true);
        mH5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the toolbar's back button is handled, and it runs the inherited
            // LeftOnClickListener.
            case R.id.tuantuan_toolbar_left_back:
                LeftOnClickListener();
                break;
            default:
                break;
        }
    }
}
