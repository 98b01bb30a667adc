/*
 * Counts activities by lifecycle phase and turns activity start and stop callbacks into app-wide
 * foreground and background events. The counters only change while an instance is registered as
 * the Application's ActivityLifecycleCallbacks. Listeners added through addLifecycleListener
 * receive the events, which are posted through the Observable. Its callback maps each message to
 * onApplicationEnteredForeground or onApplicationEnteredBackground and passes the App.
 */
package com.pelmeria.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.model.Observable;

public class ActivitiesTracker implements Application.ActivityLifecycleCallbacks {

    private static final boolean LOG_DEBUG = false;
    private static final int MESSAGE_APP_BACKGROUND = 1;
    private static final int MESSAGE_APP_FOREGROUND = 0;

    @NonNull
    private final App _app;
    /**
     * Observers get events through postNotifyObservers, and the message is one of the two MESSAGE_
     * constants above.
     */
    private final Observable<App.LifecycleListener> _lifecycleListeners;

    // Counts for all Activities by lifecycle phase.
    private int _createdActivitiesCount = 0;
    private int _startedActivitiesCount = 0;
    private int _resumedActivitiesCount = 0;

    public ActivitiesTracker(@NonNull App app) {
        _app = app;
        // Any message other than MESSAGE_APP_BACKGROUND is delivered as a foreground event, so
        // only the two constants should be posted.
        _lifecycleListeners = new Observable<>((observer, message, arg) -> {
            if (message == MESSAGE_APP_BACKGROUND) {
                observer.onApplicationEnteredBackground(_app);
            } else {
                observer.onApplicationEnteredForeground(_app);
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        _createdActivitiesCount++;
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        // The background state is read before the counter goes up, so a foreground event is posted
        // only if the app reported background just before this activity started.
        final boolean isAppInBackground = _app.isInBackground();
        _startedActivitiesCount++;

        if (isAppInBackground) {
            _lifecycleListeners.postNotifyObservers(MESSAGE_APP_FOREGROUND);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        _resumedActivitiesCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        _resumedActivitiesCount--;
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        // Unlike onActivityStarted, this checks after updating the counter, so the event is posted
        // when this stop leaves the app reporting background.
        _startedActivitiesCount--;
        if (_app.isInBackground()) {
            _lifecycleListeners.postNotifyObservers(MESSAGE_APP_BACKGROUND);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        _createdActivitiesCount--;
    }

    /**
     * Uses the same monitor as onActivityStarted and onActivityStopped, so adding or removing
     * listeners never interleaves with posting an event.
     */
    public synchronized void addLifecycleListener(App.LifecycleListener lifecycleListener) {
        _lifecycleListeners.addObserver(lifecycleListener);
    }

    public synchronized void removeLifecycleListener(App.LifecycleListener lifecycleListener) {
        _lifecycleListeners.removeObserver(lifecycleListener);
    }

    public int getCreatedActivitiesCount() {
        return _createdActivitiesCount;
    }

    public int getStartedActivitiesCount() {
        return _startedActivitiesCount;
    }

    public int getResumedActivitiesCount() {
        return _resumedActivitiesCount;
    }
}
