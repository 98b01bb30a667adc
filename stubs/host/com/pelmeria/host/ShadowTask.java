/*
 * Sends every activity's finishAffinity call to the host's own handling.
 */
package com.pelmeria.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Host stand-in for the device's task of activities: finishAffinity ends the activity and the
 * ones below it in the task, as a device does (App.restart relies on it); Robolectric ends only
 * the activity itself, so the one below came back and started the app's setup again.
 */
@Implements(Activity.class)
public class ShadowTask extends ShadowActivity {

    @Implementation
    protected void finishAffinity() {
        Host.finishAffinity(realActivity);
    }
}
