package com.pelmeria.android.ifxcore.jni;

/**
 * Interface implemented by {@link JNIApplicationInfo} for declaring
 * the version of the application. The application version must follow a single
 * digit version style. E.g. 1.0, 1.1, 2.1, etc.
 */
public interface ApplicationInfo
{
    /**
     * Set the version of the application.
     *
     * @param version The version of the application.
     */
    void setApplicationVersion(String version);
}
