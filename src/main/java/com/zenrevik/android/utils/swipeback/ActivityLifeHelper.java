package com.zenrevik.android.utils.swipeback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in creation order, so the swipe-back gesture can reach the top
 * activity and the one beneath it. Register the single instance with the Application.
 */
public class ActivityLifeHelper implements Application.ActivityLifecycleCallbacks {

    private static ActivityLifeHelper sInstance;

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityLifeHelper() {
    }

    public static ActivityLifeHelper instance() {
        if (sInstance == null) {
            synchronized (ActivityLifeHelper.class) {
                if (sInstance == null) {
                    sInstance = new ActivityLifeHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * The most recently created activity that is still alive, or null.
     */
    public Activity getCurrentActivity() {
        synchronized (mActivities) {
            int size = mActivities.size();
            return size > 0 ? mActivities.get(size - 1) : null;
        }
    }

    /**
     * The activity under the current one, or null when there is none.
     */
    public Activity getPreviewActivity() {
        synchronized (mActivities) {
            int size = mActivities.size();
            return size > 1 ? mActivities.get(size - 2) : null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (mActivities) {
            mActivities.remove(activity);
            mActivities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (mActivities) {
            mActivities.remove(activity);
        }
    }
}
