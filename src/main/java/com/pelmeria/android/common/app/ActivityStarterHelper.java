/*
 * Routes activity results to listeners registered by request code. register keeps one listener per
 * code and replaces any earlier one for that code. onActivityResult calls the matching listener
 * once and then removes it, so it fires only for the first result, and returns true. It returns
 * false when no listener is registered for the code.
 */
package com.pelmeria.android.common.app;

import android.content.Intent;

import java.util.HashMap;

public class ActivityStarterHelper
{
    private HashMap<Integer, ActivityResultListener> _activityResultListeners;

    public ActivityStarterHelper()
    {
        _activityResultListeners = new HashMap<Integer, ActivityResultListener>();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        ActivityResultListener listener = _activityResultListeners.get(requestCode);
        boolean activityResultHandled = false;
        if (listener != null)
        {
            listener.onActivityResult(requestCode, resultCode, data);
            _activityResultListeners.remove(requestCode);
            activityResultHandled = true;
        }
        return activityResultHandled;
    }

    public void register(int requestCode, ActivityResultListener listener)
    {
        _activityResultListeners.put(requestCode, listener);
    }
}
