/*
 * Dated item carrying a flag that marks the first entry of its month.
 */
package com.zenrevik.android.utils.timeline;

import java.util.Date;

public interface Timelineable {
  boolean getIsFirst();

  Date getDateData();

  void setIsFirst(boolean isFirst);
}
