/*
 * Marker style type, tagged as a product id, that adds nothing to Style.
 */
package com.pelmeria.android.ui.input.switch_control;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SwitchStyle extends Style {
}
