/*
 * Takes the intent, a request code and the listener that receives this particular activity's
 * result.
 */
package com.pelmeria.android.common.app;

import android.content.Intent;

/**
 * Starts an activity and hands its result to the listener given.
 */
public interface ActivityStarter
{
    void startActivityForResult(Intent intent, int requestCode, ActivityResultListener listener);
}
