/*
 * Callback of the attribute search header; the new state is passed as an int constant.
 */
package com.pelmeria.android.component.search.attribute.view;

/**
 * Told when the attribute search header switches to another state (AttributeSearchHeaderViewManager.STATE_*).
 */
public interface AttributeSearchHeaderViewStateChangedListener {
    void onHeaderViewStateChanged(int newState);
}
