/*
 * Callback carrying the quantity as an int.
 */
package com.pelmeria.android.component.common.positionedit;

/**
 * Told the quantity the user has entered for a position.
 */
public interface OnQuantityChangedListener {

    void onQuantityChanged(int quantity);
}
