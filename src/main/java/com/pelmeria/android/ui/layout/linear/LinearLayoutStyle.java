/*
 * Style contract for linear layouts, exposing orientation, gravity and baseline alignment, which
 * implementations store and copy.
 */
package com.pelmeria.android.ui.layout.linear;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface LinearLayoutStyle extends Style
{
    // region PUBLIC - INTERFACE - LinearLayoutStyle
    int getOrientation();

    void setGravity(int gravity);

    void setOrientation(int orientation);

    int getGravity();

    void setBaselineAligned(boolean baselineAligned);

    boolean getBaselineAligned();
    //endregion
}
