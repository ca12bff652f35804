/*
 * Keeps one process-wide holder that getInstance fills with a context, title and URL, and that
 * show then reads, so getInstance has to come first. show checks the network, creates and
 * configures an ADWebDialog and its WebView when needed, loads the URL, saves STATUS_REDY through
 * CacheHelper and shows the dialog. The holder also receives the dialog's back button. Back steps
 * through WebView history; at its start it closes the dialog and drops the static holder, so the
 * next getInstance starts with a new dialog.
 */
package com.zenrevik.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.tvInfo.TvInfoSid;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.Utils;

import java.util.List;

/**
 * Shared holder for one web dialog. The ADWebDialog and its WebView are built on the first
 * successful show and reused after that. Later calls from the same context only swap the title
 * and URL; a different context gets a new dialog.
 */
public class ADWebActionDialog implements ADWebDialog.OnBackClickedListener {
    private static final String TAG = "H5TvActionDialog";
    /**
     * Saved through CacheHelper on every successful show; ADWebDialog.closeDialog saves 1 instead.
     */
    public static int STATUS_REDY = 0;
    /**
     * 手摇动作Dialog
     */
    private ADWebDialog mH5TvActionDialog;
    private String mCurrentUrl;
    private WebView mH5TvActionWebView;
    private String mTitle;
    private String mUrl;
    private static ADWebActionDialog h5TvActionDialog = null;
    private int mDialogTitleBarVisible = 0;
    private Context context;
    private Context mDialogContext;
    private int position;

    /**
     * 保证ADWebActionDialog的单例
     */
    public static ADWebActionDialog getInstance(Context context, int position, List<TvInfoSid> tvInfoListFromJson, List<String> nodeIdList) {
        // position indexes both lists, so they must be parallel and at least position + 1 long.
        // Station "News" becomes the title "#News#", and the node id is appended to the guide URL.
        checkDialog();
        h5TvActionDialog.position = position;
        h5TvActionDialog.context = context;
        h5TvActionDialog.mTitle = "#" + tvInfoListFromJson.get(position).getStation() + "#";
        h5TvActionDialog.mUrl = "http://www.tvguide.example/programe/?nid=" + nodeIdList.get(position);

        return h5TvActionDialog;

    }

    /**
     * Overwrites the fields of the shared holder, so a second call before show replaces the first
     * caller's URL and title.
     */
    public static ADWebActionDialog getInstance(Context context, String url, String title) {
        checkDialog();
        h5TvActionDialog.context = context;
        h5TvActionDialog.mUrl = url;
        h5TvActionDialog.mTitle = title;

        return h5TvActionDialog;
    }

    /**
     * 设置打开的dialog 是否有标题
     *
     * @param mDialogTitleBarVisible 可见
     */
    public void setDialogTitleBarVisible(int mDialogTitleBarVisible) {
        this.mDialogTitleBarVisible = mDialogTitleBarVisible;
    }

    /**
     * The null check is repeated inside the class lock so that only one holder is created when two
     * threads arrive together.
     */
    private static void checkDialog() {
        if (h5TvActionDialog == null) {
            synchronized (ADWebActionDialog.class) {
                if (h5TvActionDialog == null) {
                    h5TvActionDialog = new ADWebActionDialog();

                }

            }
        }
    }

    /**
     * 展示h5页面
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void show() {
        boolean checkNetWork = Utils.checkNetWork(context);
        // With no network a toast is shown and nothing else changes: no dialog is built, no URL is
        // loaded and no status is saved.
        if (!checkNetWork) {
            ToastHelper.showToast(context, R.string.network_null);
            return;
        }
        // This view is attached only when a new dialog is built; on reuse the existing dialog and
        // WebView are kept.
        View h5 = View.inflate(context,
                R.layout.dialong_tvshake_h5, null);
        // Only the first show from a context runs this setup. The WebView found in this inflated
        // view is the one that later shows reuse.
        if (mH5TvActionDialog == null || mDialogContext != context) {
            mDialogContext = context;
            mH5TvActionDialog = new ADWebDialog(context, h5, mTitle);
            mH5TvActionDialog.getWindow().setWindowAnimations(R.style.selectDialogWindowAnim);
            mH5TvActionDialog.setCancelable(false);
            // Routes the dialog's back text to onBack below.
            mH5TvActionDialog.setBackClickedListener(this);
            mH5TvActionWebView = (WebView) h5.findViewById(R.id.tvshake_h5_webview);
            // Passing true also clears the disk cache, and this happens each time a new dialog is
            // built.
            mH5TvActionWebView.clearCache(true);
            WebSettings webSettings = mH5TvActionWebView
                    .getSettings();

            webSettings.setJavaScriptEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // 1024 * 1024 * 8 = 8,388,608 bytes, kept in the context's cache directory.
            webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
            webSettings.setAppCachePath(context.getCacheDir()
                    .getAbsolutePath());
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);

            webSettings.setSupportZoom(false);// 不支持缩放

            webSettings
                    .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 单列布局
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存

            webSettings.setAllowFileAccess(true); // 设置可以访问文件

            webSettings.setNeedInitialFocus(true); // 当webview调用requestFocus时为webview设置节点

            webSettings.setBuiltInZoomControls(false); // 不显示缩放按钮
            webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
            webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
            mH5TvActionWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView load clicked links itself, inside this
                    // dialog.
                    return false;
                }
            });

        } else {
            // Only the title is refreshed; the settings and client from the first setup stay on
            // the reused WebView.
            mH5TvActionDialog.setH5DialogTitle(mTitle);
        }
        // Runs on both branches, so every show loads the latest URL set by getInstance.
        mH5TvActionWebView.loadUrl(mUrl);

        // The status is saved before the dialog appears.
        CacheHelper.getInstance(context).saveIsDialog(STATUS_REDY);
        mH5TvActionDialog.show();
    }

    @Override
    public void onBack(View view) {
        // Back first walks the page history; only when there is none left does it close the
        // dialog.
        if (mH5TvActionWebView.canGoBack()) {
            mH5TvActionWebView.goBack();
        } else {
            mH5TvActionDialog.closeDialog();
            // Clears the static holder only when this object is still the current one, so a holder
            // that has already been replaced cannot remove its successor.
            if (h5TvActionDialog == this) {
                h5TvActionDialog = null;
            }
        }
    }

}
