/*
 * Selection callback, separate from AttributeObserver; it carries the attribute whose selection
 * changed.
 */
package com.pelmeria.android.component.search.attribute.model;

/**
 * Told when the selected values of an attribute change.
 */
public interface AttributeSelectionChangedListener {
    void onSelectionChanged(Attribute attribute);
}
