/*
 * Gets both the model that changed and its new boolean value.
 */
package com.pelmeria.android.common.lists.items.checkbox;

/**
 * Told after a check box model has been set.
 */
public interface CheckBoxChangedListener {

    void onCheckBoxChanged(CheckBoxModel model, boolean value);
}
