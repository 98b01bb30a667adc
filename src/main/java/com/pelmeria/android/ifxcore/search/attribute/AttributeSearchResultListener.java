/*
 * A single callback that receives a non-null result when an attribute search has finished.
 */
package com.pelmeria.android.ifxcore.search.attribute;

import android.support.annotation.NonNull;

/**
 * Receives the result of ResourceManager.attributeSearch.
 */
public interface AttributeSearchResultListener {
    void attributeSearchFinished(@NonNull AttributeSearchResult result);
}
