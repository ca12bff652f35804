/*
 * Groups redBagList records into monthly entries labelled "yyyy/MM" from epoch-second timestamps,
 * summing red_amount into a per-month running total.
 */
package com.zenrevik.android.module.userCenter.nativedraw.factory;

import com.zenrevik.android.model.netEntity.draw.DrawMonth;
import com.zenrevik.android.model.netEntity.userCenter.redBagList;
import com.zenrevik.android.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Title: RedBagDrawable
 */
public class RedBagDrawable extends AbsDrawable<redBagList> {

    @Override
    public List<DrawMonth> create(List<redBagList> drawRawData) {
        for (int i = 0; i < drawRawData.size(); i++) {
            redBagList redBag = drawRawData.get(i);
            // Each isFirst record opens a month; the first record must have it, because mDrawMonth
            // starts null.
            if (redBag.isFirst) {
                mDrawMonth = new DrawMonth(); // 按月份新建新的DrawMonth
                mSummary = 0.00f;
                // Locale.CHINA fixes the digits in the label; the time zone is still the device
                // default.
                SimpleDateFormat sdr = new SimpleDateFormat("yyyy/MM", Locale.CHINA);
                long lcc = Long.valueOf(redBag.red_ctime); // 转换成时间戳
                Date date = new Date(lcc * 1000);
                String drawDate = sdr.format(date); // 转换成String date
                mDrawMonth.setDate(drawDate); // set date
                mDrawMonths.add(mDrawMonth);
            }
            mSummary += Float.parseFloat(redBag.red_amount);
            // The summary always gets a "+" prefix whatever the total's sign, after formatting by
            // Utils.formatPrince.
            mDrawMonth.setMonthSummary("+" + Utils.formatPrince(String.valueOf(mSummary)));
        }
        return mDrawMonths;
    }
}
