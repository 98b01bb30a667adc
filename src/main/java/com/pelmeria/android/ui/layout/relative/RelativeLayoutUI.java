/*
 * Factory product contract for a component that hosts other components in a relative layout. It
 * adds and removes them, applies a style and applies a layout.
 */
package com.pelmeria.android.ui.layout.relative;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface RelativeLayoutUI extends ComponentUI {

    void addComponent(ComponentUI component);
    void addComponent(ComponentUI component, int index);
    void removeComponent(ComponentUI component);
    void applyStyle(@NonNull RelativeLayoutStyle style);
    void applyLayout(@NonNull RelativeLayoutLayout layout);

}
