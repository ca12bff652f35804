/*
 * Picks the first program activity that passes Utils.checkTime and wraps its title in a show
 * callback, or else returns an empty one.
 */
package com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.callback;

import com.zenrevik.android.model.netEntity.userCenter.ProgramActivity;
import com.zenrevik.android.utils.Utils;

import java.util.List;

public class ProgramActivityFactory {

    public static IProgramActivity create(List<ProgramActivity> programActivities,
                                          OnProgramActivityStateListener stateListener) {
        // The list must be non-null; an empty list goes to the empty callback.
        if (programActivities.size() >= 1) {
            String title = "";
            for (int i = 0; i < programActivities.size(); i++) {
                ProgramActivity programActivity = programActivities.get(i);
                if (Utils.checkTime(programActivity
                        .getStime(), programActivity.getEtime())) {
                    title = programActivity.getTitle();
                    break;
                }
            }
            // Also reached when the first match has an empty title.
            if (title.length() == 0) {
                return new EmptyProgramActivity(stateListener);
            }
            // Repeats the title with two tabs between copies until its length is at least 50, so
            // the lengths run 2→6→14→30→62.
            while (title.length() < 50) {
                title += "\t\t" + title;
            }
            return new ShowProgramActivity(title, stateListener);
        }
        return new EmptyProgramActivity(stateListener);
    }
}
