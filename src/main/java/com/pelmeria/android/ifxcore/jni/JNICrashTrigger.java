package com.pelmeria.android.ifxcore.jni;

// Triggers a native crash.
public class JNICrashTrigger
{
    public static void crash()
    {
        // The boolean result of the native call is discarded.
        crashNative();
    }

    private static native boolean crashNative();
}
