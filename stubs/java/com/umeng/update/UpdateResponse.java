/*
 * Stand-in for the Umeng update SDK's UpdateResponse (update service; not served). Own code
 * written from the app's callers.
 */
package com.umeng.update;

/**
 * What the update service says about the newest version.
 */
public class UpdateResponse {

    /** Whether the newest version is newer than the installed one. */
    public boolean hasUpdate;
    public int versionCode;
    /** Version name of the newest version. */
    public String version;
    /** What changed in it. */
    public String updateLog;
    /** Where its package can be downloaded, or null. */
    public String path;

    UpdateResponse(boolean hasUpdate, int versionCode, String version, String updateLog, String path) {
        this.hasUpdate = hasUpdate;
        this.versionCode = versionCode;
        this.version = version;
        this.updateLog = updateLog;
        this.path = path;
    }
}
