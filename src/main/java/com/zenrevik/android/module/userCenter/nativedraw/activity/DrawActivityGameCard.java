/*
 * Game-card version of the draw screen. It builds monthly summaries with GameCardDrawable, shows
 * the first card in the detail fragment, raises the Y-axis ceiling to 320 and sets the line color.
 */
package com.zenrevik.android.module.userCenter.nativedraw.activity;

import android.graphics.Color;

import com.zenrevik.android.model.netEntity.userCenter.GameCard;
import com.zenrevik.android.module.userCenter.nativedraw.factory.GameCardDrawable;
import com.zenrevik.android.module.userCenter.nativedraw.fragment.GameCardDrawFragment;

import java.util.List;

public class DrawActivityGameCard extends DrawActivity<GameCard> {

    @Override
    protected void initData(List<GameCard> drawRawData) {
        mSummaryList.addAll(new GameCardDrawable().create(drawRawData));
        // get(0) needs a non-empty list; the first card is shown until a bar is tapped.
        mFragment = GameCardDrawFragment.newInstance(drawRawData.get(0));

        defaultGraphBuilder(drawRawData).setAxisYMax(320);
        mGraphView.setDataColor(Color.parseColor("#8492FF"));
    }
}
