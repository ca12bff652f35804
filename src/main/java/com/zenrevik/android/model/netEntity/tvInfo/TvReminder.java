package com.zenrevik.android.model.netEntity.tvInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's show reminders: on holds the node ids of the shows to be reminded of. A new
 * instance starts with an empty list.
 */
public class TvReminder {
    private List<Integer> on = new ArrayList<>();

    public TvReminder() {
    }

    public List<Integer> getOn() {
        return on;
    }
}
