/*
 * A generic single-method check of a T that returns a ValidationResult, usable as a lambda.
 */
package com.pelmeria.android.common.validation;

/**
 * Checks a value.
 */
public interface Validator<T> {

    ValidationResult validate(T value);
}
