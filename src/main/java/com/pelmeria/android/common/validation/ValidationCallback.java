/*
 * Three outcomes: cancelled, failed with an exception, or finished with a ValidationResult.
 */
package com.pelmeria.android.common.validation;

/**
 * Receives the outcome of an asynchronous validation.
 */
public interface ValidationCallback {

    void onValidationCancelled();

    void onValidationException(Exception exception);

    void onValidationFinished(ValidationResult result);
}
