/*
 * Three states; null, which is not one of these constants, stands for a validity that is not yet
 * known.
 */
package com.pelmeria.android.model.user.position.validation;

/**
 * Whether a position can be put in the basket: valid, still incomplete (a slot to fill), or invalid.
 */
public enum PositionValidity {
    VALID,
    INCOMPLETE,
    INVALID
}
