package com.pelmeria.android.ifxcore.jni;

import android.content.Context;

public class JNILibraryLoader
{
    /**
     * Must run before any other native call, because the native methods need the loaded library.
     */
    public static void loadNativeLibrary(Context context)
    {
        // Loads libifxcore.so from the application's native library path.
        System.loadLibrary("ifxcore");

        // Each instance() call may create a new proxy, so three are made here.
        JNIAndroidEnvironment.instance().setAssetManager(context.getAssets());
        // The cache directory serves as the native temporary directory.
        JNIAndroidEnvironment.instance().setTmpDir(context.getCacheDir().getAbsolutePath());
        JNIAndroidEnvironment.instance().setIPAddress("10.0.0.42");
    }
}
