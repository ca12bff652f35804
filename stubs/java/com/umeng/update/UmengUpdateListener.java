/*
 * Stand-in for the Umeng update SDK's UmengUpdateListener (update service; not served). Own code
 * written from the app's callers.
 */
package com.umeng.update;

/**
 * Told the outcome of an update check, on the main looper.
 */
public interface UmengUpdateListener {

    /** updateStatus is an UpdateStatus value; updateInfo describes the newest version. */
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
