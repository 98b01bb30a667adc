/*
 * Gets the model and its new selected value, typed as Object.
 */
package com.pelmeria.android.common.lists.items.spinner;

/**
 * Told after the selected value of a spinner model has been set.
 */
public interface SpinnerChangedListener {

    void onSpinnerChanged(SpinnerModel model, Object value);
}
