/*
 * Adapter for an endlessly scrolling image pager. It reports Integer.MAX_VALUE pages and maps each
 * position onto a fixed set of square, screen-width image views built up front from the URL list.
 * Views are reused by position modulo their count: each one is detached and re-added whenever it
 * is instantiated, and destroyItem never removes it. getImageCount gives the real number of
 * images, separate from the virtual page count.
 */
package com.zenrevik.android.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;

import java.util.ArrayList;
import java.util.List;

public class RollViewPagerAdapter extends PagerAdapter {

    private List<String> mUrlList = new ArrayList<>();
    private List<SimpleDraweeView> mImgList = new ArrayList<>();
    private Context mContext;
    private int screenWidth;

    public RollViewPagerAdapter(Context context, List<String> url) {
        mContext = context;
        mUrlList = url;
        // The screen width is read once and sets both sides of every image view.
        screenWidth = CacheHelper.getInstance(mContext).getScreenWidth();
        initData();
    }

    private void initData(){
        // Two images get a second pair of views so that adjacent pages never share a view.
        int viewCount = mUrlList.size() == 2 ? 4 : mUrlList.size();
        for (int i = 0 ; i < viewCount ; i++){
            SimpleDraweeView sdView = new SimpleDraweeView(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth,screenWidth);
            sdView.setLayoutParams(params);
            FrescoImage.getInstance().getNetImage(mUrlList.get(i % mUrlList.size()),sdView);
            mImgList.add(sdView);
        }
    }
    public int getImageCount() {
        return mUrlList.size() > 0 ? mUrlList.size() : 0;
    }

    @Override
    public int getCount() {
        // A virtual count lets the pager scroll almost without end. instantiateItem folds every
        // position back onto the real views.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Views stay in the container, and instantiateItem moves them when they are reused.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView faceDrawee = null;
        // Position 0 and view lists of size one or less return null, so a single image never
        // produces a page.
        if (position == 0) {
            return faceDrawee;
        }

        if (mImgList.size() <= 1) {
            return faceDrawee;
        }

        // With three views, position 7 uses view 1. Removing the view first detaches it if another
        // position still holds it, since a view can have only one parent.
        faceDrawee = mImgList.get(position % mImgList.size());
        container.removeView(faceDrawee);
        container.addView(faceDrawee);
        return faceDrawee;
    }
}
