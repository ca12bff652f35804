package com.zenrevik.android.module.entrance.tvMall;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.GridView;

import java.util.List;

/**
 * 功能描述：商城分类的ViewPager Adapter，每个分类一页商品表格
 */
public class mallClassifyViewPagerAdapter extends PagerAdapter {

    /**
     * The caller's grids, one page each; the caller fills each grid's adapter later by page index.
     */
    private List<GridView> mViewList;

    public mallClassifyViewPagerAdapter(List<GridView> viewList) {
        this.mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gridView = mViewList.get(position);
        // The grids are found inside an inflated page layout, so one may still sit in that
        // layout (or in this pager from before); a view can have only one parent.
        ViewParent parent = gridView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(gridView);
        }
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
