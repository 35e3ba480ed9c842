/*
 * Keeps an ordered list of activities, fed by the application's lifecycle callbacks, so other code
 * can reach the foremost activity or finish every tracked one. The constructor publishes the
 * instance statically and registers it. Only the create, resume and destroy callbacks change the
 * list.
 */
package com.xh.common.widget;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's live activities through the application's lifecycle callbacks. The last one
 * resumed is the current one; closeAllActivity finishes them all.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    private static AppManager sAppManager;

    /**
     * Oldest first; the last entry is the activity resumed most recently.
     */
    private final List<Activity> activities = new ArrayList<>();

    /**
     * Registers with the application at once; this works before the application's base context is
     * attached.
     */
    public AppManager(Application application) {
        sAppManager = this;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Returns the instance constructed last; null until a constructor has run.
     */
    public static AppManager getAppManager() {
        return sAppManager;
    }

    /**
     * The activity resumed last that is not yet destroyed, or null when there is none.
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void closeAllActivity() {
        // The loop runs over a copy, so it is unaffected if the list changes meanwhile; finish
        // only asks the activity to close, and each entry leaves the list when its
        // onActivityDestroyed arrives.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Removing before adding moves the activity to the end without a duplicate, and it also
        // adds one created before registration. Example: A created, B created, then A resumed
        // gives [B, A], so currentActivity is A.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
}
