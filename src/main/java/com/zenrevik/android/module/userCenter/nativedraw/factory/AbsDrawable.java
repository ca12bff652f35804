/*
 * Base for builders that group raw records into monthly DrawMonth entries; subclasses share the
 * month list, current month and running total.
 */
package com.zenrevik.android.module.userCenter.nativedraw.factory;

import com.zenrevik.android.model.netEntity.draw.DrawMonth;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: AbsDrawable
 */
public abstract class AbsDrawable<T> {
    protected List<DrawMonth> mDrawMonths = new ArrayList<>();
    protected DrawMonth mDrawMonth = null;
    protected float mSummary = 0.00f;

    public abstract List<DrawMonth> create(List<T> drawRawData);
}
