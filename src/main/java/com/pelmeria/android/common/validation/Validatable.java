/*
 * Unlike Validator, validate takes no argument: the object checks its own state.
 */
package com.pelmeria.android.common.validation;

/**
 * Something that checks its own current value.
 */
public interface Validatable {

    ValidationResult validate();
}
