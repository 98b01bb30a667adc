/*
 * Callback for the end of a top-N attribute search, with the attributes it found.
 */
package com.pelmeria.android.component.search.attribute.model;

import java.util.List;

/**
 * Receives the attributes found relevant by a top-N search.
 */
public interface AttributeSearchListener {
    void topNSearchFinishedWithAttributes(List<Attribute> attributes);
}
