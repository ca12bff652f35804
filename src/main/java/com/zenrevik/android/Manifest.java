/*
 * Holds the JPush message permission name as a compile-time constant.
 */
package com.zenrevik.android;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.zenrevik.android.permission.JPUSH_MESSAGE";
  }
}
