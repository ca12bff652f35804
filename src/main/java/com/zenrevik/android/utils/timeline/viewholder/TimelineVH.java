/*
 * Binds one Timelineable into a timeline row. Both month circles have their backgrounds tinted
 * with the stored colour. When the item is flagged as first of its month, the month label and the
 * large and white circles are shown; otherwise they are hidden. setColor only stores the colour,
 * so a new colour takes effect at the next bindViews call.
 */
package com.zenrevik.android.utils.timeline.viewholder;

import android.graphics.PorterDuff;
import android.support.annotation.ColorInt;
import android.view.View;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.module.userCenter.coordinator.CoordinatorHolder;
import com.zenrevik.android.utils.timeline.Timelineable;

public class TimelineVH extends CoordinatorHolder<Timelineable> {
  private TextView mTvMonth, mTvMonthCircle, mTvMonthCircleWhite, mTvMonthCircleSmall;
  /**
   * Starts at 0, which is fully transparent, and stays so until setColor is called.
   */
  private int mColor = 0;

  public TimelineVH(View itemView) {
    super(itemView);
    mTvMonth = (TextView) itemView.findViewById(R.id.tv_item_timeline_month);
    mTvMonthCircle = (TextView) itemView.findViewById(R.id.tv_item_time_month_circle);
    mTvMonthCircleWhite = (TextView) itemView.findViewById(R.id.tv_item_timeline_month_circle_white);
    mTvMonthCircleSmall = (TextView) itemView.findViewById(R.id.tv_item_timeline_month_circle_small);
  }

  @Override public void bindViews(Timelineable timelineable) {
    mTvMonthCircle.getBackground()
        .setColorFilter(mColor, PorterDuff.Mode.SRC_IN);
    // SRC_IN tints only the opaque pixels of the drawable with mColor.
    mTvMonthCircleSmall.getBackground()
        .setColorFilter(mColor, PorterDuff.Mode.SRC_IN);

    if (timelineable.getIsFirst()) {
      mTvMonth.setVisibility(View.VISIBLE);
      // getMonth is zero-based, so a March date gives 2 and the label reads 3月.
      int month = timelineable.getDateData().getMonth() + 1;
      mTvMonth.setText(month + "月");

      mTvMonthCircle.setVisibility(View.VISIBLE);
      mTvMonthCircleWhite.setVisibility(View.VISIBLE);
    } else {
      // Both branches set visibility because the same holder may be bound again to a different
      // item and must not keep views shown for an earlier one.
      mTvMonth.setVisibility(View.GONE);

      mTvMonthCircle.setVisibility(View.GONE);
      mTvMonthCircleWhite.setVisibility(View.GONE);
    }
  }

  public void setColor(@ColorInt int color) {
    mColor = color;
  }
}
