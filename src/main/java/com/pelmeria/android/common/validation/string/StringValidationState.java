/*
 * Four states, ordered from no match through a prefix match to the full matches.
 */
package com.pelmeria.android.common.validation.string;

/**
 * How far an input matches a pattern: not at all, as a prefix, fully, or fully with only the end
 * still open.
 */
public enum StringValidationState {
    Invalid,
    PartiallyValid,
    Valid,
    ValidAtEnd
}
