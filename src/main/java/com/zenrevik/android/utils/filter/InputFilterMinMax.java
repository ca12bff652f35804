package com.zenrevik.android.utils.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only when the whole text it would leave is a whole number from min to max.
 * Deleting down to an empty field is always allowed.
 */
public class InputFilterMinMax implements InputFilter {

    private final int mMin;
    private final int mMax;

    public InputFilterMinMax(int min, int max) {
        mMin = Math.min(min, max);
        mMax = Math.max(min, max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.length() == 0) {
            return null;
        }
        try {
            long value = Long.parseLong(result);
            if (value >= mMin && value <= mMax) {
                return null;
            }
        } catch (NumberFormatException ignored) {
            // not a whole number: reject below
        }
        return dest.subSequence(dstart, dend);
    }
}
