/*
 * Stand-in for the Umeng update SDK's UpdateStatus (update service; not served). Own code written
 * from the app's callers (they test the same numbers).
 */
package com.umeng.update;

/**
 * Outcomes of an update check.
 */
public class UpdateStatus {

    /** A newer version is out. */
    public static final int Yes = 0;
    /** The installed version is the newest. */
    public static final int No = 1;
    /** Checking only on Wi-Fi, and not on Wi-Fi. */
    public static final int NoneWifi = 2;
    /** The update service could not be reached. */
    public static final int Timeout = 3;

    private UpdateStatus() {
    }
}
