/*
 * Adapter for a list of program videos where tapping a preview, only on Wi-Fi, marks that row as
 * playing and passes its video to the item click listener. mClicked and mPrevClicked are shared by
 * all holders: taps update them and every bind reads mClicked to choose the row's label and play
 * icon. Callers read the positions through the getters, reset a row with setVisible or trigger a
 * tap with clickVideoPreview.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.util.NetUtils;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.ProgramVideo;
import com.zenrevik.android.module.userCenter.coordinator.CoordinatorAdapterV1;
import com.zenrevik.android.module.userCenter.coordinator.CoordinatorHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 视频列表适配器
 */

public class VideoAdapter extends CoordinatorAdapterV1<ProgramVideo> {


    /**
     * Position of the latest accepted tap; -1 until the first one.
     */
    private int mClicked = -1;
    /**
     * Position of the accepted tap before the latest, -1 until a second tap. A repeat tap on the
     * playing row makes it equal to mClicked.
     */
    private int mPrevClicked = -1;


    public VideoAdapter(Context context, List<ProgramVideo> data) {
        super(context, data);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.items_program_video;
    }

    @Override
    public CoordinatorHolder<ProgramVideo> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(getItemView(parent));
    }


    public class VH extends CoordinatorHolder<ProgramVideo> {

        public VH(View itemView) {
            super(itemView);
            mIvVideoPreview = (SimpleDraweeView) itemView.findViewById(R.id.iv_video_preview);
            mTvCurrentPlaying = (TextView) itemView.findViewById(R.id.tv_video_current_playing);
            mIvVideoPlay = (ImageView) itemView.findViewById(R.id.iv_video_play);
            mTvVideoTitle = (TextView) itemView.findViewById(R.id.tv_video_title);
            mTvVideoDate = (TextView) itemView.findViewById(R.id.tv_video_date);


        }

        private SimpleDraweeView mIvVideoPreview;
        private TextView mTvCurrentPlaying;
        private ImageView mIvVideoPlay;
        private TextView mTvVideoTitle;
        private TextView mTvVideoDate;

        @Override
        public void bindViews(ProgramVideo programVideo, final int position) {
            super.bindViews(programVideo);

            // Holders are recycled, so any row other than the tapped one gets its "playing" label
            // hidden and its play icon shown, while the tapped row gets them the other way round.
            // Before the first tap nothing is reset.
            if (mClicked != -1 && mClicked != position) {
                mTvCurrentPlaying.setVisibility(View.GONE);
                mIvVideoPlay.setVisibility(View.VISIBLE);
            } else if (mClicked == position) {
                mTvCurrentPlaying.setVisibility(View.VISIBLE);
                mIvVideoPlay.setVisibility(View.GONE);
            }
            mIvVideoPreview.setImageURI(programVideo.getShotimg());
            mTvVideoTitle.setText(programVideo.getTitle());
            // ctime is in seconds and is shown as year-month-day in the device time zone.
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    .format(new Date(programVideo.getCtime() * 1000L));
            mTvVideoDate.setText(date);

            // The listener captures the position of this bind, and rebinding a recycled holder
            // replaces it with the new position.
            mIvVideoPreview.setOnClickListener(v -> {
                // Off Wi-Fi only a toast appears; neither tracked position changes and the
                // listener is not called.
                if (!NetUtils.isWifiConnection(mContext)) {
                    Toast.makeText(mContext, "请开启WiFi播放视频", Toast.LENGTH_SHORT).show();
                } else {
                    mPrevClicked = mClicked;
                    mClicked = position;
                    // A tap on the row already showing the label updates the positions but does
                    // not notify the listener again.
                    if (mTvCurrentPlaying.getVisibility() == View.VISIBLE) {
                        return;
                    } else {
                        // Only the tapped row changes here; another visible row keeps its playing
                        // label until it is rebound or setVisible is called on its holder.
                        mTvCurrentPlaying.setVisibility(View.VISIBLE);
                        mIvVideoPlay.setVisibility(View.GONE);
                        if (mPrevClicked >= 0) {
                        }
                        mItemClickListener.onItemClicked(programVideo);
                    }
                }
            });
        }

        /**
         * Resets this row to the not-playing look without touching mClicked, so a later bind at
         * mClicked shows it as playing again.
         */
        public void setVisible() {
            mTvCurrentPlaying.setVisibility(View.GONE);
            mIvVideoPlay.setVisibility(View.VISIBLE);
        }

        /**
         * performClick runs the listener set in bindViews, Wi-Fi check included, so it does
         * nothing before the first bind.
         */
        public void clickVideoPreview() {
            mIvVideoPreview.performClick();
        }

    }


    public int getPrevClicked() {
        return mPrevClicked;
    }

    public int getClicked() {
        return mClicked;
    }
}
