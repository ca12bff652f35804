package com.zenrevik.android.module.entrance.tvShake.activity.video;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Reports the first and last visible adapter positions of the video list after every scroll,
 * including the zero scroll a RecyclerView reports after a layout.
 */
public class VideoScrollListener extends RecyclerView.OnScrollListener {

    private OnScrollListener mOnScrollListener;

    public VideoScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    /**
     * Needs a LinearLayoutManager; with any other layout manager nothing is reported.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // Both are RecyclerView.NO_POSITION (-1) while the list is empty.
            mOnScrollListener.onScrolled(linearLayoutManager.findFirstVisibleItemPosition(),
                    linearLayoutManager.findLastVisibleItemPosition());
        }
    }

    public interface OnScrollListener {
        void onScrolled(int firstVisible, int lastVisible);
    }
}
