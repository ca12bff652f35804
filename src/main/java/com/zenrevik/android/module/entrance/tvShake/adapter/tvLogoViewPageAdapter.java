package com.zenrevik.android.module.entrance.tvShake.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 电视台台标的ViewPager adapter，每页一个台标，按下台标时回调其页码
 */
public class tvLogoViewPageAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * The caller's list of logo views, one page each, kept by reference.
     */
    private List<SimpleDraweeView> mLogoViewList;
    private OnTvLogoClickListener mOnTvLogoClickListener;

    public tvLogoViewPageAdapter(Context context, List<SimpleDraweeView> logoViewList,
                                 OnTvLogoClickListener onTvLogoClickListener) {
        this.mContext = context;
        this.mLogoViewList = logoViewList;
        this.mOnTvLogoClickListener = onTvLogoClickListener;
    }

    @Override
    public int getCount() {
        return mLogoViewList == null ? 0 : mLogoViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        SimpleDraweeView logo = mLogoViewList.get(position);
        // A view can have only one parent: a logo still held by an old pager page is detached
        // first.
        ViewParent parent = logo.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(logo);
        }
        // The logo stays unclickable and the touch listener never consumes: a clickable page
        // would take the whole gesture, and the pager's own touch listener (which opens the
        // videos on a tap) would no longer see it. So the listener hears the press only.
        logo.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mOnTvLogoClickListener != null) {
                mOnTvLogoClickListener.OnTvLogoClickListener(position);
            }
            return false;
        });
        container.addView(logo);
        return logo;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Every page is rebuilt after notifyDataSetChanged, because the logo views may all be new.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * 更换台标列表并刷新
     *
     * @param logoViewList the logo views to show, kept by reference
     */
    public void setChangerData(List<SimpleDraweeView> logoViewList) {
        this.mLogoViewList = logoViewList;
        notifyDataSetChanged();
    }

    public void setOnTvLogoClickListener(OnTvLogoClickListener onTvLogoClickListener) {
        this.mOnTvLogoClickListener = onTvLogoClickListener;
    }

    /**
     * 台标点击回调: called with the page number when a logo is pressed (touch down)
     */
    public interface OnTvLogoClickListener {
        void OnTvLogoClickListener(int position);
    }
}
