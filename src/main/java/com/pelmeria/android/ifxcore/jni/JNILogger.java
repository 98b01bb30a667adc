package com.pelmeria.android.ifxcore.jni;

/**
 * Used to interact with framework's internal logging mechanism.
 * <p/>
 * Use this class to programmatically change the log level in order to balance
 * your need for verboseness against the effect of collecting a lot of logging
 * information.
 */
public class JNILogger
{
    /**
     * Controls the amount of logged data.
     */
    public static final byte LEVEL_VERBOSE = 0;

    /**
     * Controls the amount of logged data.
     */
    public static final byte LEVEL_DEBUG = 1;

    /**
     * Controls the amount of logged data.
     */
    public static final byte LEVEL_INFO = 2;

    /**
     * Controls the amount of logged data.
     */
    public static final byte LEVEL_WARNING = 3;

    /**
     * Controls the amount of logged data.
     */
    public static final byte LEVEL_ERROR = 4;

    /**
     * Sets the log level for the specified unit.
     *
     * @param unit The unit name for which the log level will be changed.
     * @param level One of the LEVEL_ constants of this class.
     */
    public static native void setLogLevelForUnit(String unit, byte level);

    /**
     * Start logging into a file.
     *
     * @param filePath Where to log.
     *
     * @param verboseDependencies Use this argument to control the verbosity of
     *                            the logging from the dependencies.
     */
    public static native void logToFile(String filePath, boolean verboseDependencies);
}
