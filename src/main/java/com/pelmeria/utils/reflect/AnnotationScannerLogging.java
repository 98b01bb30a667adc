/*
 * Declares a debug switch and the log tag for annotation scanner logging.
 */
package com.pelmeria.utils.reflect;

public interface AnnotationScannerLogging {
    boolean LOG_DEBUG = true;

    String LOG_TAG = "AnnotationScanner";
}
