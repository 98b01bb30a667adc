/*
 * Four callbacks: appearing, disappearing, configuration changes with the new Configuration, and
 * destruction.
 */
package com.pelmeria.android.common;

import android.content.res.Configuration;

/**
 * Follows the lifecycle of an activity or a view controller.
 */
public interface LifecycleListener {

    void onAppear();

    void onConfigurationChanged(Configuration newConfig);

    void onDestroy();

    void onDisappear();
}
