/*
 * Both flags arrive in one call, so a listener always sees a consistent pair.
 */
package com.pelmeria.android.model.user;

/**
 * Told when the user's price visibility changes: gross prices visible, net prices visible.
 */
public interface PriceVisibilityListener {
    void onPriceVisibilityChanged(boolean grossVisible, boolean netVisible);
}
