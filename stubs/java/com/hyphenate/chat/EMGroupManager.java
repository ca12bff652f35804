/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMGroupManager (chat service: the served SDK
 * fails JVM verification here and needs its servers). Own code written from the app's callers.
 */
package com.hyphenate.chat;

/**
 * Groups of the logged-in user. The app uses chat rooms only; the stand-in's service has no
 * groups, and keeps none on disk to load.
 */
public class EMGroupManager {

    EMGroupManager() {
    }

    /** Loads the user's groups from local storage into memory: there are none to load. */
    public void loadAllGroups() {
        EMClient.getInstance().log("loadAllGroups: no groups");
    }
}
