/*
 * Observer callback that receives the changed attribute itself.
 */
package com.pelmeria.android.component.search.attribute.model;

/**
 * Told when an attribute's values, counts or state change.
 */
public interface AttributeObserver {
    void onAttributeUpdated(Attribute attribute);
}
