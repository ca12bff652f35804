package com.zenrevik.android.utils.timeline;

import java.util.List;

public class TimelineableChecker {

  /**
   * Sets isFirst on the first item and on every item whose month or year differs from the item before it.
   * It never sets isFirst back to false.
   */
  public static <T extends Timelineable> void check(List<T> timelineableList) {
    for (int i = 0; i < timelineableList.size(); i++) {
      Timelineable timelineable = timelineableList.get(i);

      if (i == 0) {
        timelineable.setIsFirst(true);
      } else {
        Timelineable preTimelineable = timelineableList.get(i - 1);

        // The months and years are compared. Date.getMonth() is zero-based.
        if (preTimelineable.getDateData().getMonth() != timelineable.getDateData().getMonth()
            || preTimelineable.getDateData().getYear() != timelineable.getDateData().getYear()) {
          timelineable.setIsFirst(true);
        }
      }
    }
  }

}
