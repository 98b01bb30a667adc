/*
 * Marker style type for the divider's line view, adding nothing to Style.
 */
package com.pelmeria.android.ui.divider;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ViewStyle extends Style
{
}
