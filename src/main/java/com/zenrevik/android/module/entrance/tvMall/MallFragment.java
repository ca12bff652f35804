/*
 * Abstract base for the mall category screens: a row of radio-button tabs in a horizontal
 * scroller, a sliding indicator under it and a ViewPager with one GridView per tab. onCreateView
 * runs in a fixed order: the subclass's getBundle fills mSecongClassifyList and the title, the
 * toolbar is set up, the views are found, and getClassifyData builds the grids, tabs and listeners
 * before asking the subclass to fill page 0. Swipes and tab taps both pass through the radio
 * group: a swipe clicks the matching button. The checked-change listener then moves the indicator,
 * pager and scroller and calls getGoodsGridData for the new tab.
 */
package com.zenrevik.android.module.entrance.tvMall;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.tvMall.MallGoods;
import com.zenrevik.android.model.netEntity.tvMall.TvMallSecondClass;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.widget.SyncHorizontalSV;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：mall分类界面
 */

public abstract class MallFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Uses the runtime class name, so each subclass logs under its own name.
     */
    public final String TAG = getClass().getSimpleName();

    public static final String GOODS_PID = "goods_pid";
    public static final String KEY_AWARD_GOOD_DETAIL = "KEY_AWARD_GOOD_DETAIL";

    /****************************** UI **************************/
    private LayoutInflater mInflater;
    private ViewPager mClassifyViewPager;
    private RelativeLayout mClassifyTab;
    private ImageView mClassifyTabIndicator;
    private SyncHorizontalSV mSyncHSV;
    private RadioGroup mSyncHSVcontent;
    private mallClassifyViewPagerAdapter mAdapter;

    private int currentPoistion;
    private String currentTid;

    private GridView mGridView;

    /****************************** Variables ********************/
    protected List<TvMallSecondClass> mSecongClassifyList = new ArrayList<>();
    /**
     * Holds one GridView per entry of mSecongClassifyList, in the same order; subclasses look up a
     * page's grid by tab index.
     */
    protected List<GridView> mClassifyViewList = new ArrayList<>();
    private int indicatorWidth;
    /**
     * The x position in pixels that the indicator was last slid to; the next slide starts from
     * here.
     */
    private int currentIndicatorLeft = 0;
    /**
     * Split among the visible tabs to set the width of each tab and of the indicator.
     */
    int screenWidth = CacheHelper.getInstance(getActivity()).getScreenWidth();
    protected String mTitle;
    protected List<MallGoods> mGoodsList = new ArrayList<>();

    protected mallGoodsGridAdapter mGridAdapter;

    /****************************** Constant *********************/
    public static final String GOODS_DETAIL_FRAGMENT_TAG = "goods_detail_tag";
    private Fragment mThisFragment;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_mall_classify;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mThisFragment = this;
        // getBundle must come first, because initToolBar reads mTitle and getClassifyData reads
        // mSecongClassifyList, and both are filled there.
        getBundle(view);
        findToolBar(view);
        initToolBar();
        // Must run before getClassifyData, which uses the pager, the tab row and the indicator
        // found here.
        findView(view);
        getClassifyData();
        return view;
    }

    private void initToolBar() {
        super.setDefaultToolBarVisiable(true, 0);
        super.setTitleText(mTitle);
        super.setLeftVisiable(true);
        super.setLeftOnClickListener(this);
        super.setRightVisiable(false);
    }

    private void findView(View view) {
        mClassifyTab = (RelativeLayout) view.findViewById(R.id.mall_classify_shsv_tab);
        mSyncHSV = (SyncHorizontalSV) view.findViewById(R.id.mall_classify_shsv);
        mSyncHSVcontent = (RadioGroup) view.findViewById(R.id.mall_classify_shsv_content);
        mClassifyTabIndicator = (ImageView) view.findViewById(R.id.mall_classify_shsv_indicator);
        mClassifyViewPager = (ViewPager) view.findViewById(R.id.mall_classify_shsv_view_pager);
    }

    private void getClassifyData() {
        // Does nothing when the subclass added no tab entries, so the pager gets no adapter and no
        // page is filled.
        if (mSecongClassifyList.size() > 0) {
            // Cleared first so that creating the view again does not append a second set of grids.
            mClassifyViewList.clear();
            for (int i = 0; i < mSecongClassifyList.size(); i++) {
                // Each tab inflates its own grid layout, and only the GridView inside it is kept
                // as that tab's page.
                View mSubView = View.inflate(getActivity(), R.layout.fragment_mall_classify_grid, null);
                mGridView = (GridView) mSubView.findViewById(R.id.mall_classify_grid_view);
                mClassifyViewList.add(mGridView);
            }

            initView();
            setSlipListener();
            // Page 0 is filled directly here. The check(0) in initView runs before setSlipListener
            // attaches the checked-change listener, so it triggers no fill.
            getGoodsGridData(0, mSecongClassifyList.get(0).sid);
        }
    }

    private void initView() {
        if (mClassifyViewList.size() > 0) {
            mAdapter = new mallClassifyViewPagerAdapter(mClassifyViewList);
            mClassifyViewPager.setAdapter(mAdapter);
        }

        // Up to four tabs share the screen width equally; with more, each tab is a quarter wide
        // and the row scrolls. For example, a width of 1080 gives 540 per tab with 2 tabs and 270
        // with 6. initView only runs with a non-empty list, so the divisor is never zero.
        if (mSecongClassifyList.size() < 4) {
            indicatorWidth = screenWidth / mSecongClassifyList.size();
        } else {
            indicatorWidth = screenWidth / 4;
        }

        ViewGroup.LayoutParams cursor_Params = mClassifyTabIndicator.getLayoutParams();
        cursor_Params.width = indicatorWidth;
        mClassifyTabIndicator.setLayoutParams(cursor_Params);

        mSyncHSV.setSomeParam(mClassifyTab, null, null, getActivity());
        mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSyncHSVcontent.removeAllViews();
        for (int i = 0; i < mSecongClassifyList.size(); i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.items_classify_tab, null);
            // Button ids are the tab indices 0..n-1, so the checked id also serves as the page
            // index and the list index.
            rb.setId(i);
            rb.setText(mSecongClassifyList.get(i).name);
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            mSyncHSVcontent.addView(rb);
        }
        mSyncHSVcontent.check(0);
    }

    private void setSlipListener() {
        mClassifyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The bounds check skips page indices that have no button. performClick checks the
                // button, and that change goes through the checked-change listener below.
                if (mSyncHSVcontent != null && mSyncHSVcontent.getChildCount() > i) {
                    ((RadioButton) mSyncHSVcontent.getChildAt(i)).performClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mSyncHSVcontent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, final int checkedId) {
                // For a checked id that has a button, this slides the indicator from its last x to
                // the button's left edge over 300 ms. setFillAfter keeps the indicator there, and
                // the new x is recorded as the start of the next slide.
                if (mSyncHSVcontent.getChildAt(checkedId) != null) {
                    TranslateAnimation animation = new TranslateAnimation(
                            currentIndicatorLeft,
                            ((RadioButton) mSyncHSVcontent.getChildAt(checkedId)).getLeft(),
                            0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    int i = 300;
                    animation.setDuration(i);
                    animation.setFillAfter(true);
                    mClassifyTabIndicator.startAnimation(animation);
                    mClassifyViewPager.setCurrentItem(checkedId);
                    currentIndicatorLeft = ((RadioButton) mSyncHSVcontent.getChildAt(checkedId)).getLeft();
                    // Scrolls the tab row to the selected button's left edge minus the second
                    // button's left edge. For example, with 270-pixel tabs, tab 5 gives 1350 - 270
                    // = 1080. For tab 0 the target is minus the second button's left edge.
                    mSyncHSV.smoothScrollTo((checkedId > 0 ?
                            ((RadioButton) mSyncHSVcontent.getChildAt(checkedId)).getLeft() : 0) - ((RadioButton) mSyncHSVcontent.getChildAt(1)).getLeft(), 0);

                    currentPoistion = checkedId;
                    currentTid = mSecongClassifyList.get(checkedId).sid;
                    // Called on every selection, including repeat visits to a tab, so subclass
                    // fills must cope with being called again.
                    getGoodsGridData(checkedId, mSecongClassifyList.get(checkedId).sid);
                }
            }
        });
    }

    /**
     * The toolbar's back and share ids go to the base class's left and right handlers; any other
     * id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuantuan_toolbar_left_back:
                LeftOnClickListener();
                break;
            case R.id.tuantuan_toolbar_right_share:
                RightOnClickListener(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Called first in onCreateView. It must set mTitle and add one entry to mSecongClassifyList
     * per tab, because the number of tabs comes from that list.
     */
    protected abstract void getBundle(View view);

    /**
     * Fills the page at checkedId for the tab with the given sid. It is called for page 0 at setup
     * and again on every tab change.
     */
    protected abstract void getGoodsGridData(int checkedId, String sid);
}
