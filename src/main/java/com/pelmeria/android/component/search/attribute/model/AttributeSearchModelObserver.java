/*
 * Observer of a whole attribute search model; it is passed the updated model.
 */
package com.pelmeria.android.component.search.attribute.model;

/**
 * Told when an attribute search model has new attributes or results.
 */
public interface AttributeSearchModelObserver {
    void onAttributeSearchModelUpdated(AttributeSearchModel model);
}
