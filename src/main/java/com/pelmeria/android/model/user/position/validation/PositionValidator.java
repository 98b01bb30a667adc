/*
 * Observers added with notifyCurrentValidity set to true are told the current validity at once,
 * which may be null.
 */
package com.pelmeria.android.model.user.position.validation;

/**
 * Works out the validity of a position and tells its observers when it changes; null while unknown.
 */
public interface PositionValidator {
    void addObserver(ValidationObserver observer, boolean notifyCurrentValidity);

    PositionValidity getValidity();
}
