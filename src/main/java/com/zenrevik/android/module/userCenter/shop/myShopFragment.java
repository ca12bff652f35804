/*
 * Shows the user's shop screen in one of two modes chosen by mIsHaveShop: a create form when it is
 * 0, or a shop summary with star rating, counters and share buttons otherwise. getData reads the
 * mode, the shop record and the share image from the fragment arguments. findView then binds the
 * widgets, and initView picks the panel and fills it. The toolbar's right button toggles the same
 * form into an edit mode, and the bottom button creates, saves or opens the shop depending on that
 * mode. Create and update requests go to the backend through OkHttpUtils, and each success caches
 * the response, reparses mShopInfo and reruns initView; EventBus events for a finished share or a
 * cache refresh feed into the same path.
 */
package com.zenrevik.android.module.userCenter.shop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zenrevik.android.R;
import com.zenrevik.android.model.eventBusEntity.refreshFragment;
import com.zenrevik.android.model.netEntity.postJSONEntity.postCreatShop;
import com.zenrevik.android.model.netEntity.postJSONEntity.putShopInfo;
import com.zenrevik.android.model.netEntity.postJSONEntity.putShopPrds;
import com.zenrevik.android.model.netEntity.userCenter.shopInfo;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.module.userCenter.action.H5DetailsFragment;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.WXShareHelper.WXShareHelper;
import com.zenrevik.android.widget.OrderSelectDialog;
import com.zenrevik.android.widget.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class myShopFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used as the log tag and also as the back-stack tag when goIntoMyShop opens the shop page.
     */
    public final String TAG = this.getClass().getSimpleName();
    private RelativeLayout mCreatShop;
    private RelativeLayout mMyShopInfo;
    private TextView mCreatOrEdtiTitle;
    private EditText mCreatShopTitle;
    private EditText mCreatShopDes;
    private Button mCreatReadRule;
    private TextView mSaleNumofGoods;
    private Button mShowMyGoods;
    private TextView mNameofShop;
    private ImageView mShopLevel1;
    private ImageView mShopLevel2;
    private ImageView mShopLevel3;
    private ImageView mShopLevel4;
    private ImageView mShopLevel5;
    private TextView mBrowseNum;
    private TextView mLikeNum;
    private TextView mSaledNum;
    private TextView mSharedNum;
    private Button mShare2Timeline;
    private Button mShare2Friend;
    private Button mShareRule;
    private Button mBottomBtn;
    /**
     * Mode flag: 0 shows the create form and any other value shows the summary. It comes from the
     * arguments, becomes 1 after a create and becomes the parsed shop id after an update.
     */
    private int mIsHaveShop;
    private shopInfo mShopInfo;
    /**
     * True while the summary panel shows an existing shop, so the next toolbar press opens the
     * edit form; false while the form is open or before any shop exists.
     */
    private boolean isEditShop = false;
    /**
     * Tag under which the goods manager fragment is handed to the activity.
     */
    private static String SHOP_MANAGER_FRAGMENT_TAG = "shop_manager_tag";
    /**
     * Built in initView from the cached user id; only the two share buttons read it.
     */
    private String mShareUrl;
    private WXShareHelper mWXShareHelper;
    /**
     * Image attached to both share calls; set only when a shop exists.
     */
    private Bitmap shareBitmap;
    /**
     * Created on the first rule-button press and reused afterwards, together with mH5WebView.
     */
    private OrderSelectDialog mH5Dialog;
    private WebView mH5WebView;


    public static Fragment newInstance() {
        myShopFragment fragment = new myShopFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_my_shop;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewroot = super.onCreateView(inflater, container, savedInstanceState);
        mWXShareHelper = WXShareHelper.getInstance(getActivity());
        // Registration happens before any request can finish, so the refresh events handled by
        // onEventMainThread reach this instance; onDestroyView undoes it.
        EventBus.getDefault().register(this);

        // getData only fills fields, so it can run before the views exist; findView must run
        // before initView, which writes into the bound widgets.
        getData();
        findToolBar(viewroot);
        initToolBar();
        findView(viewroot);
        initView();
        return viewroot;
    }

    private void initToolBar() {
        // Both toolbar buttons route to onClick, where the right one is handled as the edit
        // toggle.
        super.setDefaultToolBarVisiable(true, 0);
        super.setTitleText(getResources().getText(R.string.user_center_shop).toString());
        super.setLeftVisiable(true);
        super.setLeftOnClickListener(this);
        super.setRightVisiable(true);
        super.setRightOnClickListener(this);
    }

    private void getData() {
        Bundle bundle = getArguments();
        // A missing flag counts as 0, meaning no shop; the shop record and the image are read only
        // when the flag is nonzero.
        mIsHaveShop = bundle.getInt("if_have_shop", 0);
        if (mIsHaveShop != 0) {
            mShopInfo = (shopInfo) bundle.getSerializable("shop_info");
            shareBitmap = bundle.getParcelable("user_img_bitmap");
            // Falls back to a bundled mipmap so the share calls still get a bitmap when none was
            // passed in.
            if (shareBitmap == null) {
                Log.e(TAG, "cache = null");
                shareBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.zenrevik);
            }
        }
    }

    private void findView(View viewroot) {
        mCreatShop = (RelativeLayout) viewroot.findViewById(R.id.my_shop_creat_shop);
        mMyShopInfo = (RelativeLayout) viewroot.findViewById(R.id.my_shop_shop_info);
        mBottomBtn = (Button) viewroot.findViewById(R.id.my_shop_bottom_btn);
        mCreatOrEdtiTitle = (TextView) viewroot.findViewById(R.id.my_shop_no_shop_title);
        mCreatShopTitle = (EditText) viewroot.findViewById(R.id.my_shop_input_name);
        mCreatShopDes = (EditText) viewroot.findViewById(R.id.my_shop_input_des);
        mCreatReadRule = (Button) viewroot.findViewById(R.id.my_shop_read_rule_btn);
        mSaleNumofGoods = (TextView) viewroot.findViewById(R.id.my_shop_count_of_saled);
        mShowMyGoods = (Button) viewroot.findViewById(R.id.my_shop_go_to_my_prds);
        mNameofShop = (TextView) viewroot.findViewById(R.id.my_shop_shop_name);
        mShopLevel1 = (ImageView) viewroot.findViewById(R.id.my_shop_level_star_1);
        mShopLevel2 = (ImageView) viewroot.findViewById(R.id.my_shop_level_star_2);
        mShopLevel3 = (ImageView) viewroot.findViewById(R.id.my_shop_level_star_3);
        mShopLevel4 = (ImageView) viewroot.findViewById(R.id.my_shop_level_star_4);
        mShopLevel5 = (ImageView) viewroot.findViewById(R.id.my_shop_level_star_5);
        mBrowseNum = (TextView) viewroot.findViewById(R.id.my_shop_browse_num);
        mLikeNum = (TextView) viewroot.findViewById(R.id.my_shop_like_num);
        mSaledNum = (TextView) viewroot.findViewById(R.id.my_shop_deal_num);
        mSharedNum = (TextView) viewroot.findViewById(R.id.my_shop_share_num);
        mShare2Timeline = (Button) viewroot.findViewById(R.id.my_shop_share_2_timeline);
        mShare2Friend = (Button) viewroot.findViewById(R.id.my_shop_share_2_friend);
        mShareRule = (Button) viewroot.findViewById(R.id.my_shop_share_rule);

        // All six clickable widgets share onClick, which dispatches on the view id.
        mBottomBtn.setOnClickListener(this);
        mCreatReadRule.setOnClickListener(this);
        mShowMyGoods.setOnClickListener(this);
        mShare2Timeline.setOnClickListener(this);
        mShare2Friend.setOnClickListener(this);
        mShareRule.setOnClickListener(this);
    }

    /**
     * Safe to call again after a create, an update or a cache refresh. It always resets the panels
     * from mIsHaveShop, which also closes an open edit form; the next edit press opens it.
     */
    private void initView() {
        // No shop yet: show the input form and give the bottom button its create label.
        if (mIsHaveShop == 0) {
            mCreatShop.setVisibility(View.VISIBLE);
            mMyShopInfo.setVisibility(View.GONE);
            mBottomBtn.setText("\u521b\u5efa\u6211\u7684\u5e97\u94fa");
        } else {
            mCreatShop.setVisibility(View.GONE);
            mMyShopInfo.setVisibility(View.VISIBLE);
            mBottomBtn.setText("\u8fdb\u5165\u6211\u7684\u5e97\u94fa");
            // Re-arms the toolbar toggle so that its next press opens the edit form.
            isEditShop = true;
            // The share link carries the cached user id as a query parameter.
            mShareUrl = "http://www.sample-mall.example/myshop/index.html?uid="
                    + CacheHelper.getInstance(getActivity()).getUserId();
            if (mShopInfo != null) {
                // Goods count is the length of the prds array, so three products show "3".
                mSaleNumofGoods.setText("" + mShopInfo.prds.length);
                mNameofShop.setText(mShopInfo.name);
                // The counters are strings on shopInfo and go straight into setText, so they are
                // shown exactly as received.
                mBrowseNum.setText(mShopInfo.view);
                mLikeNum.setText(mShopInfo.nice);
                mSaledNum.setText(mShopInfo.deal);
                mSharedNum.setText(mShopInfo.share);
                // stars must parse as an integer. Case n lights the first n stars and dims the
                // rest, so 3 lights stars one to three and dims four and five. Values outside 0 to
                // 5 fall to default and leave the images as they were.
                switch (Integer.parseInt(mShopInfo.stars)) {
                    case 0:
                        mShopLevel1.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_putout));
                        mShopLevel2.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_putout));
                        mShopLevel3.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_putout));
                        mShopLevel4.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_putout));
                        mShopLevel5.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_putout));

                        break;

                    case 1:
                        mShopLevel1.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_light));
                        mShopLevel2.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_putout));
                        mShopLevel3.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_putout));
                        mShopLevel4.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_putout));
                        mShopLevel5.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_putout));

                        break;
                    case 2:
                        mShopLevel1.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_light));
                        mShopLevel2.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_light));
                        mShopLevel3.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_putout));
                        mShopLevel4.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_putout));
                        mShopLevel5.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_putout));

                        break;
                    case 3:
                        mShopLevel1.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_light));
                        mShopLevel2.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_light));
                        mShopLevel3.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_light));
                        mShopLevel4.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_putout));
                        mShopLevel5.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_putout));

                        break;
                    case 4:
                        mShopLevel1.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_light));
                        mShopLevel2.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_light));
                        mShopLevel3.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_light));
                        mShopLevel4.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_light));
                        mShopLevel5.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_putout));

                        break;
                    case 5:
                        mShopLevel1.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_light));
                        mShopLevel2.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_light));
                        mShopLevel3.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_light));
                        mShopLevel4.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_light));
                        mShopLevel5.setImageDrawable(this.getResources().getDrawable(R.drawable.myshop_stars_light));

                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuantuan_toolbar_left_back:
                LeftOnClickListener();
                break;
            case R.id.tuantuan_toolbar_right_share:
                doEditShop();
                break;
            // The bottom button has three roles: create when there is no shop, save when its label
            // is the one doEditShop sets, otherwise open the shop page.
            case R.id.my_shop_bottom_btn:
                if (mIsHaveShop == 0) {
                    doCreatShop();
                } else {
                    // The label text is how edit mode is detected here, so it must stay identical
                    // to the literal set in doEditShop.
                    if (mBottomBtn.getText().equals("\u4fdd\u5b58\u5e97\u94fa\u4fe1\u606f")) {
                        String shopName = mCreatShopTitle.getText().toString().trim();
                        String shopDes = mCreatShopDes.getText().toString().trim();
                        if (TextUtils.isEmpty(shopName)) {
                            ToastHelper.showToast(getActivity(), "\u8bf7\u8f93\u5165\u5e97\u94fa\u540d\u79f0");
                        } else if (TextUtils.isEmpty(shopDes)) {
                            ToastHelper.showToast(getActivity(), "\u8bf7\u8f93\u5165\u5e97\u94fa\u63cf\u8ff0");
                        } else {
                            // Only name and description are filled; image and goods are null and
                            // all three counter flags are false.
                            updateShopInfo(shopName, shopDes, null, null, false, false, false);
                        }
                    } else {
                        goIntoMyShop();
                    }
                }
                break;
            case R.id.my_shop_read_rule_btn:
                creatH5Dialog("\u5e97\u94fa\u529f\u80fd\u4f7f\u7528\u6761\u6b3e",
                        "http://www.sample-mall.example/provision/myshop.html");
                break;
            case R.id.my_shop_go_to_my_prds:
                // Hands this fragment and a new goods manager fragment to the activity's
                // popBackStack under SHOP_MANAGER_FRAGMENT_TAG.
                mActivity.popBackStack(R.id.user_center_container, this,
                        shopManagerFragment.newInstance(), SHOP_MANAGER_FRAGMENT_TAG);
                break;
            case R.id.my_shop_share_2_timeline:
                // Shares mShareUrl with the shop name as title, the description as body and
                // shareBitmap as image; these buttons sit in the summary panel, which is shown
                // only when a shop exists.
                mWXShareHelper.ShareToTimeLine(mWXShareHelper.SHARE_WEB,
                        mShareUrl, mShopInfo.name, mShopInfo.descript, shareBitmap);
                break;
            case R.id.my_shop_share_2_friend:
                mWXShareHelper.ShareToWXFriend(mWXShareHelper.SHARE_WEB,
                        mShareUrl, mShopInfo.name, mShopInfo.descript, shareBitmap);
                break;
            case R.id.my_shop_share_rule:
                creatH5Dialog("\u5206\u4eab\u5956\u52b1\u89c4\u5219",
                        "http://www.sample-mall.example/provision/sharerule.html");
                break;
            default:
                break;
        }
    }

    /**
     * The dialog and its WebView are built on the first call only; later calls retitle the
     * existing dialog and load the new page into the same WebView.
     */
    private void creatH5Dialog(String tilte, final String h5Url) {
        final View mDialonwebView = View.inflate(getActivity(), R.layout.dialong_tvshake_h5, null);
        if (mH5Dialog == null) {
            mH5Dialog = new OrderSelectDialog(getActivity(), mDialonwebView, tilte);
            mH5Dialog.getWindow().setWindowAnimations(R.style.selectDialogWindowAnim);
            mH5Dialog.setCancelable(true);
            mH5WebView = (WebView) mDialonwebView.findViewById(R.id.tvshake_h5_webview);
        } else {
            mH5Dialog.setH5DialogTitle(tilte);
        }
        // Every call reloads the page, so switching between the two rule buttons shows the
        // matching page.
        mH5WebView.loadUrl(h5Url);
        mH5Dialog.show();
    }

    /**
     * Toggles an existing shop between the summary and the edit form; does nothing while mShopInfo
     * is null, so a toolbar press before any shop is loaded is ignored.
     */
    private void doEditShop() {
        if (mShopInfo != null) {
            if (isEditShop) {
                isEditShop = false;
                mCreatOrEdtiTitle.setText("\u8bf7\u4fee\u6539\u60a8\u7684\u5e97\u94fa\u4fe1\u606f");
                mCreatShop.setVisibility(View.VISIBLE);
                mMyShopInfo.setVisibility(View.GONE);
                // Prefills the form from the current record, so saving without edits resends the
                // same name and description.
                mCreatShopTitle.setText(mShopInfo.name);
                mCreatShopDes.setText(mShopInfo.descript);
                // onClick compares against this label to choose saving over opening the shop.
                mBottomBtn.setText("\u4fdd\u5b58\u5e97\u94fa\u4fe1\u606f");
            } else {
                isEditShop = true;
                mCreatShop.setVisibility(View.GONE);
                mMyShopInfo.setVisibility(View.VISIBLE);
                mBottomBtn.setText("\u8fdb\u5165\u6211\u7684\u5e97\u94fa");
            }
        }
    }

    /**
     * Receives refreshFragment posts. The two checks are independent: a share success sends an
     * update with only isShare set, and a shop-info refresh reparses the cached JSON and redraws.
     */
    @Subscribe
    public void onEventMainThread(refreshFragment event) {
        if (event.getWhere2Refresh().equals(refreshFragment.REFRESH_WXSHARE_SUCCEED)) {
            // The update's response redraws the counters through initView.
            updateShopInfo(null, null, null, null, true, false, false);
        }
        if (event.getWhere2Refresh().equals(refreshFragment.REFRESH_USER_SHOP_INFO)) {
            Log.e(TAG, "REFRESH_USER_SHOP_INFO");
            mShopInfo = GsonTools.fromJson
                    (CacheHelper.getInstance(getActivity()).getUserShopInfoCache(), shopInfo.class);
            initView();
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the register in onCreateView, so events stop arriving once the views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Needs a loaded mShopInfo. Passes the shop name as the title and TYPE_SHOP under the URL key
     * to the details fragment.
     */
    private void goIntoMyShop() {
        if (mShopInfo != null) {
            Bundle args = new Bundle();
            args.putString(H5DetailsFragment.TYPE_TITLE, mShopInfo.name);
            args.putString(H5DetailsFragment.TYPE_URL, H5DetailsFragment.TYPE_SHOP);
            mActivity.popBackStack(R.id.user_center_container, args, this,
                    H5DetailsFragment.newInstance(), TAG);
        }
    }

    /**
     * Both inputs are trimmed, so whitespace-only text counts as empty. After the connectivity
     * check, name and description are POSTed as JSON with the user token added to the header.
     */
    private void doCreatShop() {
        final String shopName = mCreatShopTitle.getText().toString().trim();
        final String shopDes = mCreatShopDes.getText().toString().trim();
        if (TextUtils.isEmpty(shopName)) {
            ToastHelper.showToast(getActivity(), "\u8bf7\u8f93\u5165\u5e97\u94fa\u540d\u79f0");
        } else if (TextUtils.isEmpty(shopDes)) {
            ToastHelper.showToast(getActivity(), "\u8bf7\u8f93\u5165\u5e97\u94fa\u63cf\u8ff0");
        } else {
            if (Utils.checkNetWork(getActivity())) {
                OkHttpUtils.postString().url("https://backend.sample-mall.example/myshop")
                        .content(new Gson().toJson(new postCreatShop(shopName, shopDes)))
                        .addToken2Header(CacheHelper.getInstance(getActivity()).getUserToken())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                // Failure only shows a toast; the form keeps its input and the
                                // mode stays unchanged.
                                ToastHelper.showToast(getActivity(), R.string.network_err);
                            }

                            @Override
                            public void onResponse(String response) {
                                // Success runs in this order: cache the shop JSON, refresh the
                                // user info cache, post REFRESH_USER_INFO for other screens, then
                                // parse and switch this screen to shop mode.
                                CacheHelper.getInstance(getActivity()).saveUserShopInfoCache(response);
                                GsonTools.getInstance(getActivity()).saveUserInfoCache();
                                EventBus.getDefault().post(new refreshFragment(refreshFragment.REFRESH_USER_INFO));
                                mShopInfo = GsonTools.getInstance(getActivity()).fromJson(response, shopInfo.class);
                                // Setting 1 makes initView show the summary and arm the edit
                                // toggle.
                                mIsHaveShop = 1;
                                initView();
                            }
                        });
            } else {
                ToastHelper.showToast(getActivity(), R.string.network_null);
            }
        }
    }

    /**
     * PUTs a putShopInfo built from all seven arguments to the current user's shop id path.
     * Callers pass null or false for parts they leave unchanged; the share event, for example,
     * sends only isShare set to true.
     */
    public void updateShopInfo(String shopName, String shopDes, String shopImg, putShopPrds goodsId,
                               boolean isShare, boolean isView, boolean isNice) {
        if (Utils.checkNetWork(getActivity())) {
            OkHttpUtils.putString().url("https://backend.sample-mall.example/myshop/" +
                    CacheHelper.getInstance(getActivity()).getUserId())
                    .content(new Gson().toJson(new putShopInfo(shopName, shopDes, shopImg, goodsId,
                            isShare, isView, isNice)))
                    .addToken2Header(CacheHelper.getInstance(getActivity()).getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastHelper.showToast(getActivity(), R.string.network_err);
                        }

                        @Override
                        public void onResponse(String response) {
                            // The cache is written first, so later cache reads, as in
                            // onEventMainThread, get the same record.
                            CacheHelper.getInstance(getActivity()).saveUserShopInfoCache(response);
                            mShopInfo = GsonTools.getInstance(getActivity()).fromJson(response, shopInfo.class);
                            // The shop id doubles as the mode flag and must parse as an integer:
                            // an id of "12" gives 12, and any nonzero value keeps the summary
                            // panel.
                            mIsHaveShop = Integer.parseInt(mShopInfo.id);
                            initView();
                        }
                    });
        } else {
            ToastHelper.showToast(getActivity(), R.string.network_null);
        }
    }
}
