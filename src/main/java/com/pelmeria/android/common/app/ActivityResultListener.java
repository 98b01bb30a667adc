/*
 * Gets the request code, result code and result intent, so one listener can tell several started
 * activities apart.
 */
package com.pelmeria.android.common.app;

import android.content.Intent;

/**
 * Receives the result of an activity started through an {@link ActivityStarter}.
 */
public interface ActivityResultListener
{
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
