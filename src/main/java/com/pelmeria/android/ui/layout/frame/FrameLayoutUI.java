/*
 * Contract for a frame component that takes child components by their root views, clears them, and
 * accepts a FrameLayoutStyle.
 */
package com.pelmeria.android.ui.layout.frame;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface FrameLayoutUI extends ComponentUI
{
    void addChild(ComponentUI view);

    void removeChild(ComponentUI view);

    void removeAllChildren();

    void applyStyle(final FrameLayoutStyle style);
}
