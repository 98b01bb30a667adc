/*
 * Holds the selected value as an untyped Object, with one change listener.
 */
package com.pelmeria.android.common.lists.items.spinner;

/**
 * The selected value behind a spinner row.
 */
public interface SpinnerModel {

    Object getSelectedValue();

    void setListener(SpinnerChangedListener listener);

    void setSelectedValue(Object value);
}
