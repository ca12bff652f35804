/*
 * Shows a mall category split into second-level categories. Each category gets a tab in a
 * horizontally scrolling RadioGroup and a GridView page in a ViewPager. The title and the category
 * list come from the fragment arguments. List index i is shared by the RadioButton id, the
 * ViewPager page and entry i of mClassifyViewList. Picking a tab or swiping to a page moves the
 * indicator, scrolls the tab strip and requests that category's goods by sid over HTTP, then fills
 * that page's grid from the JSON reply. Tapping an item passes its pid to the host activity to
 * open the goods detail fragment.
 */
package com.zenrevik.android.module.entrance.tvMall;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.tvMall.MallGoods;
import com.zenrevik.android.model.netEntity.tvMall.TvMallSecondClass;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.widget.SyncHorizontalSV;
import com.zenrevik.android.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:分类
 * <P>
 */
public class mallClassifyFragment extends BaseFragment implements View.OnClickListener{
    /*******************************************变量************************************************/
    public final String TAG = getClass().getSimpleName();
    /** shsv */
    private SyncHorizontalSV mSyncHSV;
    /** shsv tab */
    private RelativeLayout mClassifyTab;
    /** shsv content */
    private RadioGroup mSyncHSVcontent;
    /** 指示条 */
    private ImageView mClassifyTabIndicator;
    /** view pager */
    private ViewPager mClassifyViewPager;
    /** viewPager的适配器 */
    private mallClassifyViewPagerAdapter mAdapter;
    /* gridView的适配器*/
    private mallGoodsGridAdapter mGridAdapter;
    /** GridView */
    private GridView mGridView;
    /** 空数据提示 */
    private TextView mTvEmptyContent;
    /** 分类的标题*/
    private String mTitle;
    /** 分类的数据*/
    private List<TvMallSecondClass> mSecongClassifyList = new ArrayList<TvMallSecondClass>();
    /** 二级分类的商品*/
    private List<MallGoods> mGoodsList = new ArrayList<MallGoods>();
    /** 每个二级分类对应的GridView*/
    private List<GridView> mClassifyViewList = new ArrayList<GridView>();
    /** 指示条当前的左边距 */
    private int currentIndicatorLeft = 0;
    /** 每个指示条的宽度 */
    private int indicatorWidth;
    /** 滚动到哪个指示条 */
    private int currentPoistion;
    /** 当前id*/
    private String currentTid;
    /** 布局填充器 */
    private LayoutInflater mInflater;
    /*******************************************固定值************************************************/
    /** 获取屏幕的宽度*/
    int screenWidth = CacheHelper.getInstance(getActivity()).getScreenWidth();
    /** 商品详情标记 */
    public static final String GOODS_DETAIL_FRAGMENT_TAG = "goods_detail_tag";
    /** 商品详情的商品标记 */
    public static final String GOODS_PID = "goods_pid";
    /** 兑换详情的key */
    public static final String KEY_AWARD_EXCHANGE_DETAIL = "KEY_AWARD_EXCHANGE_DETAIL";
    /** 商品详情的key */
    public static final String KEY_AWARD_GOOD_DETAIL = "KEY_AWARD_GOOD_DETAIL";
    /** 当前的fragment.*/
    private Fragment mThisFragment;
    /*******************************************系统************************************************/
    /*
    * 创建实例
    */
    public static Fragment newInstance() {
        // No arguments are set here, so with this instance alone getBundle finds no bundle, the
        // category list stays empty and no tabs or pages are built.
        mallClassifyFragment fragment = new mallClassifyFragment();
        return fragment;
    }
    /** 获取布局的id*/
    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_mall_classify;
    }
    /** onCreateView */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: getBundle must run before initToolBar so mTitle is set for the title,
        // and findView must run before getClassifyData, which uses the found views.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        /** 记录当前的fragment*/
        mThisFragment = this;
        /** 获取bundle */
        getBundle();
        /** 找toolBar */
        super.findToolBar(view);
        /** 初始化toolBar */
        initToolBar();
        /** 找控件*/
        findView(view);
        /*获取分类数据*/
        getClassifyData();
        return view;
    }
    /** getBundle */
    private void getBundle() {
        Bundle bundle = getArguments();
        // Without arguments both mTitle and the default empty list stay as they are.
        if (bundle != null) {
            /** 获取分类标题*/
            mTitle = bundle.getString(mallActivity.MALL_TV_CLASSIFT_TITLE);
            /** 获取分类数据*/
            mSecongClassifyList = (List<TvMallSecondClass>) bundle.getSerializable(mallActivity.MALL_TV_CLASSIFT_LIST);
        }
    }
    /**
     * 初始化toolBar
     */
    private void initToolBar() {
        super.setDefaultToolBarVisiable(true, 0);
        super.setTitleText(mTitle);
        super.setLeftVisiable(true);
        // The left and right toolbar buttons both report to onClick below, which tells them apart
        // by view id.
        super.setLeftOnClickListener(this);
        super.setRightVisiable(true);
        super.setRightOnClickListener(this);
    }

    /**
     * 找控件
     */
    private void findView(View view) {
        mClassifyTab = (RelativeLayout) view.findViewById(R.id.mall_classify_shsv_tab);
        mSyncHSV = (SyncHorizontalSV) view.findViewById(R.id.mall_classify_shsv);
        mSyncHSVcontent = (RadioGroup) view.findViewById(R.id.mall_classify_shsv_content);
        mClassifyTabIndicator = (ImageView) view.findViewById(R.id.mall_classify_shsv_indicator);
        mClassifyViewPager = (ViewPager) view.findViewById(R.id.mall_classify_shsv_view_pager);
        mTvEmptyContent = (TextView) view.findViewById(R.id.tv_empty_content);
    }

    /**
     *获取详情
     * */
    private void getClassifyData() {
        // With no categories nothing is inflated, no adapter is set and no request is made.
        if (mSecongClassifyList.size() > 0) {
            for (int index = 0; index < mSecongClassifyList.size(); index++) {
                // Each pass inflates its own layout and keeps only the GridView, so every page
                // holds a separate grid that a later response can fill on its own.
                mGridView = (GridView) View.inflate(getActivity(), R.layout.fragment_mall_classify_grid, null).findViewById(R.id.mall_classify_grid_view);
                mClassifyViewList.add(mGridView);
            }
            /** 初始化view*/
            initView();
            /** 设置滑动监听*/
            setSlipListener();
            /*获取数据*/
            getGoodsGridData(0, mSecongClassifyList.get(0).sid);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        if (mClassifyViewList.size() > 0) {
            mAdapter = new mallClassifyViewPagerAdapter(mClassifyViewList);
            mClassifyViewPager.setAdapter(mAdapter);
        }
        //设置指示条的宽度
        if (mSecongClassifyList.size() < 4) {
            indicatorWidth = screenWidth / mSecongClassifyList.size();
        } else {
            indicatorWidth = screenWidth / 4;
        }
        ViewGroup.LayoutParams cursor_Params = mClassifyTabIndicator.getLayoutParams();
        // The indicator takes the same width as one tab so that it covers exactly the tab it
        // slides under.
        cursor_Params.width = indicatorWidth;
        mClassifyTabIndicator.setLayoutParams(cursor_Params);
        mSyncHSV.setSomeParam(mClassifyTab, null, null, getActivity());
        mInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Clears any children already in the group before adding one button per category, so child
        // index matches category index.
        mSyncHSVcontent.removeAllViews();
        for (int i = 0; i < mSecongClassifyList.size(); i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.items_classify_tab, null);
            // The id is the list index, so the checkedId passed to the listener can be used
            // directly as page index, grid index and list index.
            rb.setId(i);
            rb.setText(mSecongClassifyList.get(i).name);
            // Every tab gets the indicator width, so a tab's getLeft() is its index times that
            // width, for example 2 × 270 = 540.
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            mSyncHSVcontent.addView(rb);
        }
        mSyncHSVcontent.check(0);
    }

    /**
     * 设置监听，滑动viewPager，tab的指示条跟随并改变颜色。并联级滚动。
     */
    private void setSlipListener() {
        mClassifyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Syncs a swipe back to the tabs: clicking the button checks it, and the
                // checked-change listener then moves the indicator and loads that page's goods.
                if (mSyncHSVcontent != null && mSyncHSVcontent.getChildCount() > position) {
                    ((RadioButton) mSyncHSVcontent.getChildAt(position)).performClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mSyncHSVcontent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Skips ids that have no matching child.
                if (mSyncHSVcontent.getChildAt(checkedId) != null) {
                    // Slides from where the last animation ended to the new tab's left edge, for
                    // example 0 to 540 when moving from tab 0 to tab 2 with 270-wide tabs.
                    // fillAfter keeps the indicator drawn at the end position.
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, ((RadioButton) mSyncHSVcontent
                            .getChildAt(checkedId)).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(300);
                    animation.setFillAfter(true);
                    mClassifyTabIndicator.startAnimation(animation);
                    // Syncs a tab click to the pager; when the change came from a swipe, the page
                    // is already current.
                    mClassifyViewPager.setCurrentItem(checkedId);
                    // Stored after the animation is built, so the next slide starts from this tab.
                    currentIndicatorLeft = ((RadioButton) mSyncHSVcontent.getChildAt(checkedId)).getLeft();
                    // Scrolls so that the chosen tab sits one tab-width from the left edge,
                    // because child 1's left equals one tab width. For example, tab 3 at 810 minus
                    // 270 scrolls to 540, and tab 0 asks for −270.
                    mSyncHSV.smoothScrollTo((checkedId > 0 ? ((RadioButton) mSyncHSVcontent.getChildAt(checkedId)).getLeft() : 0)
                                    - ((RadioButton) mSyncHSVcontent.getChildAt(1)).getLeft(), 0);
                    currentPoistion = checkedId;
                    /** 拿到当前分类id.*/
                    currentTid = mSecongClassifyList.get(checkedId).sid;
                    /*获取商品*/
                    getGoodsGridData(checkedId, mSecongClassifyList.get(checkedId).sid);
                }
            }
        });
    }

    /**
     * 获取商品数据
     *
     * @param poistions
     * @param tid
     */
    private void getGoodsGridData(final int poistions, String tid) {
        // When offline only a toast is shown, and the grid keeps whatever adapter it had.
        if (Utils.checkNetWork(getActivity())) {
            OkHttpUtils
                    .get()
                    .url("http://app.mall.example/productlist/?tid=" + tid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastHelper.showToast(getActivity(), R.string.network_err);
                            Log.e(TAG, "onError , e = " + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            // The field is replaced by each response, so it always holds the goods
                            // of the latest reply, whichever category that was.
                            mGoodsList = GsonTools.getInstance(getActivity()).fromJsonList(response, MallGoods.class);
                            if (mGoodsList.size() > 0) {
                                // A single empty-content view serves all pages, so its visibility
                                // follows the most recent response rather than the page on screen.
                                mTvEmptyContent.setVisibility(View.GONE);
                                mGridAdapter = new mallGoodsGridAdapter(getActivity(), mGoodsList);
                                // Uses the index captured when the request was made, so a late
                                // reply fills the grid of its own category even if the user has
                                // moved on.
                                mClassifyViewList.get(poistions).setAdapter(mGridAdapter);
                                mClassifyViewList.get(poistions).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Log.e(TAG, "poistion=" + position);
/** 去商品详情.*/
                                        Bundle goDetail = new Bundle();
                                        // Reads the goods from the clicked grid's own adapter
                                        // rather than from mGoodsList, which a later reply for
                                        // another category may already have replaced.
                                        goDetail.putString(GOODS_PID, ((MallGoods) parent.getItemAtPosition(position)).pid);
                                        // Hands the bundle with GOODS_PID, this fragment and a new
                                        // detail fragment under GOODS_DETAIL_FRAGMENT_TAG to the
                                        // host activity's helper for the mall_container.
                                        mActivity.popBackStack(R.id.mall_container, goDetail, mThisFragment, mallGoodsDetailFragment.newInstance(),
                                                GOODS_DETAIL_FRAGMENT_TAG);
                                    }
                                });
                            } else {
                                mTvEmptyContent.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        } else {
            ToastHelper.showToast(getActivity(), R.string.network_null);
        }
    }

    /** 处理点击事件*/
    @Override
    public void onClick(View v) {
        // The ids are those of the toolbar back and share buttons registered in initToolBar;
        // clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.tuantuan_toolbar_left_back:
                LeftOnClickListener();
                break;
            case R.id.tuantuan_toolbar_right_share:
                RightOnClickListener(getActivity());
                break;
        }
    }
}
