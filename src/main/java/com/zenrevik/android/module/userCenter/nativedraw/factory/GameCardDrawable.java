/*
 * Groups game card records into monthly entries, keeping a running total per month as a signed
 * summary string.
 */
package com.zenrevik.android.module.userCenter.nativedraw.factory;

import com.zenrevik.android.model.netEntity.draw.DrawMonth;
import com.zenrevik.android.model.netEntity.userCenter.GameCard;

import java.util.List;

public class GameCardDrawable extends AbsDrawable<GameCard> {

    @Override
    public List<DrawMonth> create(List<GameCard> drawRawData) {
        for (int i = 0; i < drawRawData.size(); i++) {
            GameCard gameCard = drawRawData.get(i);
            // A record with isFirst opens a new month; the first record must have it, because
            // mDrawMonth starts null.
            if (gameCard.getIsFirst()) {
                mDrawMonth = new DrawMonth(); // 按月份新建新的DrawMonth
                mSummary = 0.00f;
                mDrawMonth.setDate(gameCard.getCtime()); // set date
                mDrawMonths.add(mDrawMonth);
            }
            // The summary is rewritten after each record, so amounts "5" then "-8" give "+5.0"
            // then "-3.0".
            mSummary += Float.parseFloat(gameCard.getAmount());
            //总额大于0则带加号，否则不加前缀（负数自带‘-’）
            String white = mSummary > 0 ? "+" : "";
            mDrawMonth.setMonthSummary(white + String.valueOf(mSummary));
        }
        return mDrawMonths;
    }
}
