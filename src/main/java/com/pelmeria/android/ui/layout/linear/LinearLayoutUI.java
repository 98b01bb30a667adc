/*
 * Contract for a linear component whose children are addressed by position, removable singly, by
 * range or all together, with styling and a child count.
 */
package com.pelmeria.android.ui.layout.linear;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface LinearLayoutUI extends ComponentUI
{
    void addElement(ComponentUI element);

    void addElementAtPosition(ComponentUI element, int position);

    void applyStyle(@NonNull final LinearLayoutStyle style);

    void removeElements(int start, int length);

    void removeAllElements();

    void removeElementAtPosition(int position);

    int getChildCount();
}
