package com.zenrevik.android.model.netEntity.splash;

import java.util.List;

/**
 * The splash topic: the launch image, and the tab bar icons for Android, used while updateicon
 * is "on".
 */
public class SplashIcon {
    private String title;
    private String launch;
    private String updateicon;
    private AndroidBean android;

    public String getTitle() {
        return title;
    }

    /**
     * The splash image's url.
     */
    public String getLaunch() {
        return launch;
    }

    public String getUpdateicon() {
        return updateicon;
    }

    public AndroidBean getAndroid() {
        return android;
    }

    /**
     * Icon urls of the three tabs: mall (store), tv and my.
     */
    public static class AndroidBean {
        private List<String> store;
        private List<String> tv;
        private List<String> my;

        public List<String> getStore() {
            return store;
        }

        public List<String> getTv() {
            return tv;
        }

        public List<String> getMy() {
            return my;
        }
    }
}
