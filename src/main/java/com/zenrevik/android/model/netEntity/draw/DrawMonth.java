/*
 * Plain holder that pairs a date string with a month summary; both stay null until their setters
 * are called.
 */
package com.zenrevik.android.model.netEntity.draw;

public class DrawMonth {
    private String mDate;
    private String mMonthSummary;

    public void setMonthSummary(String monthSummary) {
        mMonthSummary = monthSummary;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getMonthSummary() {
        return mMonthSummary;
    }

    public String getDate() {
        return mDate;
    }
}
