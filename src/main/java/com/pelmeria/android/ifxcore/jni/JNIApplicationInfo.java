package com.pelmeria.android.ifxcore.jni;

import android.support.annotation.NonNull;

/**
 * This class is used for declaring the version of the application
 * to the native library.
 */
public class JNIApplicationInfo extends JNIObject implements ApplicationInfo
{
    /**
     * Called from native code with the peer; the base constructor retains it and registers it in
     * the global pool.
     */
    protected JNIApplicationInfo(long peer)
    {
        super(peer);
    }

    /**
     * Set the version of the application. The application version must follow a
     * single digit version style. E.g. 1.0, 1.1, 2.1, etc.
     *
     * @param version The version of the application.
     */
    @Override
    public native void setApplicationVersion(@NonNull String version);
}
