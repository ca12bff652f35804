/*
 * Vote-screen helper: maps vote types to input types, gates submit by time of day, and shrinks the
 * result text's last character.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.vote;

import android.text.InputType;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import com.zenrevik.android.model.netEntity.tvInfo.TvVote;
import com.zenrevik.android.utils.Utils;

import java.util.Calendar;

public class VoteHelper {
    VoteActivity mVoteActivity;


    public VoteHelper(VoteActivity voteActivity) {
        mVoteActivity = voteActivity;
    }


    public int getInputType(int type) {
        // 1 数字
        // 2 文字
        int inputType = InputType.TYPE_CLASS_NUMBER;

        // Type 2 gives text; 1 and any unlisted value give the number class.
        switch (type) {
            case 1:
                inputType = InputType.TYPE_CLASS_NUMBER;
                break;
            case 2:
                inputType = InputType.TYPE_CLASS_TEXT;
                break;
            case 3:
                inputType = 192;
                break;
            default:
                break;
        }

        return inputType;
    }


    public boolean isSubmitEnable(TvVote tvVote) {
        Calendar calendar = Calendar.getInstance();
        int currentSecond = Utils.getTodayZeroToNowTotalSecond(calendar);

        // Inclusive window: with stime 3600 and etime 7200, the values 3600 and 7200 enable
        // submit, but 7201 does not.
        boolean isTimeInRange = !(currentSecond < tvVote.getStime()
                || currentSecond > tvVote.getEtime());

        return !(!isTimeInRange);
    }


    public SpannableString getSpanString(String result) {
        SpannableString spannableString = new SpannableString(result);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.45f);
        // Only the final character is scaled to 0.45. result must be non-empty, since an empty
        // string puts the span start at -1.
        spannableString.setSpan(relativeSizeSpan, result.length() - 1, result.length(), 0);

        return spannableString;
    }


    /**
     * Drops the activity reference.
     */
    public void onDestroy() {
        if (mVoteActivity != null) {
            mVoteActivity = null;
        }
    }
}
