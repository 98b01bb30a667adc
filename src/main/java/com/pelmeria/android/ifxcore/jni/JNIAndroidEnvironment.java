package com.pelmeria.android.ifxcore.jni;

import android.content.res.AssetManager;

/**
 * This class groups information that is Android environment specific.
 */
public class JNIAndroidEnvironment extends JNIObject
{
    /**
     * Returns a native-created proxy; each call may wrap a new Java object around the shared
     * native environment.
     */
    public static native JNIAndroidEnvironment instance();

    /**
     * Only native code builds this proxy, passing the pointer it retains through the base
     * constructor.
     */
    protected JNIAndroidEnvironment(long peer)
    {
        super(peer);
    }

    /**
     * Registers the application's assets manager.
     *
     * @param assetManager The assets manager.
     */
    public native void setAssetManager(AssetManager assetManager);

    /**
     * Specifies the temporary directory that can be used by the native library
     * to store temporary files.
     *
     * @param value The temporary directory.
     */
    public native void setTmpDir(String value);

    /**
     * Sets the IP address used by the native library.
     *
     * @param value The IP address.
     */
    public native void setIPAddress(String value);
}
