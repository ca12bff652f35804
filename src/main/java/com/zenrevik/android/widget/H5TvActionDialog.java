/*
 * Keeps one process-wide holder that getInstance fills with a context, title and URL, and that
 * show then reads, so getInstance has to come first. show checks the network, builds an
 * OrderSelectDialog around a freshly inflated WebView layout when needed, loads the URL, saves
 * STATUS_REDY through CacheHelper and shows the dialog. In the shown code the static holder is
 * only ever created, never cleared, so the dialog and WebView persist across calls from the same
 * context.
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
 * Shared holder for one web dialog, hosted in an OrderSelectDialog. It is built on the first
 * successful show and rebuilt when shown from another context. Later calls from the same context
 * only change the title and URL.
 */
public class H5TvActionDialog {
	private static final String TAG = "H5TvActionDialog";
	/**
	 * Saved through CacheHelper each time show gets past the network check.
	 */
	public static int STATUS_REDY = 0;
	/**
	 * 手摇动作Dialog
	 */
	private OrderSelectDialog mH5TvActionDialog;
	private WebView mH5TvActionWebView;
	private String mTitle;
	private String mUrl;
	private static H5TvActionDialog h5TvActionDialog = null;
	private int mDialogTitleBarVisible = 0;
	private Context context;
	private Context mDialogContext;
	private int position;

	/**
	 * 保证H5TvactionDialog的单例
	 */
	public static H5TvActionDialog getInstance(Context context, int position,
			List<TvInfoSid> tvInfoListFromJson, List<String> nodeIdList) {
		checkDialog();
		// position indexes both lists, so they must be parallel; station "News" gives the title
		// "#News#", and the node id is appended to the guide URL.
		h5TvActionDialog.position = position;
		h5TvActionDialog.context = context;
		h5TvActionDialog.mTitle = "#"
				+ tvInfoListFromJson.get(position).getStation() + "#";
		h5TvActionDialog.mUrl = "http://www.tvguide.example/programe/?nid="
				+ nodeIdList.get(position);

		return h5TvActionDialog;

	}

	/**
	 * Overwrites the shared holder's fields, so the last call before show decides what is loaded.
	 */
	public static H5TvActionDialog getInstance(Context context, String url,String title) {
		checkDialog();
		h5TvActionDialog.context = context;
		h5TvActionDialog.mUrl = url;
		h5TvActionDialog.mTitle = title;

		return h5TvActionDialog;
	}

	/**
	 * 设置打开的dialog 是否有标题
	 * @param mDialogTitleBarVisible
	 *            可见
	 */
	public void setDialogTitleBarVisible(int mDialogTitleBarVisible){
		this.mDialogTitleBarVisible = mDialogTitleBarVisible;
	}
	/**
	 * The null check is repeated under the class lock so that concurrent first calls create only
	 * one holder.
	 */
	private static void checkDialog() {
		if (h5TvActionDialog == null) {
			synchronized (H5TvActionDialog.class) {
				if (h5TvActionDialog == null) {
					h5TvActionDialog = new H5TvActionDialog();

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
		// Offline, the user gets a toast and the method returns before any dialog, load or status
		// change.
		if (!checkNetWork) {
			ToastHelper.showToast(context, R.string.network_null);
			return;
		}
		View h5 = View.inflate(context,
				R.layout.dialong_tvshake_h5, null);
		// Setup runs on the first show and when the context changes. Later shows reuse this WebView.
		if (mH5TvActionDialog == null || mDialogContext != context) {
			mDialogContext = context;
			// A new context builds a new dialog, replacing the reference to the one built for the
			// previous context.
			mH5TvActionDialog = new OrderSelectDialog(context, h5,mTitle);
            mH5TvActionDialog.getWindow().setWindowAnimations(R.style.selectDialogWindowAnim);
			mH5TvActionDialog.setCancelable(false);
			mH5TvActionWebView = (WebView) h5.findViewById(R.id.tvshake_h5_webview);
			// true also clears the disk cache, each time a dialog is built.
			mH5TvActionWebView.clearCache(true);
			WebSettings webSettings = mH5TvActionWebView
					.getSettings();

			webSettings.setJavaScriptEnabled(true);
			webSettings.setAppCacheEnabled(true);
			webSettings.setDomStorageEnabled(true);
			// 1024 * 1024 * 8 = 8,388,608 bytes, stored under the context's cache directory.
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
			// Cached copies are used when present, and the network only when they are not.
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存

			webSettings.setAllowFileAccess(true); // 设置可以访问文件

			webSettings.setNeedInitialFocus(true); // 当webview调用requestFocus时为webview设置节点

			webSettings.setBuiltInZoomControls(false); // 不显示缩放按钮
			webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
			webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
			mH5TvActionWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// 在当前WebView中打开链接
					view.loadUrl(url);

					// Loading the link in the same view and returning true keeps navigation inside
					// this dialog.
					return true;
				}
			});

		} else {
			// On reuse only the title changes; the WebView keeps its first setup.
			mH5TvActionDialog.setH5DialogTitle(mTitle);
		}
		// Runs on both branches, so each show loads the URL from the latest getInstance call.
		mH5TvActionWebView.loadUrl(mUrl);

		// The status is saved just before the dialog appears.
		CacheHelper.getInstance(context).saveIsDialog(STATUS_REDY);
		mH5TvActionDialog.show();
	}

}
