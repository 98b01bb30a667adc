/*
 * Receives only the new validity value, not the position itself.
 */
package com.pelmeria.android.model.user.position.validation;

/**
 * Told when the validity of a position changes.
 */
public interface ValidationObserver {
    void onValidationChanged(PositionValidity validity);
}
