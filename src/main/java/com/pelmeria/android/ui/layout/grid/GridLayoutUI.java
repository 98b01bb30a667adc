/*
 * Product id for a grid component. Elements are appended one at a time, cleared together with
 * removeAllElements, and laid out according to a GridLayoutStyle.
 */
package com.pelmeria.android.ui.layout.grid;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * A grid whose children take their cells in the order they are added.
 */
@ProductId
public interface GridLayoutUI extends ComponentUI
{
    void addElement(ComponentUI element);

    void removeAllElements();

    void applyStyle(GridLayoutStyle style);
}
