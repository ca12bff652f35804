/*
 * Shows a web page in a WebView. The page address is a fixed URL with the cached user's phone
 * number appended as the username value, or nothing appended when no user info is cached.
 * BaseFragment inflates the layout named by getLayoutResourceId, and onCreateView then finds the
 * WebView and starts the load.
 */
package com.zenrevik.android.module.entrance.tvApp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.userInfo;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;

public class tvAppFragment extends BaseFragment {
    public final String TAG = getClass().getSimpleName();

    private userInfo mUserInfoCacher;
    private WebView mH5Webview;

    /**
     * The query ends with "username=", so whatever findView appends becomes that parameter's
     * value.
     */
    private String loadUrl = "http://games.example/gamemanage/api/newaccount_fromchannel.php?canal=SampleChannel&canalkey=YOUR_CANAL_KEY&needbutton=need&username=";


    public static tvAppFragment newInstance() {
        tvAppFragment fragment=new tvAppFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_tv_app;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View view=super.onCreateView(inflater,container,savedInstanceState);
        findView(view);
        return view;
    }

    private void findView(View view) {

        GsonTools.getInstance(getActivity());
        // Parses the cached user-info JSON into a userInfo. A null result is handled by the branch
        // below.
        mUserInfoCacher = GsonTools.fromJson(CacheHelper.getInstance(getActivity()).getUserInfoCache(), userInfo.class);
        String url;
        // With no cached user the URL ends in an empty username. Otherwise user_phone fills it.
        if(mUserInfoCacher == null) {
            url = loadUrl + "";
        } else {
            url = loadUrl + mUserInfoCacher.user_phone;
        }

        mH5Webview = (WebView) view.findViewById(R.id.game_center_webview);

        mH5Webview.loadUrl(url);
    }

}
