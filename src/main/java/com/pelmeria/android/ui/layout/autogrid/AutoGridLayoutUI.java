/*
 * Contract for a grid container whose children are added, removed and read by index as ComponentUI
 * elements, with spacing and cell size taken from an AutoGridLayoutStyle.
 */
package com.pelmeria.android.ui.layout.autogrid;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface AutoGridLayoutUI extends ComponentUI {

    void addElement(ComponentUI element);

    void applyStyle(AutoGridLayoutStyle style);

    @NonNull
    ComponentUI getChildAt(int index);

    int getChildCount();

    void removeAllElements();

    void removeElement(ComponentUI element);
}
