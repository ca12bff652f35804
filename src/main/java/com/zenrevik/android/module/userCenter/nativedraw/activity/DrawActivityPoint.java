/*
 * Points version of the draw screen. It converts point records into monthly summaries, shows the
 * first record in the detail fragment, sets the Y-axis ceiling to 320 and picks its own line
 * color.
 */
package com.zenrevik.android.module.userCenter.nativedraw.activity;

import android.graphics.Color;

import com.zenrevik.android.model.netEntity.userCenter.PointList;
import com.zenrevik.android.module.userCenter.nativedraw.factory.PointDrawable;
import com.zenrevik.android.module.userCenter.nativedraw.fragment.PointDrawFragment;

import java.util.List;

public class DrawActivityPoint extends DrawActivity<PointList> {

    @Override
    protected void initData(List<PointList> drawRawData) {
        mSummaryList.addAll(new PointDrawable().create(drawRawData));
        // get(0) needs a non-empty list; the first record is the initial detail view.
        mFragment = PointDrawFragment.newInstance(drawRawData.get(0));

        defaultGraphBuilder(drawRawData).setAxisYMax(320);
        mGraphView.setDataColor(Color.parseColor("#2CB6AA"));
    }
}
