package com.pelmeria.android.ui.toolbar;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of a toolbar; it has only the common style properties.
 */
@ProductId
public interface ToolbarStyle extends Style {
}
